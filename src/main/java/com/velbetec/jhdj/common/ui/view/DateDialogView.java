package com.velbetec.jhdj.common.ui.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * 选择日期的对话框。构造时的month从1开始（1为一月），回调onDateSet的monthOfYear与DatePicker一样从0开始。
 */
public class DateDialogView {

	private final DatePickerDialog mDialog;
	private OnDateSetListener mListener;

	public DateDialogView(Context context, int year, int month, int day) {
		mDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				if (mListener != null) {
					mListener.onDateSet(view, year, monthOfYear, dayOfMonth);
				}
			}
		}, year, month - 1, day);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mListener != null) {
					mListener.onDismiss(dialog);
				}
			}
		});
	}

	public void setOnDateSetListener(OnDateSetListener listener) {
		mListener = listener;
	}

	public void show() {
		mDialog.show();
	}

	public interface OnDateSetListener {
		void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);

		void onDismiss(DialogInterface dialog);
	}
}
