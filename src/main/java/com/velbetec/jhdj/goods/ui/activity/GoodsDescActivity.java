/*
 * Shows a goods description, passed as an HTML string in the html intent extra, inside a WebView.
 * It makes no network request of its own, so OnMessageResponse stays empty.
 */
package com.velbetec.jhdj.goods.ui.activity;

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
 * 商品描述Activity
 *
 */
public class GoodsDescActivity extends CommonActivity implements View.OnClickListener {
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv;
	//webview，用来显示网页的信息
	@ViewInject(R.id.goods_desc_wv)
	private WebView goodsDescWv;
	//信息html字符串
	private String htmlStr;
	/**
	 * init must run first because initWebView loads the htmlStr that init reads from the intent.
	 */
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initWebView();
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {

	}
	//返回按钮,finish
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
		titleTitleTv.setText(getResources().getString(R.string.goods_desc_str));

		htmlStr=getIntent().getStringExtra("html");
		
		LogUtil.e("htmlStr:"+htmlStr);
	}
	//网页的展示
	private void initWebView() {
		//给网页添加监听
		goodsDescWv.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// Links clicked in the description open in this same WebView; returning true stops
				// the system from handing them to another app.
				view.loadUrl(url);
				return true;
			}
		});
		//设置初始缩放比例(百分比)
		goodsDescWv.setInitialScale(25);
		
		WebSettings webSettings = goodsDescWv.getSettings();
		//支持js
		webSettings.setJavaScriptEnabled(true);
		//设置缩放使用
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(true);
		// Wide viewport with overview mode, together with the 25 percent initial scale, fits wide
		// page content to the screen width.
		goodsDescWv.getSettings().setUseWideViewPort(true);
		goodsDescWv.getSettings().setLoadWithOverviewMode(true);
		//加载html加载内容
		goodsDescWv.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
		
	}


}
