/*
 * Response wrapper that extends Rtn and adds one RtnrecommendsList, which Gson reads from the
 * recommends key, with a plain getter and setter.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.main.model.domain.RtnrecommendsList;

/**
 * 推荐列表
 */
public class RecomList extends Rtn {

	@SerializedName("recommends")
	private RtnrecommendsList recommends;

	public RtnrecommendsList getRecommends() {
		return recommends;
	}

	public void setRecommends(RtnrecommendsList recommends) {
		this.recommends = recommends;
	}
}
