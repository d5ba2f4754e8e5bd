/*
 * Group-buy detail response that extends Rtn: the group-buy goods, a list of hot-selling Goods,
 * and whether the item is collected.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

/**
 * 团购商品返回
 */

public class RtnGroupBuyGoods extends Rtn {

	@SerializedName("goods")
    private GroupBuyGoods goods;
	
	@SerializedName("hot_saleslist")
    private List<Goods> recommendGoods;
	
	/**
	 * A missing iscollect key leaves the flag false; its accessor pair is isCollected and
	 * setCollected.
	 */
	@SerializedName("iscollect")
	private boolean isCollected;

	public GroupBuyGoods getGoods() {
		return goods;
	}

	public void setGoods(GroupBuyGoods goods) {
		this.goods = goods;
	}

	public List<Goods> getRecommendGoods() {
		return recommendGoods;
	}

	public void setRecommendGoods(List<Goods> recommendGoods) {
		this.recommendGoods = recommendGoods;
	}

	public boolean isCollected() {
		return isCollected;
	}

	public void setCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}

	

}
