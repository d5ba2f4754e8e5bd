/*
 * Groups three GoodsCompare entries for goods, service and shipping, read from the matching
 * *_compare keys.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 竞争优势
 */
public class IndustyCompare {

	@SerializedName("goods_compare")
	public GoodsCompare goodsCompare;
	@SerializedName("service_compare")
	public GoodsCompare serviceCompare;

	@SerializedName("shipped_compare")
	public GoodsCompare shippedCompare;
}
