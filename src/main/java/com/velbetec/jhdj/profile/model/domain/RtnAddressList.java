/*
 * Paged address list response: Rtn plus the addresses under the key "addresses", and the
 * Pagination that Gson reads from "page_info".
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnAddressList extends Rtn {

	private List<Address> addresses;

	@SerializedName("page_info")
	private Pagination pagination;

	public List<Address> getAddresses() {
		return addresses;
	}

	public Pagination getPagination() {
		return pagination;
	}
}
