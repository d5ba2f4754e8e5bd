/*
 * Response on top of Rtn for order creation; Gson fills the camel-case fields from the order_id,
 * order_sn and order_amount JSON keys, and keeps all three as strings, the amount included.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;

public class RtnCreateOrder extends Rtn {

	@SerializedName("order_id")
	private String orderId;

	@SerializedName("order_sn")
	private String orderSn;

	@SerializedName("order_amount")
	private String orderAmount;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public String getOrderAmount() {
		return orderAmount;
	}
}
