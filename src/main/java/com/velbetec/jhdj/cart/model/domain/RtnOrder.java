/*
 * Response on top of Rtn holding one Order and its OrderDetail, which Gson maps from the order and
 * order_detail keys.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;

public class RtnOrder extends Rtn {

	@SerializedName("order")
	private Order order;

	@SerializedName("order_detail")
	private OrderDetail orderDetail;

	public Order getOrder() {
		return order;
	}

	public OrderDetail getOrderDetail() {
		return orderDetail;
	}
}
