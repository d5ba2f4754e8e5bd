/*
 * Rtn response holding a List of Citys in regions_cities; the field is private, so only the getter
 * and setter expose it.
 */
package com.velbetec.jhdj.main.model.domain;

import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnCitys extends Rtn {

	private List<Citys> regions_cities;

	public List<Citys> getRegions_cities() {
		return regions_cities;
	}

	public void setRegions_cities(List<Citys> regions_cities) {
		this.regions_cities = regions_cities;
	}
}
