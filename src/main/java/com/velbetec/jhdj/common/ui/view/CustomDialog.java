package com.velbetec.jhdj.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velbetec.jhdj.R;

/**
 * 只有一个按钮的提示框（如“商家休息中”），按钮点击回调ClickListenerInterface.doConfirm
 */
public class CustomDialog extends Dialog {

	private ClickListenerInterface clickListenerInterface;

	public CustomDialog(Context context, String message, String buttonText) {
		super(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);
		setContentView(view);
		view.findViewById(R.id.dialog_title).setVisibility(View.GONE);
		view.findViewById(R.id.dialog_no).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.dialog_message)).setText(message);
		TextView confirm = (TextView) view.findViewById(R.id.dialog_yes);
		confirm.setText(buttonText);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListenerInterface != null) {
					clickListenerInterface.doConfirm();
				}
			}
		});
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	public interface ClickListenerInterface {
		void doConfirm();
	}
}
