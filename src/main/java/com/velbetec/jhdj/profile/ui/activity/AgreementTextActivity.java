/*
 * Shows one of two agreement texts, chosen by the "type" extra, in a scrolling text view with a
 * back button. "applyshop" shows the shop-opening agreement and "regedit" shows the registration
 * agreement; any other value leaves the title and text unset.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AgreementTextActivity extends CommonActivity {

    @ViewInject(R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @ViewInject(R.id.title_menu_btn)
    private ImageButton titleMenuBtn;
    @ViewInject(R.id.title_title_tv)
    private TextView titleTItleTv;
    @ViewInject(R.id.agreementtext_tv)
    private TextView content_tv;

    private String type;

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        // The menu button is hidden because this screen offers no action besides going back.
        titleMenuBtn.setVisibility(View.GONE);
        // The extra must be present, because equals is called on it directly.
        type = getIntent().getStringExtra("type");
        if (type.equals("applyshop")) {
            titleTItleTv.setText("开店协议");
            content_tv.setText(getResources().getString(R.string.applyshop_agreement));
        } else if (type.equals("regedit")) {
            titleTItleTv.setText("注册协议");
            content_tv.setText(getResources().getString(R.string.regedit_agreement));
        }
        // Lets the TextView scroll by itself, so a long agreement can be read without a
        // surrounding ScrollView.
        content_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * This screen sends no requests, so there is no reply to handle.
     */
    @Override
    public void OnMessageResponse(String url, String jo) {

    }

    /**
     * xUtils binds this method as the back button's click listener, so no setOnClickListener call
     * is needed.
     */
    @Event(value = { R.id.title_back_btn }, type = View.OnClickListener.class)
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            default:
                break;
        }
    }

}
