/*
 * Paged notification list response: Rtn plus the Notify list under "notifys" and the Pagination
 * that Gson reads from "page_info".
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnNotifyList extends Rtn {

	private List<Notify> notifys;

	@SerializedName("page_info")
	private Pagination pagination;

	public List<Notify> getNotifys() {
		return notifys;
	}

	public Pagination getPagination() {
		return pagination;
	}
}
