/*
 * Static device helpers that read telephony identifiers, the device model, a package's version and
 * name, and the display size, and that start an APK install. Each method reads from the given
 * Context or from platform classes and keeps no state of its own.
 */
package com.velbetec.jhdj.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.velbetec.jhdj.R;

import java.io.File;

/**
 * <h3>移动工具类</h3>
 */
public class MobileUtil {
    /**
     * 获取设备唯一标识符（双卡双待手机能获取到双卡的序列号） 
     * @param context
     * @return String
     */
    public static String getDeviceId(Context context) { 
        // setCTelephoneInfo is called before the getters, which read what it fills in.
        CTelephoneInfo instance = CTelephoneInfo.getInstance(context); 
		instance.setCTelephoneInfo(); 
		String imeiSIM1 =instance.getImeiSIM1(); 
		String imeiSIM2 = instance.getImeiSIM2(); 
		// With a second SIM the result is both identifiers joined by a comma, such as "A,B";
		// otherwise it is only the first.
		if(imeiSIM2!=null){ 
			imeiSIM1 = imeiSIM1+","+imeiSIM2; 
		} 
        return imeiSIM1; 
    }
	
	/**
	 * 获取SIM Serial Number
	 */
	public static String getSimSerialNumber(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getSimSerialNumber();
	}
	
	/**
	 * 获取手机型号
	 */
	public static String getMobileMode() {
		return Build.MODEL;
	}

	/**
	 * 获取版本
	 */
	public static Integer getVersion(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
		// This throws NameNotFoundException if no package of that name is installed, and
		// versionCode is the integer build number, not the version name.
		return manager.getPackageInfo(packageName, 0).versionCode;
	}
	
	/**
	 * 获取软件包名称的最后一段
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context){
		// For the package com.velbetec.jhdj this returns "jhdj".
		String[] s = context.getPackageName().split("\\.");
		return s[s.length - 1];
	}

	/**
	 *  安装apk
	 */
	public static void installAPK(final Context context, String filePath) {
		File apkfile = new File(filePath);
		// A missing file is only logged: nothing is thrown and no install starts.
		if (!apkfile.exists()) {
			System.out.println("apkFile不存在");
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The context must be an Activity, because the transition override that follows casts
			// it.
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}
	

		
	/**
	 * 获取屏幕高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// This is the pixel height from the current display metrics, which follow the current
		// orientation.
		return dm.heightPixels;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
}
