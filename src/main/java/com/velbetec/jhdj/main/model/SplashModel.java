/*
 * Fetches the splash data with a GET to app_url plus apiCode and stores the reply's
 * start_page_slides string for the caller. On a success code, GetSplashImage sets
 * start_page_slides and then calls OnMessageResponse(apiCode, null). An error code goes to
 * callback with the server code and message, a parse exception to callback("-1", null), and a
 * network error to callback(null, null). A reply that parses to null reports nothing and leaves
 * the field as it was.
 */
package com.velbetec.jhdj.main.model;

import android.content.Context;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.model.JCXModel;
import com.velbetec.jhdj.main.model.domain.RtnSplash;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SplashModel extends JCXModel {

	/**
	 * This stays null until a successful reply and then holds the reply's start_page_slides value
	 * as it came.
	 */
	public String start_page_slides;

	public SplashModel(Context context) {
		super(context);
	}

	// 获取SPLASH 图片
	public void GetSplashImage(final String apiCode) {
		// Only apiCode forms the query; no session id is added.
		String url = mContext.getResources().getString(R.string.app_url)
				+ apiCode;
		LogUtil.e(url);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (result != null) {
					try {
						Gson gson = new Gson();
						RtnSplash splash = gson
								.fromJson(result, RtnSplash.class);
						if (splash != null) {
							// A reply without rtnCode throws here, and the catch reports "-1".
							if (splash.getRtnCode().equals(
									mContext.getResources().getString(
											R.string.ok_rtncode_str))) {

								Gson booksGson = new Gson();
								start_page_slides = splash.start_page_slides;
								OnMessageResponse(apiCode, null);
							} else {
								callback(splash.getRtnCode(),
										splash.getRtnMsg());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
