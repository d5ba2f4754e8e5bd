package com.velbetec.jhdj.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velbetec.jhdj.R;

/**
 * 确认对话框（标题、提示文字、确定/取消）。调用者自己给positive和negative设置点击事件。
 */
public class DialogView {

	public TextView positive;
	public TextView negative;

	private Dialog mDialog;

	public DialogView(Context context, String title, String message) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);

		mDialog = new Dialog(context, R.style.dialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		// 屏蔽返回键，防止对话框被关闭
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});

		((TextView) view.findViewById(R.id.dialog_title)).setText(title);
		((TextView) view.findViewById(R.id.dialog_message)).setText(message);

		positive = (TextView) view.findViewById(R.id.dialog_yes);
		negative = (TextView) view.findViewById(R.id.dialog_no);
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}
}
