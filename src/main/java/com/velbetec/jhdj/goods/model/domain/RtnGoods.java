/*
 * Gson response for one goods detail. It holds the goods, its store, whether the user collected
 * it, the counts, a hot-sales list, cart data and the latest comments.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.shop.model.domain.Shop;

import java.util.List;

public class RtnGoods extends Rtn {

	@SerializedName("goods")
	private Goods goods;

	@SerializedName("store_info")
	private Shop shop;

	/**
	 * Read from iscollect; when the key is absent it stays false.
	 */
	@SerializedName("iscollect")
	private boolean isCollected;

	@SerializedName("goods_count")
	private GoodsCount goodsCount;

	@SerializedName("hot_saleslist")
	private List<Goods> recommendGoods;

	/**
	 * cart_info and last_comment have no SerializedName, so their field names are the JSON keys,
	 * and renaming them breaks parsing.
	 */
	private cartInfo cart_info;

	private List<Comment> last_comment;

	public Goods getGoods() {
		return goods;
	}

	public Shop getShop() {
		return shop;
	}

	public boolean isCollected() {
		return isCollected;
	}

	public GoodsCount getGoodsCount() {
		return goodsCount;
	}

	public List<Goods> getRecommendGoods() {
		return recommendGoods;
	}

	public cartInfo getCart_info() {
		return cart_info;
	}

	public List<Comment> getLast_comment() {
		return last_comment;
	}
}
