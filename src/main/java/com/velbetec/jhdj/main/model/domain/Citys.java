/*
 * A group label with the cities under it.
 */
package com.velbetec.jhdj.main.model.domain;

import java.util.List;

/**
 * 按首字母分组的城市
 */
public class Citys {

	private String name;

	private List<City> cityList;

	public String getName() {
		return name;
	}

	public List<City> getCityList() {
		return cityList;
	}
}
