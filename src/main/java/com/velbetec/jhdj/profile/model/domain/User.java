/*
 * User data that combines Gson-mapped strings, plain fields read from keys of the same name, and
 * nested OrderNum, CollectionNum, Rank and mystoreInfo objects.
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;

public class User {

	@SerializedName("store_id")
    public String storeId;

	public String id;

	public String name;

	@SerializedName("email")
	public String email;

	@SerializedName("integral")
	public String integral;

	@SerializedName("my_store_info")
	public mystoreInfo my_store_info;

	@SerializedName("all_news")
	public String all_news;

	@SerializedName("password")
	public String password;

	@SerializedName("await_coupon")
	public String await_coupon;

	@SerializedName("await_refund")
	public String await_refund;

	@SerializedName("await_shopping")
	public String await_shopping;

	@SerializedName("unjiesuanAmount")
	public String unjiesuanAmount;

	@SerializedName("nextjiesuan")
	public String nextjiesuan;

	@SerializedName("await_new")
	public String await_new;

	public String store_name;

	public String phone;

	public String birthday;

	public String img;

	public String sessionid;

	/**
	 * A boxed Integer, so it stays null rather than 0 when the key is absent.
	 */
	public Integer sexCode;

	public String defaultAddrId;

	public String userName;

	public String level;

	public Rank rank;

	public String address;

	/**
	 * rankLevel and userType are primitive ints, so a missing key leaves them at 0.
	 */
	public int rankLevel;

	public String rankName;

	public int userType;//0-普通用户 1-商家

	public OrderNum orderNum;
	
	public CollectionNum collectionNum;
	

}
