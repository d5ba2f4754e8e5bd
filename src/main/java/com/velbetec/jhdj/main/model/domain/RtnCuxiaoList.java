/*
 * Gson response for one page of promotion goods, read as miaosha entries, with page_info paging.
 */
package com.velbetec.jhdj.main.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnCuxiaoList extends Rtn {

	/**
	 * Has no SerializedName, so the JSON key is goods_lists.
	 */
	private List<miaosha> goods_lists;

	@SerializedName("page_info")
	private Pagination pagination;

	public List<miaosha> getGoods_lists() {
		return goods_lists;
	}

	public Pagination getPagination() {
		return pagination;
	}
}
