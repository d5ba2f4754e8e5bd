/*
 * Shop detail response. Gson maps "store_info" to the shop, "iscollect" to isCollected,
 * "hot_saleslist" to recommendGoods and "new_goods" to newGoods, while coupons uses its own name
 * as the key. isCollected is a primitive, so it reads false when the key is absent.
 */
package com.velbetec.jhdj.shop.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.profile.model.domain.Coupon;

import java.util.List;

public class RtnShop extends Rtn {

	@SerializedName("store_info")
	private Shop shop;

	@SerializedName("iscollect")
	private boolean isCollected;

	@SerializedName("hot_saleslist")
	private List<Goods> recommendGoods;

	@SerializedName("new_goods")
	private List<Goods> newGoods;

	private List<Coupon> coupons;

	public Shop getShop() {
		return shop;
	}

	public boolean isCollected() {
		return isCollected;
	}

	public List<Goods> getRecommendGoods() {
		return recommendGoods;
	}

	public List<Goods> getNewGoods() {
		return newGoods;
	}

	public List<Coupon> getCoupons() {
		return coupons;
	}
}
