/*
 * Adds a category list to the common Rtn response type through a plain getter and setter pair.
 */
package com.velbetec.jhdj.category.model.domain;

import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnCategoryList extends Rtn {
	private List<Category> cateGorys;

	public List<Category> getCateGorys() {
		return cateGorys;
	}

	public void setCateGorys(List<Category> cateGorys) {
		this.cateGorys = cateGorys;
	}

}
