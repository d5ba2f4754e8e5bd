/*
 * Gson response holding a list of promotion goods on top of the shared Rtn result fields.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

/**
 * 热门专题活动列表
 * 
 */
public class RtnPromotionGoodsList extends Rtn {
	/**
	 * Filled from the JSON key goods_list, and left null if the key is absent.
	 */
	@SerializedName("goods_list")
	private List<PromotionGoods> promotionGoodss;

	public List<PromotionGoods> getPromotionGoodss() {
		return promotionGoodss;
	}

	public void setPromotionGoodss(List<PromotionGoods> promotionGoodss) {
		this.promotionGoodss = promotionGoodss;
	}
	
}
