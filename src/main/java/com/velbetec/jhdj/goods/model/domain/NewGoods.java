package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 新商品
 */
public class NewGoods {
	/**
	 * goods_id : 8
	 * goods_name : add goods properties 22
	 * price : 111.99
	 * store_id : 2
	 * store_name : 乳胶床垫
	 */

	@SerializedName("default_image")
	public String img;
	/**
	 * Same key mapping as Goods for the fields it shares. Keep the names aligned if the keys
	 * change.
	 */
	@SerializedName("goods_id")
	public String id;
	@SerializedName("goods_name")
	public String name;
	public String price;
	@SerializedName("store_id")
	public String shopId;
	@SerializedName("store_name")
	public String shopName;

}
