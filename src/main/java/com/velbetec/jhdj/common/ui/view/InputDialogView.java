/*
 * Builds a modal text-input dialog from its layout, fills in the title and message, and exposes
 * the edit field and both buttons as public fields. Callers attach their own click listeners to
 * positive and negative, then call show, and call dismiss to close it. Touches outside the dialog
 * are ignored and the back key is swallowed, so dismiss is the only way the dialog closes.
 */
package com.velbetec.jhdj.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velbetec.jhdj.R;

public class InputDialogView {
    private TextView input_dialog_title;
    private TextView input_dialog_message;

    public EditText input_dialog_et;

    public TextView positive;
    public TextView negative;

    private Dialog mDialog;

    public InputDialogView(Context context, String title, String message) {
        View view = (View) LayoutInflater.from(context).inflate(R.layout.input_dialog_view, null);

        mDialog   = new Dialog(context, R.style.dialog);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        // 屏蔽返回键，防止对话框被关闭
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes both its down and up events, so the
                // dialog stays open; any other key returns false and falls through to the default
                // handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        input_dialog_title    = (TextView) view.findViewById(R.id.input_dialog_title);
        input_dialog_message  = (TextView) view.findViewById(R.id.input_dialog_message);
        input_dialog_et       = (EditText) view.findViewById(R.id.input_dialog_et);

        input_dialog_title.setText(title);
        input_dialog_message.setText(message);

        positive     = (TextView) view.findViewById(R.id.input_yes);
        negative     = (TextView) view.findViewById(R.id.input_no);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
