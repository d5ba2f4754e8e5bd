/*
 * Profile fields read by Gson, with user_id and user_name mapped to camelCase fields and the rest
 * read from keys of the same name.
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
	@SerializedName("user_id")
	public String userId;
	@SerializedName("user_name")
	public String userName;
	public String real_name;
	public String gender;
	public String birthday;
	public String portrait;
}
