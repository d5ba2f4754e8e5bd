/*
 * Gson-bound cart summary: total amount as a double and item count.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;

public class cartInfo {
	@SerializedName("amounts")
	public double amounts;
	
	@SerializedName("goods_counts")
	public int goods_counts;
}
