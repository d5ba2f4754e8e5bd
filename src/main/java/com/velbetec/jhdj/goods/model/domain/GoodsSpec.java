/*
 * One product variant from Gson: up to two spec values, regular and promotion prices, stock, SKU
 * and color, with spec_id as its id.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 规格
 */

public class GoodsSpec {
	/**
	 * goods_id : 7
	 * price : 200.00
	 * sku :
	 * spec_1 : 尺寸
	 * spec_2 : 32G
	 * stock : 99
	 */
	@SerializedName("goods_id")
	public String goodsId;
	public String price;
	public String sku;
	@SerializedName("pro_price")
	public String proPrice;
	@SerializedName("spec_1")
	public String spec1;
	@SerializedName("spec_2")
	public String spec2;
	@SerializedName("spec_id")
	public String id;

	@SerializedName("is_pro")
	public String isPro;
	public String stock;
	/**
	 * issSelect is matched by its own name and stays false when the JSON lacks it.
	 */
	public boolean issSelect;
	
	@SerializedName("color_rgb")
	public String color;
}
