package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

/**
 * Stand-in for the UnionPay payment plugin's UPPayAssistEx. It opens the plugin screen
 * (uppay.PayActivity), which answers the caller's onActivityResult with request code 10 and
 * the extra "pay_result".
 */
public class UPPayAssistEx {

	private static final int REQUEST_CODE = 10;

	public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		return startPayByJAR((Activity) context, PayActivity.class, spId, sysProvider, tn, mode);
	}

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		activity.startActivityForResult(new Intent(activity, payActivity), REQUEST_CODE);
		return 0;
	}
}
