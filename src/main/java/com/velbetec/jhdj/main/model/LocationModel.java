/*
 * Loads the opened regions and the full city data from the server and keeps them in nameList and
 * Citys_datas. GetCity and GetAllCity each send a GET to app_url plus apiCode and parse the reply
 * with Gson. On a success code, each one replaces its field and then calls
 * OnMessageResponse(apiCode, null). An error code goes to callback with the server code and
 * message, a parse exception to callback("-1", null), and a network failure to callback(null,
 * null). A reply that parses to null leaves the fields as they were and reports nothing.
 */
package com.velbetec.jhdj.main.model;

import android.content.Context;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.model.JCXModel;
import com.velbetec.jhdj.main.model.domain.City;
import com.velbetec.jhdj.main.model.domain.Citys;
import com.velbetec.jhdj.main.model.domain.RtnCity;
import com.velbetec.jhdj.main.model.domain.RtnCitys;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LocationModel extends JCXModel {
	/**
	 * GetCity replaces this list instead of filling it, so a reference kept to the old list does
	 * not see the new data.
	 */
	public ArrayList<City> nameList = new ArrayList<>();
	/**
	 * This stays null until GetAllCity succeeds.
	 */
	public List<Citys> Citys_datas;

	public LocationModel(Context context) {
		super(context);
	}
	
	// 获取已开通地址
	public void GetCity(final String apiCode) {
		// Only apiCode forms the query here; no session id or page is added.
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
						RtnCity re_city = gson.fromJson(result, RtnCity.class);
						if (re_city != null) {
							if (re_city.getRtnCode()
									.equals(mContext.getResources().getString(
											R.string.ok_rtncode_str))) {

								Gson booksGson = new Gson();
								// Gson leaves a missing field null, so a reply without
								// regions_opened sets nameList to null.
								nameList = re_city.getRegions_opened();
								OnMessageResponse(apiCode, null);
							} else {
								callback(re_city.getRtnCode(),
										re_city.getRtnMsg());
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

	// 获取所有的开通的城市和地址
	public void GetAllCity(final String apiCode) {
		// GetAllCity shows the dialog. onSuccess closes it through pd.dismiss() before parsing,
		// and onError closes it through pd.mDialog.dismiss().
		pd.mDialog.show();
		String url = mContext.getResources().getString(R.string.app_url)
				+ apiCode;
		LogUtil.e(url);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// Closing the dialog before parsing means it is closed even when the reply is null
				// or parsing throws.
				pd.dismiss();
				if (result != null) {
					try {
						Gson gson = new Gson();
						RtnCitys customGoodsLists = gson.fromJson(result,
								RtnCitys.class);
						if (customGoodsLists != null) {
							if (customGoodsLists.getRtnCode()
									.equals(mContext.getResources().getString(
											R.string.ok_rtncode_str))) {

								Gson booksGson = new Gson();
								// Citys_datas is replaced as a whole and becomes null if the reply
								// has no regions_cities.
								Citys_datas = customGoodsLists
										.getRegions_cities();
								OnMessageResponse(apiCode, null);
							} else {
								callback(customGoodsLists.getRtnCode(),
										customGoodsLists.getRtnMsg());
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
