/*
 * Gson model of one seller order. Counts, amounts and times are kept as strings, exactly as they
 * arrive, alongside the order's goods lines and a nested Shop with name and logo.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 卖家订单
 */
public class SellerOrder {

	@SerializedName("order_id")
	public String id;
	@SerializedName("goods_quantities")
	public String count;

	@SerializedName("order_amount")
	public String price;

	/**
	 * Fields without SerializedName, such as this one, userId and status, are matched to JSON keys
	 * by their Java names.
	 */
	public String payTypeId;

	public String userId;

	@SerializedName("add_time")
	public String addTime;

	public String customerAddrId;

	public String status;
	@SerializedName("order_sn")
	public String orderSn;

	public String tk_status;

	/**
	 * Each entry is a SellerOrderGoods, linked back to this order through its own order_id.
	 */
	@SerializedName("order_goods")
	public ArrayList<SellerOrderGoods> orderGoodss;

	public Shop shop;

	public class Shop {
		public String name;
		public String logo;
	}
}
