/*
 * Holds the first step of a shop application as eight strings that are set once in the constructor
 * and only read back. The class is Serializable, so it can be put in an Intent extra or a Bundle.
 */
package com.velbetec.jhdj.profile.model.domain;

import java.io.Serializable;

/**
 * 开店申请第一步填写的内容，address 为所选地区的 region_id
 */
public class ApplyShop implements Serializable {

	private String name;

	private String idcard;

	private String shopname;

	private String phone;

	private String classShop;

	private String address;

	private String addressinfo;

	private String postcode;

	/**
	 * All parameters are strings in field order. Swapping two of them, such as phone and postcode,
	 * still compiles and stores the values in the wrong fields.
	 */
	public ApplyShop(String name, String idcard, String shopname, String phone, String classShop, String address, String addressinfo, String postcode) {
		this.name = name;
		this.idcard = idcard;
		this.shopname = shopname;
		this.phone = phone;
		this.classShop = classShop;
		this.address = address;
		this.addressinfo = addressinfo;
		this.postcode = postcode;
	}

	public String getName() {
		return name;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getShopname() {
		return shopname;
	}

	public String getPhone() {
		return phone;
	}

	public String getClassShop() {
		return classShop;
	}

	public String getAddress() {
		return address;
	}

	public String getAddressinfo() {
		return addressinfo;
	}

	public String getPostcode() {
		return postcode;
	}
}
