package com.velbetec.jhdj.main.model.domain;

/**
 * Field names are the JSON keys, so renaming one breaks parsing. Absent keys stay null.
 */
public class Gcategory {
	public String cat_logo;//image
	public String cate_id;//_id
	public String cate_name;//name
	public String cate_tag;//tag
}
