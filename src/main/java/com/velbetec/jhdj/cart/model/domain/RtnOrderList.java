/*
 * Response on top of Rtn with a page of Order entries and its paging data; the list has no
 * @SerializedName, so Gson reads it from an orderList key, while the paging data comes from
 * page_info.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnOrderList extends Rtn {

	private List<Order> orderList;

	@SerializedName("page_info")
	private Pagination pagination;

	public List<Order> getOrderList() {
		return orderList;
	}

	public Pagination getPagination() {
		return pagination;
	}
}
