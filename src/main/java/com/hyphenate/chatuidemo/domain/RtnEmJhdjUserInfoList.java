/*
 * Response type that adds a user_info list of EmJhdjUserInfo entries to the fields it inherits
 * from Rtn.
 */
package com.hyphenate.chatuidemo.domain;

import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnEmJhdjUserInfoList extends Rtn{
	private List<EmJhdjUserInfo> user_info;

	public List<EmJhdjUserInfo> getUser_info() {
		return user_info;
	}

	public void setUser_info(List<EmJhdjUserInfo> user_info) {
		this.user_info = user_info;
	}
	
	
}
