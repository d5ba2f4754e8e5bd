/*
 * Serializable value object for a third-party login result. Its five strings are fixed at
 * construction and only read back.
 */
package com.velbetec.jhdj.profile.model.domain;

import java.io.Serializable;

/**
 * 第三方登录取得的用户信息，type 为 wx/qq/wb
 */
public class ThreeUserInfo implements Serializable {

	private String type;

	private String access_token;

	private String openid;

	private String screen_name;

	private String profile_image_url;

	/**
	 * All five parameters are strings in field order. Passing openid and access_token swapped
	 * would compile and go unnoticed.
	 */
	public ThreeUserInfo(String type, String access_token, String openid, String screen_name, String profile_image_url) {
		this.type = type;
		this.access_token = access_token;
		this.openid = openid;
		this.screen_name = screen_name;
		this.profile_image_url = profile_image_url;
	}

	public String getType() {
		return type;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}
}
