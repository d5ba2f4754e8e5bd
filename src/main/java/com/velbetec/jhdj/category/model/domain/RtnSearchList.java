/*
 * Response on top of Rtn with a single public keyword string field.
 */
package com.velbetec.jhdj.category.model.domain;

import com.velbetec.jhdj.common.domain.Rtn;

public class RtnSearchList extends Rtn {

	/** 热门搜索词，逗号分隔 */
	public String site_keywords;
}
