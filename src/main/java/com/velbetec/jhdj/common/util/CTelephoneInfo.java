/*
 * Keeps one process-wide instance holding the device IDs of SIM slots 0 and 1, read by reflection
 * through TelephonyManager. setCTelephoneInfo must run before the getters, which return null until
 * then and for any slot whose read failed.
 */
package com.velbetec.jhdj.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * 双卡手机的两个IMEI。setCTelephoneInfo()读取后用getImeiSIM1()/getImeiSIM2()取值，读不到的为null。
 */
public class CTelephoneInfo {

	private static CTelephoneInfo instance;

	private final TelephonyManager telephonyManager;
	private String imeiSIM1;
	private String imeiSIM2;

	private CTelephoneInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Synchronized lazy creation. The application context is used, so the singleton holds no
	 * Activity.
	 */
	public static synchronized CTelephoneInfo getInstance(Context context) {
		if (instance == null) {
			instance = new CTelephoneInfo(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Each call reads both slots again and overwrites the earlier values.
	 */
	public void setCTelephoneInfo() {
		imeiSIM1 = getDeviceIdBySlot(0);
		imeiSIM2 = getDeviceIdBySlot(1);
	}

	public String getImeiSIM1() {
		return imeiSIM1;
	}

	public String getImeiSIM2() {
		return imeiSIM2;
	}

	/**
	 * TelephonyManager.getDeviceId(int slot)在旧系统上是隐藏方法，所以用反射调用；
	 * 没有该卡槽或没有读取权限时返回null
	 */
	private String getDeviceIdBySlot(int slot) {
		try {
			// The method is looked up on every call. A missing method, a permission error or an
			// invalid slot all end in the catch.
			Method method = TelephonyManager.class.getMethod("getDeviceId", int.class);
			return (String) method.invoke(telephonyManager, slot);
		} catch (Exception e) {
			return null;
		}
	}
}
