/*
 * Static helpers that read device and app details from Android: a layout's measured size, the app
 * version parsed as a number, the IMEI, the Wi-Fi MAC address, and the build model and OS release.
 */
package com.velbetec.jhdj.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;

/**
 * 获取相关设备信息
 */
public class GetPhone_Message {

  /**
   * 获取控件测量后的尺寸
   * 
   * @return 数组，下标0表示高度，下标1表示宽度
   */
  public static int[] getScreenRule(FrameLayout _view) {
    // Measured sizes are only set after the view has been through a measure pass; before that both
    // entries come back as 0.
    int rule[] = {0, 0};
    rule[0] = _view.getMeasuredHeight();
    rule[1] = _view.getMeasuredWidth();
    return rule;
  }

  /**
   * 获取软件版本号
   */
  public static double getVersionNumber(Context context) {
    double versionCode = 0;
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packInfo;
    try {
      packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      // versionName is parsed as a decimal, so "2.1" yields 2.1; if the package lookup throws
      // NameNotFoundException the method returns 0.
      versionCode = Double.parseDouble(packInfo.versionName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  /**
   * 获取手机IMEI号
   */
  public static String getImei(Context ct) {
    TelephonyManager telephonyManager =
      (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
    // getDeviceId requires the READ_PHONE_STATE permission.
    String imei = telephonyManager.getDeviceId();
    return imei;
  }

  /**
   * 获取mac地址
   */
  public static String getMac(Context context) {
    String macAddress = "";
    WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    // A null WifiManager or null connection info leaves the result as an empty string.
    WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
    if (null != info) {
      macAddress = info.getMacAddress();
      int ipAddress = info.getIpAddress();
      String ip = Integer.toString(ipAddress);
    }
    return macAddress;

  }

  /**
   * 获取手机型号
   */
  public static String getPhoneModel() {
    String model = android.os.Build.MODEL;
    return model;
  }

  /**
   * 获取手机版本号
   */
  public static String getPhoneVersion() {
    String version = android.os.Build.VERSION.RELEASE;
    return version;
  }


}
