/*
 * Promotion entry in which every value, prices and dates included, is kept as a String, so callers
 * must parse numbers and times themselves.
 */
package com.velbetec.jhdj.main.model.domain;

public class miaosha {

	public String pro_name;// 名称
	public String store_id;// 商铺
	public String store_name;
	public String start_date;
	public String end_date;// 结束日期
	public String goods_id;// 商品编号
	public String pro_id;// 编号
	public String goods_name;
	public String end_time;
	public String start_time;
	public String pro_desc;
	public String max_buycount_per;
	public String price;// 现价
	public String pro_price;// 原价
	public String default_spec;
	public String default_image;//图片
}
