/*
 * Product record filled by Gson. Gson maps each @SerializedName key to its field and otherwise
 * matches the field name. The record carries listing data, detail data such as images, specs and
 * stock, and nested shop and remaining-time objects.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.shop.model.domain.Shop;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */

public class Goods {
	/**
	 * goods_id : 7
	 * goods_name : CAT PHONE
	 * price : 200.00
	 * store_id : 2
	 * store_name : 乳胶床垫
	 */

	@SerializedName("goods_id")
	public String id;
	@SerializedName("goods_name")
	public String name;
	public String price;
	public String pro_price;
	@SerializedName("store_id")
	public String shopId;
	@SerializedName("store_name")
	public String shopName;

	@SerializedName("default_image")
	public String img;

	public String details_url;

	/**
	 * orderImg and orderName take the plain img and name keys, separate from default_image and
	 * goods_name above.
	 */
	@SerializedName("img")
	public String orderImg;

	@SerializedName("name")
	public String orderName;

	/**
	 * mark and orderById have no annotation, so Gson matches them by their own names.
	 */
	public boolean mark;

	public String orderById;

	@SerializedName("avg_g_eva")
	public String haopin;

	public String description;

	/**
	 * Gson reads sales and collects into ints; a numeric string such as "12" is accepted as well.
	 */
	@SerializedName("sales")
	public int buyNum;

	@SerializedName("collects")
	public int collected;

	@SerializedName("recommended")
	public String recommend;

	public List<String> tags;

	@SerializedName("end_time")
	public String endTime;

	@SerializedName("_images")
	public ArrayList<GoodsImg> imgs;
	@SerializedName("stock")
	public String goodsNum;

	@SerializedName("_specs")
	public List<GoodsSpec> goodsSpecs;

	@SerializedName("default_spec")
	public String defaultSpecId;
	@SerializedName("region_name")
	public String regionName;

	@SerializedName("spec_name_1")
	public String specName1;

	@SerializedName("spec_name_2")
	public String specName2;

	public String zq;

	@SerializedName("comments")
	public String commentsNum;

	public String spec_qty;

	@SerializedName("lefttime")
	public GoodsLeftTime goodsLeftTime;

	@SerializedName("if_show")
	public String isShow;

	public Shop shop;

	public int is_pro;

	public String max_buycount_per;

}
