/*
 * One evaluation entry as Gson reads it, holding the goods, the buyer, the comment text and the
 * times. All of these are strings keyed by snake_case names, and comments keeps a list of them
 * under commlists.
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;

public class ShopPingJia{

	@SerializedName("goods_name")
	public String goods_name;
	/**
	 * id holds buyer_id, so it identifies the buyer; the record's own id is rec_id.
	 */
	@SerializedName("buyer_id")
	public String id;
	@SerializedName("quantity")
	public String quantity;

	@SerializedName("buyer_name")
	public String buyer_name;
	@SerializedName("evaluation_time")
	public String evaluation_time;

	@SerializedName("comment")
	public String comment;
	@SerializedName("goods_image")
	public String goods_image;
	@SerializedName("specification")
	public String specification;

	@SerializedName("price")
	public String price;
	@SerializedName("rec_id")
	public String rec_id;
	@SerializedName("goods_evaluation")
	public String goods_evaluation;
	@SerializedName("portrait")
	public String portrait;
    @SerializedName("anonymous")
	public String anonymous;

    @SerializedName("add_time")
	public String add_time;

    @SerializedName("goods_id")
    public String goods_id;



}
