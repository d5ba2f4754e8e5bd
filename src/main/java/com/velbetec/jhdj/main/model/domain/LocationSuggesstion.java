/*
 * An xUtils database entity for the LocationSuggesstion table. It stores one saved location with
 * city, district, address, coordinates and a times count, each in a column of the same name.
 */
package com.velbetec.jhdj.main.model.domain;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地保存的定位历史，times 为选用次数
 */
@Table(name = "LocationSuggesstion")
public class LocationSuggesstion {

	/**
	 * isId marks this as the primary key column, and the class has no accessor for it.
	 */
	@Column(name = "id", isId = true)
	private int id;
	@Column(name = "city")
	private String city;
	@Column(name = "district")
	private String district;
	@Column(name = "address")
	private String address;
	@Column(name = "latitude")
	private double latitude;
	@Column(name = "longitude")
	private double longitude;
	/**
	 * Stays 0 for a new object until setTimes is called.
	 */
	@Column(name = "times")
	private int times;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}
}
