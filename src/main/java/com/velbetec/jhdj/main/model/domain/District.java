/*
 * A district, holding only its name.
 */
package com.velbetec.jhdj.main.model.domain;

/**
 * 区县
 */
public class District {

	private String region_name;

	public String getRegion_name() {
		return region_name;
	}
}
