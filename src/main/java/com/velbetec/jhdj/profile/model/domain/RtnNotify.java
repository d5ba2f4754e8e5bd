/*
 * Response wrapping a single Notify, mapped from the key "notify".
 */
package com.velbetec.jhdj.profile.model.domain;

import com.velbetec.jhdj.common.domain.Rtn;

public class RtnNotify extends Rtn {

	private Notify notify;

	public Notify getNotify() {
		return notify;
	}
}
