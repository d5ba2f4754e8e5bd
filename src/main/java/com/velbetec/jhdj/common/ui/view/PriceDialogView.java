/*
 * Builds a modal price-entry dialog from its layout, sets its title and message, and exposes the
 * edit field and the confirm and cancel text views as public fields. Callers add their own click
 * handlers to positive and negative and close the dialog with dismiss. Touches outside the dialog
 * are ignored and the back key is consumed.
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

public class PriceDialogView {

    private TextView price_dialog_title;
    private TextView price_dialog_message;

    public EditText price_dialog_et;

    public TextView positive;
    public TextView negative;

    private Dialog mDialog;

    public PriceDialogView(Context context, String title, String message) {
        View view = (View) LayoutInflater.from(context).inflate(R.layout.price_dialog_view, null);

        mDialog   = new Dialog(context, R.style.dialog);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        // 屏蔽返回键，防止对话框被关闭
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming every back-key event, both down and up, keeps the dialog open; any
                // other key returns false and gets the dialog's default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        price_dialog_title    = (TextView) view.findViewById(R.id.price_dialog_title);
        price_dialog_message  = (TextView) view.findViewById(R.id.price_dialog_message);
        price_dialog_et       = (EditText) view.findViewById(R.id.price_dialog_et);

        price_dialog_title.setText(title);
        price_dialog_message.setText(message);

        positive     = (TextView) view.findViewById(R.id.price_yes);
        negative     = (TextView) view.findViewById(R.id.price_no);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
