/*
 * Cart-screen model that issues each cart and operating-status request to the app server through
 * xUtils HTTP and reports the outcome through the inherited OnMessageResponse and callback
 * methods. Each public method shows the shared progress dialog pd, builds the request from the
 * app_url resource plus apiCode, parses the JSON reply with Gson and compares its rtnCode with the
 * ok_rtncode_str resource. Results are kept in the public fields rcl, cartList and
 * rtnPeratingStatus, which are filled before OnMessageResponse runs so a listener can read them
 * there. A reply that cannot be parsed is reported as callback("-1", null), and a transport error
 * as callback(null, null).
 */
package com.velbetec.jhdj.cart.model;

import android.content.Context;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.Cart;
import com.velbetec.jhdj.cart.model.domain.RtnCartList;
import com.velbetec.jhdj.cart.model.domain.RtnPeratingStatus;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.common.model.JCXModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CartModel extends JCXModel {
	/**
	 * Last parsed cart-list reply; replaced on every successful getCartListData response,
	 * including replies whose code is not the ok code.
	 */
	public RtnCartList rcl;
	/**
	 * Cart items from the latest ok reply of getCartListData; the list object is reused and only
	 * its contents change.
	 */
	public ArrayList<Cart> cartList = new ArrayList<Cart>();
	/**
	 * Last parsed operating-status reply, written by getPeratingStatus before it reports success.
	 */
	public RtnPeratingStatus rtnPeratingStatus;

	public CartModel(Context mContext) {
		super(mContext);
	}

	// 购物车列表
	public void getCartListData(final String apiCode, final boolean isFirst) {

		pd.mDialog.show();
		// Only this request carries the session: the stored JSESSIONID value (empty string if none
		// is saved) is appended as a JHSESSION_ID query parameter, so apiCode is expected to
		// already contain a query string.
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
				// A null body gives no callback at all; only the dismiss at the end of this method
				// runs.
				if (content != null) {
					try {
						final Gson gson = new Gson();
						rcl = gson.fromJson(content, RtnCartList.class);
						if (rcl == null) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						// The list is emptied before the code check, so a reply with a non-ok code
						// also leaves cartList empty.
						cartList.clear();
						if (rcl.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							if (rcl.getCartList() != null
									&& rcl.getCartList().size() > 0) {
								final Gson Kfgson = new Gson();
								if (isFirst) {
									cartList.clear();
								}
								cartList.addAll(rcl.getCartList());
							}

							// Runs after cartList is refilled, so a listener sees the new items;
							// the dialog is dismissed only after this returns.
							OnMessageResponse(apiCode, null);
						} else {
							callback(rcl.getRtnCode(), rcl.getRtnMsg());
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
				LogUtil.e(ex.getMessage()+"");
				// A null code marks a network failure, unlike the "-1" used for a reply that could
				// not be parsed.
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

	/**
	 * 
	 * @Title: addGoods
	 * @Description: 添加购物车
	 * @param @param apiCode
	 * @param @param params
	 * @return void
	 * @throws
	 */
	public void addGoods(final String apiCode,
			HashMap<String, String> params, final String store) {
		// An exception from showing the dialog is swallowed so the request is still sent.
		try {
			pd.mDialog.show();
		} catch (Exception e) {

		}
		// The query is built by hand: a slash after apiCode, then "&key=value" for each entry in
		// HashMap iteration order, values appended as-is; e.g. apiCode "a" and {id=5} give app_url
		// + "a/&id=5".
		StringBuffer buffer = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url)
				+ apiCode + "/");
		Set<Map.Entry<String, String>> set = params.entrySet();
		for (java.util.Map.Entry<String, String> entry : set) {
			buffer.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(buffer.toString());
		RequestParams parms = new RequestParams(buffer.toString());
		x.http().get(parms, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String content) {
				try {
					// The dialog is closed before parsing, so it is gone even when the reply is
					// null or unreadable.
					pd.mDialog.dismiss();
				} catch (Exception e) {

				}
				if (content != null) {
					try {
						final Gson gson = new Gson();
						final Rtn rsl = gson.fromJson(content, Rtn.class);
						// A null parse result gives no callback here, unlike updateGoods, which
						// reports "-1".
						if (rsl != null) {
							if (rsl.getRtnCode().equals(
									mContext.getResources().getString(
											R.string.ok_rtncode_str))) {
								// On success the caller's store argument, not the server message,
								// is passed on with apiCode.
								OnMessageResponse(apiCode, store);
							} else {
								callback(rsl.getRtnCode(), rsl.getRtnMsg());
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
				try {
					pd.mDialog.dismiss();
				} catch (Exception e) {

				}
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

	/**
	 * 
	 * @Title: addGoodsOr
	 * @Description: 添加购物车 ||
	 * @param @param apiCode
	 * @param @param params
	 * @return void
	 * @throws
	 */
	public void addGoodsOr(final String apiCode,
			final HashMap<String, String> params) {
		// Same flow as addGoods, except that success forwards the server's rtnMsg instead of a
		// caller value.
		try {
			pd.mDialog.show();
		} catch (Exception e) {

		}
		StringBuffer buffer = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url)
				+ apiCode + "/");
		Set<Map.Entry<String, String>> set = params.entrySet();
		for (java.util.Map.Entry<String, String> entry : set) {
			buffer.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(buffer.toString());
		RequestParams parms = new RequestParams(buffer.toString());
		x.http().get(parms, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String content) {
				try {
					pd.mDialog.dismiss();
				} catch (Exception e) {

				}
				if (content != null) {
					try {
						final Gson gson = new Gson();
						final Rtn rsl = gson.fromJson(content, Rtn.class);
						if (rsl != null) {
							if (rsl.getRtnCode().equals(
									mContext.getResources().getString(
											R.string.ok_rtncode_str))) {
								// The second argument here is the server message from the ok
								// reply.
								OnMessageResponse(apiCode, rsl.getRtnMsg());
							} else {
								callback(rsl.getRtnCode(), rsl.getRtnMsg());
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
				try {
					pd.mDialog.dismiss();
				} catch (Exception e) {

				}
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
	
	// 刷新购物车信息
	public void updateGoods(final String apiCode,
			HashMap<String, String> params) {
		// Unlike the add methods, a failure to show the dialog is not caught here.
		pd.mDialog.show();
		StringBuffer buffer = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url)
				+ apiCode + "/");

		Set<Map.Entry<String, String>> set = params.entrySet();
		for (java.util.Map.Entry<String, String> entry : set) {
			buffer.append("&" + entry.getKey() + "=" + entry.getValue());
		}

		LogUtil.e(buffer.toString());

		RequestParams parms = new RequestParams(buffer.toString());

		x.http().get(parms, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String content) {

				if (content != null) {
					try {
						final Gson gson = new Gson();
						final Rtn rsl = gson.fromJson(content, Rtn.class);
						// A reply that parses to null is reported as "-1" after closing the
						// dialog; the early return skips the final dismiss.
						if (rsl == null) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}

						if (rsl.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							OnMessageResponse(apiCode, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				// Reached after success, error code, exception or a null body, so the dialog is
				// always closed when onSuccess returns normally.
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

	// 删除购物车
	public void deleteGoods(final String apiCode,
			HashMap<String, String> params) {
		pd.mDialog.show();

		StringBuffer buffer = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url)
				+ apiCode + "/");

		Set<Map.Entry<String, String>> set = params.entrySet();
		for (java.util.Map.Entry<String, String> entry : set) {
			buffer.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(buffer.toString());
		RequestParams parms = new RequestParams(buffer.toString());
		x.http().get(parms, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String content) {
				// Dismissed before parsing; a null body or a null parse result then ends without
				// any callback.
				pd.mDialog.dismiss();
				LogUtil.e("content:" + content);
				if (content != null) {
					try {
						final Gson gson = new Gson();
						final Rtn rsl = gson.fromJson(content, Rtn.class);
						if (rsl != null) {
							if (rsl.getRtnCode().equals(
									mContext.getResources().getString(
											R.string.ok_rtncode_str))) {
								OnMessageResponse(apiCode, null);
							} else {
								callback(rsl.getRtnCode(), rsl.getRtnMsg());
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

	/**
	 * 获取运营状态
	 * 
	 * @param apiCode
	 * @param params
	 */
	public void getPeratingStatus(final String apiCode,
			HashMap<String, String> params) {
		pd.mDialog.show();

		StringBuffer buffer = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url)
				+ apiCode + "/");

		Set<Map.Entry<String, String>> set = params.entrySet();
		for (java.util.Map.Entry<String, String> entry : set) {
			buffer.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(buffer.toString());
		RequestParams parms = new RequestParams(buffer.toString());
		x.http().get(parms, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String content) {
				pd.mDialog.dismiss();
				LogUtil.e("content:" + content);
				if (content != null) {
					try {
						final Gson gson = new Gson();
						// Stored in the field before the code check, so even a non-ok reply
						// replaces the previous status.
						rtnPeratingStatus = gson.fromJson(content,
								RtnPeratingStatus.class);
						if (rtnPeratingStatus != null) {
							if (rtnPeratingStatus.getRtnCode().equals(
									mContext.getResources().getString(
											R.string.ok_rtncode_str))) {
								OnMessageResponse(apiCode, null);
							} else {
								callback(rtnPeratingStatus.getRtnCode(),
										rtnPeratingStatus.getRtnMsg());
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

	// 以 POST 表单提交参数
	public void putPeratingStatus(final String apiCode,
			HashMap<String, String> params) {
		pd.mDialog.show();

		// The URL has no trailing slash and no query; the parameters travel as form body fields of
		// the POST instead.
		RequestParams parms = new RequestParams(mContext.getResources()
				.getString(R.string.app_url)
				+ apiCode);

		Set<Map.Entry<String, String>> set = params.entrySet();
		for (java.util.Map.Entry<String, String> entry : set) {
			parms.addBodyParameter(entry.getKey(), entry.getValue());
		}
		// Only the URI is logged, so the body parameters do not appear in the log.
		LogUtil.e(parms.getUri());
		x.http().post(parms, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String content) {
				pd.mDialog.dismiss();
				LogUtil.e("content:" + content);
				if (content != null) {
					try {
						final Gson gson = new Gson();
						final Rtn rsl = gson.fromJson(content, Rtn.class);
						if (rsl != null) {
							if (rsl.getRtnCode().equals(
									mContext.getResources().getString(
											R.string.ok_rtncode_str))) {
								// Success forwards the server's rtnMsg, as addGoodsOr does.
								OnMessageResponse(apiCode, rsl.getRtnMsg());
							} else {
								callback(rsl.getRtnCode(), rsl.getRtnMsg());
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
