/*
 * Response wrapping one UserProfile, mapped from the key "profile".
 */
package com.velbetec.jhdj.profile.model.domain;

import com.velbetec.jhdj.common.domain.Rtn;

public class RtnUserProfile extends Rtn {

	private UserProfile profile;

	public UserProfile getProfile() {
		return profile;
	}
}
