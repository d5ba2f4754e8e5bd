/*
 * Response with the shop from "store_info" and its coupons as an ArrayList under "coupons". Either
 * stays null if its key is absent.
 */
package com.velbetec.jhdj.shop.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.profile.model.domain.Coupon;

import java.util.ArrayList;

public class RtnShopShangJia extends Rtn {

	@SerializedName("store_info")
	private Shop shop;

	private ArrayList<Coupon> coupons;

	public Shop getShop() {
		return shop;
	}

	public ArrayList<Coupon> getCoupons() {
		return coupons;
	}
}
