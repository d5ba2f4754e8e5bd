/*
 * Rtn response holding a list of City entries in the public field regions_opened, also reachable
 * through its getter and setter.
 */
package com.velbetec.jhdj.main.model.domain;

import com.velbetec.jhdj.common.domain.Rtn;

import java.util.ArrayList;

public class RtnCity extends Rtn {

	public ArrayList<City> regions_opened;

	public ArrayList<City> getRegions_opened() {
		return regions_opened;
	}

	public void setRegions_opened(ArrayList<City> regions_opened) {
		this.regions_opened = regions_opened;
	}

}
