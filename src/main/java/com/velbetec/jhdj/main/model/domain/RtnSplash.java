/*
 * Rtn response with two plain string fields describing the start page.
 */
package com.velbetec.jhdj.main.model.domain;

import com.velbetec.jhdj.common.domain.Rtn;

public class RtnSplash extends Rtn {

	/**
	 * 客户端显示名称
	 */
	public String start_page_name;
	/**
	 * json长图连接
	 */
	public String start_page_slides;
}
