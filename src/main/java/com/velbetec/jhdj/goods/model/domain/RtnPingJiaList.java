/*
 * Gson response for a shop's review page. On top of the common Rtn result fields it carries the
 * store object, a logo string and the comments payload, each read and replaced only through plain
 * getters and setters.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.profile.model.domain.comments;
import com.velbetec.jhdj.shop.model.domain.Shop;

public class RtnPingJiaList extends Rtn {
	@SerializedName("store_info")
	private Shop store_info;

	@SerializedName("store_allcate_logo")
	private String store_allcate_logo;
	
	/**
	 * The field is named comment but binds to the JSON key comments.
	 */
	@SerializedName("comments")
	private comments comment;

	public Shop getStore_info() {
		return store_info;
	}

	public void setStore_info(Shop store_info) {
		this.store_info = store_info;
	}

	public String getStore_allcate_logo() {
		return store_allcate_logo;
	}

	public void setStore_allcate_logo(String store_allcate_logo) {
		this.store_allcate_logo = store_allcate_logo;
	}

	public comments getComment() {
		return comment;
	}

	public void setComment(comments comment) {
		this.comment = comment;
	}

}
