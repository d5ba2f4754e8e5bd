/*
 * Fetches one page of goods for the endpoint given by apiCode and keeps the results in miaoshalist
 * and cuxiaoPageInfo for the caller to read. getCuxiaoList builds a GET URL from the app_url
 * resource, the page number and the stored JSESSIONID, then parses the reply with Gson inside the
 * xUtils callback. A success code updates both fields and then calls OnMessageResponse(apiCode,
 * null). An error code, a null parse or an exception goes to callback with the server code or
 * "-1", and a network error goes to callback(null, null). The fields change only inside onSuccess,
 * so the caller should read them after OnMessageResponse.
 */
package com.velbetec.jhdj.main.model;

import android.content.Context;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.model.JCXModel;
import com.velbetec.jhdj.main.model.domain.RtnCuxiaoList;
import com.velbetec.jhdj.main.model.domain.miaosha;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CuxiaoModel extends JCXModel {

	/**
	 * Paging state from the latest successful reply; it stays null until the first success.
	 */
	public Pagination cuxiaoPageInfo;
	/**
	 * Gathers goods across pages; getCuxiaoList clears it only for a first page.
	 */
	public ArrayList<miaosha> miaoshalist =new ArrayList<>();
	public CuxiaoModel(Context context) {
		super(context);
	}


	// 获取促销商品列表
	public void getCuxiaoList(final String apiCode, int page,
			final boolean isfirst) {
		// The dialog is shown before the request, and each onSuccess path and onError dismisses
		// it.
		pd.mDialog.show();
		// The parameters start with &, so apiCode is expected to end inside a query string.
		// Example: page 2 gives app_url + apiCode + "&page=2&JHSESSION_ID=" followed by the stored
		// id, or by nothing if no id is stored.
		String url = mContext.getResources().getString(R.string.app_url)
				+ apiCode 
				+ "&page=" + page + "&JHSESSION_ID="
				+ JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "");
		LogUtil.e(url);
		RequestParams params = new RequestParams(url);

		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (result != null) {
					try {
						Gson gson = new Gson();
						RtnCuxiaoList rgl = gson.fromJson(result,
								RtnCuxiaoList.class);
						if (rgl == null) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						// A reply without rtnCode throws here, and the catch reports "-1".
						if (rgl.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							// Cleared only on a success code, so an error keeps the list already loaded.
							if(isfirst){
								miaoshalist.clear();
							}
							if (rgl.getGoods_lists() != null
									&& rgl.getGoods_lists().size() != 0) {
								Gson booksGson = new Gson();
								
								// Pages append, so with isfirst false the goods of page 2 follow
								// those of page 1.
								miaoshalist.addAll(rgl.getGoods_lists());
							}
							// This is replaced even when the page had no goods, so the caller sees
							// the newest paging state.
							cuxiaoPageInfo=rgl.getPagination();
							// 回掉Controller层函数
							OnMessageResponse(apiCode, null);
						} else {
							callback(rgl.getRtnCode(), rgl.getRtnMsg());
						}

					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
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
