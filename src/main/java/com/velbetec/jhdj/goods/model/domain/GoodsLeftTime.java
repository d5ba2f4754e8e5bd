/*
 * Remaining time split into parts, which Gson reads from the one-letter keys d, h, m and s, all as
 * strings.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 时间组成对象
 */
public class GoodsLeftTime {
	@SerializedName("d")	
	public String day;
	@SerializedName("h")
	public String hour;
	@SerializedName("m")
	public String minute;
	@SerializedName("s")
	public String second;
	
}
