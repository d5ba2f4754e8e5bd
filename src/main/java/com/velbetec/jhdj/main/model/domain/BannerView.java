/*
 * Banner entry read by Gson; the JSON keys ad_image_url and ad_link_url fill url and action.
 */
package com.velbetec.jhdj.main.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.goods.model.domain.Photo;

public class BannerView {
	@SerializedName("ad_image_url")
	public String url;
	@SerializedName("ad_link_url")
	public String action;
	public int action_id;
	public String description;
	public Photo photo;
}
