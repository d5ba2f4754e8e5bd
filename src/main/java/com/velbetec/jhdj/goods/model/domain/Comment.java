/*
 * Holds one product review. Gson fills it from keys such as buyer_name and comment, and it can
 * also be converted to and from org.json objects by hand.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 */
public class Comment {

	@SerializedName("buyer_name")
    public String author;

	@SerializedName("comment")
    public String content;

	@SerializedName("evaluation_time")
    public String create;

	@SerializedName("goods_evaluation")
	public String goodsEvaluation;

	public String id;
	public String goods_image;

	@SerializedName("reply_content")
	public String re_content;

	@SerializedName("add_time")
	public String add_time;

	public String specification;
	
	@SerializedName("portrait")
	public String authorImg;
	
	/**
	 * Reads the field-name keys (content, author, create and so on), not the Gson names; optString
	 * gives an empty string for a missing key, and a null object leaves every field unchanged.
	 */
	public void fromJson(JSONObject o) throws JSONException {
		if (o == null) {
			return;
		}
		content = o.optString("content");
        id = o.optString("id");
        re_content = o.optString("re_content");
        author = o.optString("author");
        create = o.optString("create");
        add_time = o.optString("add_time");


	}

    /**
     * Writes only six fields, under the same keys fromJson reads, so the two methods round-trip
     * each other.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();

        localItemObject.put("content", content);
        localItemObject.put("id", id);
        localItemObject.put("re_content", re_content);
        localItemObject.put("author", author);
        localItemObject.put("create", create);
        localItemObject.put("add_time", add_time);


        return localItemObject;
    }
}
