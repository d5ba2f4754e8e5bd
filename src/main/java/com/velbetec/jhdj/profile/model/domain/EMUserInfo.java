/*
 * Holds an account name, password, user name and portrait. With no constructor or setters, these
 * values can only be filled by reflection.
 */
package com.velbetec.jhdj.profile.model.domain;

/**
 * 当前用户的环信账号及昵称、头像
 */
public class EMUserInfo {

	private String em_username;

	private String em_password;

	private String user_name;

	private String portrait;

	public String getEm_username() {
		return em_username;
	}

	public String getEm_password() {
		return em_password;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getPortrait() {
		return portrait;
	}
}
