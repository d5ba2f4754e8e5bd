/*
 * Paged shop search response: Rtn plus the shops as an ArrayList, the child categories under
 * "children_cates", and the Pagination under "page_info". Each of the three stays null when its
 * key is missing.
 */
package com.velbetec.jhdj.shop.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.ArrayList;
import java.util.List;

public class RtnShopList extends Rtn {

	private ArrayList<Shop> shops;

	private List<ClassIfication> children_cates;

	@SerializedName("page_info")
	private Pagination pagination;

	public ArrayList<Shop> getShops() {
		return shops;
	}

	public List<ClassIfication> getChildren_cates() {
		return children_cates;
	}

	public Pagination getPagination() {
		return pagination;
	}
}
