package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnCollectionGoodsList extends Rtn {

	@SerializedName("goods_list")
	private List<Goods> goodss;

	@SerializedName("page_info")
	private Pagination pagination;

	public List<Goods> getGoodss() {
		return goodss;
	}

	public Pagination getPagination() {
		return pagination;
	}
}
