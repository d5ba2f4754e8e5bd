/*
 * Shows help content by loading the URL from the "html" intent extra into a WebView with
 * JavaScript and zoom turned on. init must run before initWebView, because it is the step that
 * reads htmlStr from the intent.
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

public class HelpActivity extends CommonActivity implements View.OnClickListener {

	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn; // 返回btn
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn; // 菜单btn
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv; // 标题tv
	@ViewInject(R.id.help_wv)
	private WebView helpWv;
	
	private String htmlStr;
	
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initWebView();
	}

	public void OnMessageResponse(String api, String jsonString) {

	}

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
		titleTitleTv.setText(getResources().getString(R.string.help_str));
		// getStringExtra gives null when the "html" extra is absent. The value is logged at error
		// level before it is loaded.
		htmlStr = getIntent().getStringExtra("html");
		LogUtil.e("htmlStr:"+htmlStr);
	}
	
	private void initWebView() {
		// Returning true after view.loadUrl keeps every link the page follows inside this WebView
		// instead of handing it to another app.
		helpWv.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		helpWv.setInitialScale(25);// 为25%，最小缩放等级
		WebSettings webSettings = helpWv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);// 设置出现缩放工具
		helpWv.getSettings().setUseWideViewPort(true);// 设置webview推荐使用的窗口，setLoadWithOverviewMode方法是设置webview加载的页面的模式，也设置为true
		helpWv.getSettings().setLoadWithOverviewMode(true);// 自适应屏幕
		helpWv.loadUrl(htmlStr);

	}

}
