/*
 * Gson model of one goods line in a seller order. Quantity, price and subtotal stay strings; price
 * and specification map by their own names.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 卖家订单商品
 */
public class SellerOrderGoods {

	@SerializedName("goods_id")
	public String id;
	@SerializedName("order_id")
	public String orderId;
	@SerializedName("goods_name")
	public String name;
	@SerializedName("goods_image")
	public String goodsImg;
	@SerializedName("quantity")
	public String goodsNum;
	public String price;
	@SerializedName("subtotal")
	public String subTotal;
	public String specification;
}
