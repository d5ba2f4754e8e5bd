/*
 * Shows the web page whose address arrives in the "html" intent extra, with the title bar's menu
 * button hidden and back closing the screen. init reads the extra into htmlStr before initWebView
 * configures the WebView and loads it, so that call order is needed. Links clicked on the page
 * open in the same WebView.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册协议
 * 
 */
public class RegisterAgreementActivity extends CommonActivity implements View.OnClickListener {

	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	@ViewInject(R.id.register_agreement_wv)
	private WebView registerAgreementWv;

	/**
	 * Address to load; SettingActivity passes the register agreement URL here.
	 */
	private String htmlStr;

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		// init must run first because it fills htmlStr, which initWebView loads.
		init();
		initWebView();
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		default:
			break;
		}

	}

	private void init() {

		titleMenuBtn.setVisibility(View.GONE);
		titleBackBtn.setOnClickListener(this);
		titleTitleTv.setText(getResources().getString(R.string.register_agreement_str));
		// Null when the extra is absent.
		htmlStr = getIntent().getStringExtra("html");
		LogUtil.e("htmlStr:" + htmlStr);

	}

	@SuppressWarnings("deprecation")
	private void initWebView() {
		registerAgreementWv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写此方法表明点击网页里面的链接还是在当前的WebView里跳转，不跳到浏览器那边
				// Returning true tells the WebView this load was handled here.
				view.loadUrl(url);
				return true;
			}
		});
		// 设置初始的缩放比例
		registerAgreementWv.setInitialScale(25);

		WebSettings webSettings = registerAgreementWv.getSettings();
		// 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
		webSettings.setJavaScriptEnabled(true);
		// 支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// 设置自适应屏幕大小
		registerAgreementWv.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
		registerAgreementWv.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

		// Loads the address read in init.
		registerAgreementWv.loadUrl(htmlStr);
	}
}
