package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay plugin's payment screen. No bank here: it answers at once with
 * pay_result "fail", or "success" if a test called setPaid(true).
 */
public class PayActivity extends Activity {

	private static boolean paid = false;

	/** For tests only: makes the next payments answer paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", paid ? "success" : "fail");
		setResult(RESULT_OK, data);
		finish();
	}
}
