/*
 * Holds search filter criteria (keywords, sort order, scanned code and category) and maps them to
 * and from a JSONObject using matching keys.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.velbetec.jhdj.category.model.domain.PriceRange;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筛选条件
 */
public class Filter {
	public String scaningCode;
	public String keywords;
	public String sort_by;
	public String category_id;
	public String category_name;

	/**
	 * A null object returns without changes; missing keys become empty strings through optString.
	 */
	public void fromJson(JSONObject o) throws JSONException {

		if (o == null) {
			return;
		}

		keywords = o.optString("keywords");
		sort_by = o.optString("sort_by");
		scaningCode = o.optString("scaningCode");
		category_id = o.optString("category_id");
		category_name = o.optString("category_name");

		PriceRange priceRange = new PriceRange();
		priceRange.fromJson(o.optJSONObject("price_range"));
	}

	/**
	 * Writes the five string fields under the same keys fromJson reads.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("keywords", keywords);
		localItemObject.put("sort_by", sort_by);
		localItemObject.put("scaningCode", scaningCode);
		localItemObject.put("category_id", category_id);
		localItemObject.put("category_name", category_name);

		return localItemObject;
	}

}
