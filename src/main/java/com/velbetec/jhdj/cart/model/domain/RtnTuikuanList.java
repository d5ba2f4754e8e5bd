/*
 * Paged response that extends Rtn: Gson fills the page details from page_info and the refund
 * records from tuikuans.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnTuikuanList extends Rtn {

	@SerializedName("page_info")
	private Pagination pagination;

	/**
	 * The tuikuans key holds an array here, unlike in RtnTuikuan. If the key is absent, Gson
	 * leaves this field null rather than an empty list.
	 */
	@SerializedName("tuikuans")
	private List<TuiKuan> tuikuanList;

	public Pagination getPagination() {
		return pagination;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}

	public List<TuiKuan> getTuikuanList() {
		return tuikuanList;
	}

	public void setTuikuanList(List<TuiKuan> tuikuanList) {
		this.tuikuanList = tuikuanList;
	}
}
