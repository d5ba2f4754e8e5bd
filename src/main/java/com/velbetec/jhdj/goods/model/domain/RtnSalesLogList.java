/*
 * Gson response for one page of sales log entries from sales_logs, with paging data from
 * page_info.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnSalesLogList extends Rtn {

	@SerializedName("sales_logs")
	private List<SalesLog> salesLogs;

	@SerializedName("page_info")
	private Pagination pagination;

	public List<SalesLog> getSalesLogs() {
		return salesLogs;
	}

	public Pagination getPagination() {
		return pagination;
	}
}
