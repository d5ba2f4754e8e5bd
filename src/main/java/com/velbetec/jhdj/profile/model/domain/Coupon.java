/*
 * Holds one coupon as parsed by Gson, mapping snake_case keys onto the fields. Amounts and times
 * are kept as strings, so callers must parse them before doing any arithmetic or comparison.
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Coupon implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized Coupons readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("coupon_id")
	public String id;

	@SerializedName("coupon_name")
	public String name;

	@SerializedName("min_amount")
	public String minAmount;

	@SerializedName("start_time")
	public String startTime;

	@SerializedName("end_time")
	public String endTime;

	@SerializedName("coupon_value")
	public String couponValue;
	@SerializedName("coup_ico")
	public String coup_ico;
	@SerializedName("if_issue")
	public String isIssue;

	@SerializedName("store_id")
	public String shopId;

	@SerializedName("store_name")
	public String shopName;
	
	@SerializedName("coupon_sn")
	public String couponSn;
	
	public int valid;
	

}
