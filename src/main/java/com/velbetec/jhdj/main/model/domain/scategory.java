package com.velbetec.jhdj.main.model.domain;

/**
 * Field names are the JSON keys. The same keys as Gcategory, without cate_tag.
 */
public class scategory {
	public String cate_id;//_id
	public String cate_name;//name
	public String cat_logo;//image
}
