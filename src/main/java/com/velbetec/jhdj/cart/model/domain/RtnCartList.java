/*
 * Response on top of Rtn carrying a list of Cart entries and two string fields, await_shopping and
 * all_news, read through getters only.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnCartList extends Rtn {

	private List<Cart> cartList;

	private String await_shopping;

	private String all_news;

	public List<Cart> getCartList() {
		return cartList;
	}

	public String getAwait_shopping() {
		return await_shopping;
	}

	public String getAll_news() {
		return all_news;
	}
}
