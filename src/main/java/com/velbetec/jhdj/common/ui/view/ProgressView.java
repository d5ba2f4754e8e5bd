/*
 * Holds a ProgressDialog with the given message that a tap outside will not close. It is shown
 * through the public mDialog field and closed through dismiss.
 */
package com.velbetec.jhdj.common.ui.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求时的等待对话框
 */
public class ProgressView {

	public ProgressDialog mDialog;

	public ProgressView(Context context, String text) {
		mDialog = new ProgressDialog(context);
		mDialog.setMessage(text);
		mDialog.setCanceledOnTouchOutside(false);
	}

	public void dismiss() {
		mDialog.dismiss();
	}
}
