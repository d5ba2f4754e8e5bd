/*
 * Serializable category node whose children list nests further Category nodes to any depth.
 * fromJson parses with Gson into a temporary object and copies its fields across, so a key absent
 * from the JSON leaves the matching field null.
 */
package com.velbetec.jhdj.category.model.domain;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分类（商品分类、店铺分类、店内分类），children 为下级分类
 */
public class Category implements Serializable {

	public String id;

	public String name;

	public String value;

	public String logo;

	public ArrayList<Category> children;

	/**
	 * 读入与 Gson 相同键名的 JSON（含下级分类）
	 */
	public void fromJson(JSONObject jsonObject) {
		Category c = new Gson().fromJson(jsonObject.toString(), Category.class);
		id = c.id;
		name = c.name;
		value = c.value;
		logo = c.logo;
		children = c.children;
	}
}
