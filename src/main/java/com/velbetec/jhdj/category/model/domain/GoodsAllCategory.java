/*
 * Gson-mapped category entry; count binds to the JSON key of the same name.
 */
package com.velbetec.jhdj.category.model.domain;

import com.google.gson.annotations.SerializedName;

public class GoodsAllCategory {
	@SerializedName("cate_id")
	public String cateId;
	@SerializedName("cate_name")
	public String cateName;
	public String count;

}
