/*
 * Forwards a runnable to View.postOnAnimation so that it runs on the next animation frame.
 */
package com.velbetec.jhdj.common.ui.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * SDK16（API 16）下的postOnAnimation实现。
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class SDK16 {

	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}
}
