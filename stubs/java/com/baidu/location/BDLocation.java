/*
 * One immutable fix, built only within this package; the Baidu SDK's BDLocation also has setters.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one position fix.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String addrStr;
	private final String city;
	private final String district;

	BDLocation(double latitude, double longitude, String addrStr, String city, String district) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.city = city;
		this.district = district;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
