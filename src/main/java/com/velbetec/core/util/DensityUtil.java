/*
 * Converts dp to pixels by scaling with screen density and rounding half up; e.g. 3dp at density
 * 1.5 gives (int)(4.5 + 0.5) = 5.
 */
package com.velbetec.core.util;

import android.content.Context;

/**
 * dp与px换算
 */
public class DensityUtil {

	public static int dipTopx(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dp2px(Context context, float dpValue) {
		return dipTopx(context, dpValue);
	}
}
