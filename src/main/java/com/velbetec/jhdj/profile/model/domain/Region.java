/*
 * A region with a name, an id and a parent id. Gson reads it through the @SerializedName keys,
 * while fromJson and toJson use a second set of keys: id, name and parent_id.
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.db.annotation.Column;

public class Region {
	/** 名称 */
	@SerializedName("region_name")
	public String climeName;

	/** id */
	@SerializedName("region_id")
	public String id;

	/** 上级id */
	@SerializedName("parent_id")
	@Column(name="parent_id")
	public String parentId;
	
	/**
	 * Accepts only objects with the keys id and name, not region_id or region_name. optString
	 * turns missing keys into empty strings, and a null object leaves the fields unchanged.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.id = jsonObject.optString("id");
			this.climeName = jsonObject.optString("name");
			this.parentId = jsonObject.optString("parent_id");
		}
	}

	/**
	 * A null field is left out of the result, because JSONObject.put with a null value removes the
	 * key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", this.id);
		localItemObject.put("name", this.climeName);
		localItemObject.put("parent_id", this.parentId);
		return localItemObject;
	}
	
}
