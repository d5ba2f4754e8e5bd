/*
 * Read-only holder for a chat peer's nickname and portrait value, exposed through getters alone.
 */
package com.hyphenate.chatuidemo.domain;

/**
 * 按环信账号查到的聊天对方的昵称、头像
 */
public class EmJhdjUserInfo {

	private String nickname;

	private String portrait;

	public String getNickname() {
		return nickname;
	}

	public String getPortrait() {
		return portrait;
	}
}
