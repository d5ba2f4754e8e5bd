/*
 * Home screen payload read by Gson, where each SerializedName key maps one JSON member to a
 * private field exposed only through plain getters and setters. Top slides and ads share the
 * BannerView shape, the two category lists use scategory and Gcategory, promotions hold miaosha
 * entries, and recommends is a nested object rather than an array. Any key missing from the
 * response leaves its field null.
 */
package com.velbetec.jhdj.main.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.ArrayList;

public class RtnhomeList extends Rtn {
	@SerializedName("topslides")
	private ArrayList<BannerView> topslides;

	@SerializedName("ads")
	private ArrayList<BannerView> ads;

	@SerializedName("scategories")
	private ArrayList<scategory> scategories;

	@SerializedName("gcategories")
	private ArrayList<Gcategory> gcategories;

	@SerializedName("promotions")
	private ArrayList<miaosha> promotions;

	/**
	 * Nested object carrying the recommended goods list together with its page info.
	 */
	@SerializedName("recommends")
	private RtnrecommendsList recommends;

	public ArrayList<BannerView> getTopslides() {
		return topslides;
	}

	public void setTopslides(ArrayList<BannerView> topslides) {
		this.topslides = topslides;
	}

	public ArrayList<BannerView> getAds() {
		return ads;
	}

	public void setAds(ArrayList<BannerView> ads) {
		this.ads = ads;
	}

	public ArrayList<scategory> getScategories() {
		return scategories;
	}

	public void setScategories(ArrayList<scategory> scategories) {
		this.scategories = scategories;
	}

	public ArrayList<Gcategory> getGcategories() {
		return gcategories;
	}

	public void setGcategories(ArrayList<Gcategory> gcategories) {
		this.gcategories = gcategories;
	}

	public ArrayList<miaosha> getPromotions() {
		return promotions;
	}

	public void setPromotions(ArrayList<miaosha> promotions) {
		this.promotions = promotions;
	}

	public RtnrecommendsList getRecommends() {
		return recommends;
	}

	public void setRecommends(RtnrecommendsList recommends) {
		this.recommends = recommends;
	}

}
