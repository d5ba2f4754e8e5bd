/*
 * Gson-mapped coupon record with an id, a name, a value and start and end times, all kept as raw
 * strings.
 */
package com.velbetec.jhdj.shop.model.domain;

import com.google.gson.annotations.SerializedName;

public class coupon {
	@SerializedName ("coupon_id")
	public String coupon_id;
	
	@SerializedName ("coupon_name")
	public String coupon_name;
	
	@SerializedName ("coupon_value")
	public String coupon_value;
	
	@SerializedName ("start_time")
	public String start_time;
	
	@SerializedName ("end_time")
	public String end_time;
	
}
