/*
 * Gson response for one page of comments. It reads the list from comment_list, the statistics
 * array, and paging data from page_info, on top of the common Rtn fields.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnCommentList extends Rtn {

	@SerializedName("comment_list")
	private List<Comment> commentList;

	/**
	 * Has no SerializedName, so the JSON key is statistics itself.
	 */
	private String[] statistics;

	@SerializedName("page_info")
	private Pagination pagination;

	public List<Comment> getCommentList() {
		return commentList;
	}

	public String[] getStatistics() {
		return statistics;
	}

	public Pagination getPagination() {
		return pagination;
	}
}
