/*
 * Rtn response carrying the Fullslide array as a list of BannerView entries.
 */
package com.velbetec.jhdj.main.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.ArrayList;

public class RtnBannerList extends Rtn {

	/**
	 * The key is case-sensitive; if it is absent, Gson leaves banners null.
	 */
	@SerializedName("Fullslide")
	private ArrayList<BannerView> banners;

	public ArrayList<BannerView> getBanners() {
		return banners;
	}

	public void setBanners(ArrayList<BannerView> banners) {
		this.banners = banners;
	}
}
