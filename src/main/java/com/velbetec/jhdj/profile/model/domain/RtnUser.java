/*
 * Response carrying a User and the has_tp_acc string, keyed by their field names.
 */
package com.velbetec.jhdj.profile.model.domain;

import com.velbetec.jhdj.common.domain.Rtn;

public class RtnUser extends Rtn {

	private User user;

	private String has_tp_acc;

	public User getUser() {
		return user;
	}

	public String getHas_tp_acc() {
		return has_tp_acc;
	}
}
