/*
 * Wraps one page of evaluations: the commstat summary, the commlists entries as ShopPingJia
 * objects, and paging info from page_info. Each part is null when its key is absent.
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;

import java.util.ArrayList;

public class comments{

	/**
	 * The field shares the name commstat with its type, which Java allows because type names and
	 * variable names are resolved apart.
	 */
	@SerializedName("commstat")
	private commstat commstat;

	@SerializedName("commlists")
	private ArrayList<ShopPingJia> commlists;

	@SerializedName("page_info")
	private Pagination pagination;


	public commstat getCommstat() {
		return commstat;
	}

	public void setCommstat(commstat commstat) {
		this.commstat = commstat;
	}

	public ArrayList<ShopPingJia> getCommlists() {
		return commlists;
	}

	public void setCommlists(ArrayList<ShopPingJia> commlists) {
		this.commlists = commlists;
	}

	public Pagination getPagination() {
		return pagination;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}
}
