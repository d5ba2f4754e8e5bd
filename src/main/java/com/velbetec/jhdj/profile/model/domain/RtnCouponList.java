/*
 * Paged coupon list response: Rtn plus the coupons under the key "coupones", as the field is
 * spelled, and the Pagination from "page_info".
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnCouponList extends Rtn {

	private List<Coupon> coupones;

	@SerializedName("page_info")
	private Pagination pagination;

	public List<Coupon> getCoupones() {
		return coupones;
	}

	public Pagination getPagination() {
		return pagination;
	}
}
