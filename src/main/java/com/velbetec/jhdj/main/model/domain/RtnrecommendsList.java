/*
 * Recommended goods section in which recom_list holds RtnGoodsLists entries and page_info maps to
 * a Pagination held in the field pagination; unlike the responses around it, it does not extend
 * Rtn.
 */
package com.velbetec.jhdj.main.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.goods.model.domain.RtnGoodsLists;

import java.util.ArrayList;

public class RtnrecommendsList {
	@SerializedName("recom_list")
	private ArrayList<RtnGoodsLists> recom_list;

	/**
	 * The JSON key differs from the field name, so Gson fills this field only through the
	 * annotation.
	 */
	@SerializedName("page_info")
	private Pagination pagination;

	public ArrayList<RtnGoodsLists> getRecom_list() {
		return recom_list;
	}

	public void setRecom_list(ArrayList<RtnGoodsLists> recom_list) {
		this.recom_list = recom_list;
	}

	public Pagination getPagination() {
		return pagination;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}

}
