/*
 * Plain Dialog built with a caller-chosen theme. It adds no behaviour of its own.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义样式的弹出框（内容由调用者setContentView）
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, int theme) {
		super(context, theme);
	}
}
