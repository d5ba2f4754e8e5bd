/*
 * Settlement model that loads the settlement list and one settlement's detail page from the app
 * server through xUtils GET requests. Both methods show the shared dialog pd, parse the JSON reply
 * with Gson and compare its rtnCode with ok_rtncode_str. On an ok reply they fill the public
 * fields (lists, amounts, settlement and pagination) before calling OnMessageResponse; otherwise
 * they pass the server code and message to callback. A reply that cannot be parsed gives
 * callback("-1", null), and a network error gives callback(null, null).
 */
package com.velbetec.jhdj.cart.model;

import android.content.Context;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.Jiesuan;
import com.velbetec.jhdj.cart.model.domain.OrderXiangQing;
import com.velbetec.jhdj.cart.model.domain.RtnJiesuanList;
import com.velbetec.jhdj.cart.model.domain.RtnJiesuanXiangQing;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.model.JCXModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JiesuanModel extends JCXModel {
	public Pagination pagination;
	public ArrayList<Jiesuan> jiesuanList = new ArrayList<Jiesuan>();
	/**
	 * Order rows of a settlement's detail; grows across pages until a call with isFirst set clears
	 * it.
	 */
	public ArrayList<OrderXiangQing> order_lists = new ArrayList<OrderXiangQing>();
	public Jiesuan jiesuan;
	/**
	 * Amount text copied from the last ok list reply; null until one arrives.
	 */
	public String unjiesuanAmount;
	public String nextjiesuan;

	public JiesuanModel(Context mContext) {
		super(mContext);
	}

	// 结算列表
	public void getJiesuanListData(final String apiCode, final boolean isFirst) {

		pd.mDialog.show();
		// The stored JSESSIONID (empty when none is saved) is appended as JHSESSION_ID, so apiCode
		// must already hold a query string.
		final String url = mContext.getResources().getString(R.string.app_url)
				+ apiCode + "&JHSESSION_ID="
				+ JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "");
		// 日志中不输出会话 ID
		LogUtil.e(mContext.getResources().getString(R.string.app_url) + apiCode);
		final RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String content) {
				LogUtil.e("content:" + content);
				if (content != null) {
					try {
						final Gson gson = new Gson();
						RtnJiesuanList rjl = gson.fromJson(content,
								RtnJiesuanList.class);
						if (rjl == null) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						// The list is cleared only when isFirst is set; later pages append, so
						// calling twice with false keeps both pages' items.
						if (isFirst) {
							jiesuanList.clear();
						}
						if (rjl.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							if (rjl.getJiesuans() != null
									&& rjl.getJiesuans().size() > 0) {
								final Gson Kfgson = new Gson();
								jiesuanList.addAll(rjl.getJiesuans());
							}
							// Both amount fields are overwritten on every ok reply, even one with
							// no settlement items.
							unjiesuanAmount = rjl.getUnjiesuanAmount();
							nextjiesuan = rjl.getNextjiesuan();
							OnMessageResponse(apiCode, null);
						} else {
							callback(rjl.getRtnCode(), rjl.getRtnMsg());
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

	// 结算详情列表
	public void getJiesuanXiangData(final String apiCode,
			HashMap<String, String> params, final boolean isFirst) {

		pd.mDialog.show();
		// Unlike the list request, no slash or session ID is added; each entry is appended as
		// "&key=value" in HashMap order.
		StringBuffer buffer = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url)
				+ apiCode);
		Set<Map.Entry<String, String>> set = params.entrySet();
		for (java.util.Map.Entry<String, String> entry : set) {
			buffer.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(buffer.toString());
		final RequestParams parms = new RequestParams(buffer.toString());

		x.http().get(parms, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String content) {
				LogUtil.e("content:" + content);
				if (content != null) {
					try {
						final Gson gson = new Gson();
						RtnJiesuanXiangQing rjl = gson.fromJson(content,
								RtnJiesuanXiangQing.class);
						if (rjl == null) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						// The clear happens before the code check, so a first-page request with a
						// non-ok code leaves order_lists empty.
						if (isFirst) {
							order_lists.clear();
						}
						if (rjl.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							jiesuan = rjl.getSettlement();
							if (rjl.getOrder_lists() != null
									&& rjl.getOrder_lists().size() != 0) {
								order_lists.addAll(rjl.getOrder_lists());
							}
							// Pagination is replaced on each ok reply so the caller can decide
							// whether to request another page with isFirst false.
							pagination = rjl.getPagination();
							OnMessageResponse(apiCode, null);
						} else {
							callback(rjl.getRtnCode(), rjl.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				// Runs after every non-null-parse outcome as well as after a null body, which
				// produces no callback.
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
