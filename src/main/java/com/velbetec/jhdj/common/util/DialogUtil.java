/*
 * Shows a short system Toast with the given text.
 */
package com.velbetec.jhdj.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class DialogUtil {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
