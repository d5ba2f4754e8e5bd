/*
 * Group-buy list response that extends Rtn and holds the GroupBuyGoods entries Gson reads from the
 * groupbuy_list key.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

/**
 * 团购列表返回
 */

public class RtnGroupBuyGoodsList extends Rtn {

	@SerializedName("groupbuy_list")
    private List<GroupBuyGoods> groupBuyGoods;

	/**
	 * Returns null when the response has no groupbuy_list key.
	 */
	public List<GroupBuyGoods> getGroupBuyGoods() {
		return groupBuyGoods;
	}

	public void setGroupBuyGoods(List<GroupBuyGoods> groupBuyGoods) {
		this.groupBuyGoods = groupBuyGoods;
	}

	

}
