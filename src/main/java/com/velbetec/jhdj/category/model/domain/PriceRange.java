/*
 * Carries a minimum and maximum price and converts them to and from a JSONObject using the same
 * two keys, so toJson output can be read back by fromJson.
 */
package com.velbetec.jhdj.category.model.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品搜索条件-价格区间对象
 */
public class PriceRange {
	/** 价格区间最小值 **/
	public int price_min;
	/** 价格区间最大值 **/
	public int price_max;

	/**
	 * A null object leaves both fields unchanged; a missing or non-numeric key becomes 0 through
	 * optInt.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			price_min = json.optInt("price_min");
			price_max = json.optInt("price_max");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("price_min", price_min);
		localItemObject.put("price_max", price_max);
		return localItemObject;
	}
}
