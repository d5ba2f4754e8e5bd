/*
 * A city name together with its list of districts.
 */
package com.velbetec.jhdj.main.model.domain;

import java.util.List;

/**
 * 城市及其区县
 */
public class City {

	private String region_name;

	private List<District> childrens_directs;

	public String getRegion_name() {
		return region_name;
	}

	public List<District> getChildrens_directs() {
		return childrens_directs;
	}
}
