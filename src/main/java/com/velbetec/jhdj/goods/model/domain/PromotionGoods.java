/*
 * Promoted product record filled by Gson: the base price and promotion price, the promotion's id,
 * name and description, its start and end times, sales, stock and shop.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.shop.model.domain.Shop;

import java.util.ArrayList;

/**
 * 促销商品
 */
public class PromotionGoods  {

	/**
	 * add_time : 1450707597
	 * all_list : null
	 * end_time : 1481644799
	 * goods_id : 799
	 * goods_name : 55寸4k超高清窄边液晶平板(LED55EC520)
	 * price : 3999.00
	 * pro_desc : 在订单结算页面应用
	 * pro_id : 310
	 * pro_name : 1222
	 * pro_price : 800.00
	 * start_time : 1450707597
	 * store_id : 3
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

	@SerializedName("default_image")
	public String img;

	@SerializedName("order_name")
	public String orderName;

	/**
	 * mark is a String here but a boolean in Goods.
	 */
	public String mark;

	public String orderById;

	@SerializedName("pro_desc")
	public String proDesc;

	public String haopin;

	@SerializedName("sales")
	public int buyNum;

	public int collected;

	/**
	 * The sample gives end_time and start_time as seconds since the epoch, the form
	 * DateUtil.getMSDate parses.
	 */
	@SerializedName("end_time")
	public String endTime;

	public ArrayList<String> imgs;

	@SerializedName("pro_id")
	public String proId;

	@SerializedName("pro_name")
	public String proName;

	@SerializedName("start_time")
	public String startTime;

	public String zq;

	@SerializedName("stock")
	public String goodsNum;

    /**
     * proPrice holds the promotion price next to the regular price; in the sample it is 800.00
     * against 3999.00.
     */
    @SerializedName("pro_price")
	public String proPrice;

    public Shop shop;

}
