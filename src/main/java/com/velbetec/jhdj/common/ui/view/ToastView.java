/*
 * Builds a short toast whose view is the inflated toast layout, with tvToast resized to fit the
 * message. setGravity positions the toast and show displays it.
 */
package com.velbetec.jhdj.common.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velbetec.core.util.DensityUtil;
import com.velbetec.jhdj.R;

/**
 * 自定义布局的Toast（toast布局中的tvToast显示文字）
 */
public class ToastView {

	private Toast toast;

	public ToastView(Context context, String text) {
		View view = View.inflate(context, R.layout.toast, null);
		// toast布局是城市列表的72dp单字母提示框：消息按内容定大小，用常规字号，留出边距
		TextView tv = (TextView) view.findViewById(R.id.tvToast);
		// Both sizes are changed in place on the existing layout params before the toast is shown,
		// so the fixed box no longer limits the text.
		tv.getLayoutParams().width = tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		tv.setTextSize(15);
		int padding = DensityUtil.dipTopx(context, 12);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(text);
		// A Toast created with new has no view of its own, so setView must run before show.
		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		toast.show();
	}
}
