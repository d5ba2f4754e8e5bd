/*
 * Paged response listing shops: Rtn plus the Shop list under "shops" and the Pagination that Gson
 * reads from "page_info".
 */
package com.velbetec.jhdj.shop.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnCollectionShopList extends Rtn {

	private List<Shop> shops;

	@SerializedName("page_info")
	private Pagination pagination;

	public List<Shop> getShops() {
		return shops;
	}

	public Pagination getPagination() {
		return pagination;
	}
}
