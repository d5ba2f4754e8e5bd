/*
 * Gson model of one store's delivery option. first_price and step_price stay strings, and enabled
 * maps by its own name without being parsed.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 配送方式
 */
public class Shipping {

	@SerializedName("shipping_id")
	public String id;
	@SerializedName("store_id")
	public String storeId;
	@SerializedName("shipping_name")
	public String shippingName;
	@SerializedName("shipping_desc")
	public String shippingDesc;
	@SerializedName("first_price")
	public String firstPrice;
	@SerializedName("step_price")
	public String stepPrice;
	public String enabled;
}
