/*
 * Group-buy product record filled by Gson: the group's name, price, description and quantity
 * limits, its time window and state, plus shop, image and remaining-time data. The sample shows
 * start_time and end_time as date-time strings, unlike the second counts in the PromotionGoods
 * sample.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.shop.model.domain.Shop;

import java.util.ArrayList;

/**
 * 团购商品
 */

public class GroupBuyGoods {
	/**
	 * add_time : 1382086058
	 * end_time : 2016-06-30 00:00:00
	 * group_desc : 家居舒适手感，再加入牢固耐磨的用料，严格的制作工艺，真皮布艺沙发让您的家居环境舒适到极点、上档次。
	 * group_id : 6
	 * group_name : 实木欧式双人床
	 * group_price : 350.00
	 * max_per_user : 2
	 * min_quantity : 1
	 * quantity : 10000
	 * start_time : 2013-06-24 00:00:00
	 * state : 1
	 * store_name : 乳胶床垫
	 * views : 199
	 */

	@SerializedName("goods_id")
	public String id;
	@SerializedName("default_image")
	public String img;
	@SerializedName("group_name")
	public String name;
	@SerializedName("group_price")
	public String groupPrice;
	@SerializedName("group_desc")
	public String desc;
	@SerializedName("group_id")
	public String groupId;
	@SerializedName("store_id")
	public String shopId;
	@SerializedName("store_name")
	public String shopName;
	public String price;
	public String views;
	@SerializedName("max_per_user")
	public String maxPerUser;
	@SerializedName("min_quantity")
	public String minQuantity;
	public String quantity;

	@SerializedName("start_time")
	public String startTime;

	@SerializedName("end_time")
	public String endTime;
	public String state;

	/**
	 * The discount key lands in zq, a field name that Goods and PromotionGoods also use without an
	 * annotation.
	 */
	@SerializedName("discount")
	public String zq;

	public ArrayList<String> imgs;
	public Shop shop;

	/**
	 * lefttime is a plain string here, whereas Goods maps the same key to a GoodsLeftTime object.
	 */
	@SerializedName("lefttime")
	public String leftTime;
	
	@SerializedName("group_image")
	public String groupImg;

}
