package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the zxing library's code-scanner screen. There is no camera: it scans nothing
 * and closes with RESULT_CANCELED. (The app reads no scan result.)
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
