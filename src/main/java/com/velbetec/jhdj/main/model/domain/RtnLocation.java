/*
 * Rtn response pairing an is_region_open string with the City read from the region_info key.
 */
package com.velbetec.jhdj.main.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;

public class RtnLocation extends Rtn {
	public String is_region_open;
	@SerializedName("region_info")
	public City city;
}
