package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	boolean needAddress;

	public void setLocationMode(LocationMode mode) {
	}

	/** The fix in baidu-location.properties is already in bd09ll, the type the callers ask for. */
	public void setCoorType(String coorType) {
	}

	/** Callers use spans under 1000 ms, which means one fix per start(). */
	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
