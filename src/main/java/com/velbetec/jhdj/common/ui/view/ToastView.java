package com.velbetec.jhdj.common.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velbetec.jhdj.R;

/**
 * 自定义布局的Toast（toast布局中的tvToast显示文字）
 */
public class ToastView {

	private Toast toast;

	public ToastView(Context context, String text) {
		View view = View.inflate(context, R.layout.toast, null);
		((TextView) view.findViewById(R.id.tvToast)).setText(text);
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
