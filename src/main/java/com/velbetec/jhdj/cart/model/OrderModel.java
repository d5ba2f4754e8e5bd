/*
 * Runs the order, checkout and refund HTTP calls and keeps each result in public fields for the
 * caller to read once it is notified. Each request method follows one pattern. It shows the
 * progress dialog from the superclass and builds a URL from the app_url resource plus the API
 * code. It then sends either a GET with "&key=value" pairs or a POST with body fields through
 * xUtils, and parses the JSON reply with Gson. A reply whose code equals the ok_rtncode_str
 * resource updates fields and calls OnMessageResponse(apiCode, ...); any other code, a null parse,
 * a caught exception or a transport error goes to callback instead. Several requests write the
 * same fields, so the last reply to arrive decides what those fields hold.
 */
package com.velbetec.jhdj.cart.model;

import android.content.Context;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.CheckoutForm;
import com.velbetec.jhdj.cart.model.domain.CheckoutGoodsInfo;
import com.velbetec.jhdj.cart.model.domain.Order;
import com.velbetec.jhdj.cart.model.domain.RtnCheckout;
import com.velbetec.jhdj.cart.model.domain.RtnCreateOrder;
import com.velbetec.jhdj.cart.model.domain.RtnOrder;
import com.velbetec.jhdj.cart.model.domain.RtnOrderList;
import com.velbetec.jhdj.cart.model.domain.RtnSellerOrderList;
import com.velbetec.jhdj.cart.model.domain.RtnTuikuan;
import com.velbetec.jhdj.cart.model.domain.RtnTuikuanList;
import com.velbetec.jhdj.cart.model.domain.SellerOrder;
import com.velbetec.jhdj.cart.model.domain.Shipping;
import com.velbetec.jhdj.cart.model.domain.TuiKuan;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.common.model.JCXModel;
import com.velbetec.jhdj.profile.model.domain.Address;
import com.velbetec.jhdj.profile.model.domain.Coupon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Holds shared result state for every request method below. Each method only starts a request, so
 * fields change later inside the xUtils callback, never before the method returns.
 */
public class OrderModel extends JCXModel {
	/**
	 * Paging info from the most recent list reply. getOrderListData, getSellerOrderListData,
	 * getTuiKuanListData and getSellerTuiKuanListData all overwrite it, so it describes whichever
	 * of those replied last.
	 */
	public Pagination orderPagination;
	/**
	 * Buyer order rows. getOrderListData swaps in the reply's own list object, while evaluate and
	 * the seller action methods clear this list in place.
	 */
	public ArrayList<Order> orderList = new ArrayList<Order>();
	/**
	 * Seller order rows gathered across pages. getSellerOrderListData and getSellerTuiKuanListData
	 * both write into this same list.
	 */
	public ArrayList<SellerOrder> sellerOrderList = new ArrayList<SellerOrder>();
	/**
	 * Goods summary from the last successful addOrderGet reply. It starts as an empty object, so
	 * reads before any reply do not hit null.
	 */
	public CheckoutGoodsInfo checkoutGoodsInfo = new CheckoutGoodsInfo();
	public CheckoutForm checkoutForm = new CheckoutForm();
	/**
	 * Coupons from the last successful addOrderGet reply, replaced by the reply's list object
	 * rather than copied into it.
	 */
	public ArrayList<Coupon> checkoutCouponList = new ArrayList<Coupon>();
	public ArrayList<TuiKuan> tuikuanList = new ArrayList<TuiKuan>();
	/**
	 * Picked by addOrderGet from the checkout form's addresses. It keeps its previous value when
	 * no address carries the default marker.
	 */
	public Address defaultAddress = new Address();
	/**
	 * First shipping method of the last checkout form that addOrderGet parsed.
	 */
	public Shipping defaultShipping = new Shipping();
	/**
	 * Set together with orderSn and orderAmount from a successful addOrder reply. A failed submit
	 * leaves all three at their previous values.
	 */
	public String orderId;
	public String orderSn;
	public String orderAmount;
	/**
	 * Order detail from getOrderInfo, with the extm and goods list copied in from the reply's
	 * separate detail section.
	 */
	public Order order = new Order();
	/**
	 * Refund detail from the last successful getTuikuanInfo reply.
	 */
	public TuiKuan tuiKuan=new TuiKuan();;

	/**
	 * Passes the context up. The request methods read the app_url and ok_rtncode_str resources
	 * through mContext.
	 */
	public OrderModel(Context context) {
		super(context);
	}

	/**
	 * Posts param as form fields to app_url + apiCode. On an ok reply it replaces orderList and
	 * orderPagination outright, so there is no paging append here, and then calls
	 * OnMessageResponse(apiCode, null).
	 */
	public void getOrderListData(final String apiCode,
			HashMap<String, String> param) {

		// The dialog stays up until one of the dismiss calls in onError or onSuccess runs.
		pd.mDialog.show();
		RequestParams requestParams = new RequestParams(mContext.getResources()
				.getString(R.string.app_url) + apiCode);
		// Each map entry becomes one body field. An empty map sends a POST with no fields.
		for (Entry<String, String> item : param.entrySet()) {
			requestParams.addBodyParameter(item.getKey(), item.getValue());
		}
		// Only the URL is logged; the body fields are not part of getUri.
		LogUtil.e(requestParams.getUri());

		// The request is asynchronous, so callers must wait for OnMessageResponse or callback
		// before reading orderList.
		x.http().post(requestParams, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// A network or HTTP failure reports callback(null, null). This keeps it apart from
				// the "-1" code used for an empty or unparseable reply.
				pd.mDialog.dismiss();
				// Appending "" turns a null message into the text "null", so the log call always
				// receives a string.
				LogUtil.e(arg0.getMessage() + "");
				callback(null, null);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				LogUtil.e("getOrderListData" + arg0);
				// A null body skips every branch. Only the dismiss at the end runs, and neither
				// callback nor OnMessageResponse fires.
				if (arg0 != null) {
					Gson gson = new Gson();
					RtnOrderList rsl = gson.fromJson(arg0, RtnOrderList.class);
					// Gson returns null for an empty body, which is reported as code "-1". The
					// dialog is dismissed here because the return skips the final dismiss.
					if (rsl == null) {
						pd.mDialog.dismiss();
						callback("-1", null);
						return;
					}
					// Success is decided only by an exact string match against the ok_rtncode_str
					// resource, so a code that differs in case or spacing counts as a failure.
					if (rsl.getRtnCode().equals(
							mContext.getResources().getString(
									R.string.ok_rtncode_str))) {
						// The reply's list object replaces the field, so code still holding the
						// previous list reference keeps seeing the old rows.
						orderList = (ArrayList<Order>) rsl.getOrderList();
						orderPagination = rsl.getPagination();
						OnMessageResponse(apiCode, null);
					} else {
						LogUtil.e("CODE=" + rsl.getRtnMsg());
						callback(rsl.getRtnCode(), rsl.getRtnMsg());
					}
				}
				pd.mDialog.dismiss();
			}

		});
	}

	/**
	 * Loads seller orders by GET and pages them into sellerOrderList. With isFirst true the list
	 * starts over; with false the reply's rows are appended.
	 */
	public void getSellerOrderListData(final String apiCode,
			HashMap<String, String> param, final boolean isFirst) {

		pd.mDialog.show();
		// Builds the URL as app_url + apiCode + "/" followed by "&key=value" for each entry, with
		// no URL encoding. For example, apiCode "a" and {page=2, size=10} give app_url +
		// "a/&page=2&size=10". The pair order follows HashMap iteration, which is unspecified.
		StringBuffer stb = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		for (Entry<String, String> item : param.entrySet()) {
			stb.append("&" + item.getKey() + "=" + item.getValue());
		}
		LogUtil.e(stb.toString());
		// The whole query is already in the URL string, so no parameters are added to
		// RequestParams.
		x.http().get(new RequestParams(stb.toString()),
				new CommonCallback<String>() {

					@Override
					public void onCancelled(CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						pd.mDialog.dismiss();
						LogUtil.e(arg0.getMessage());
						callback(null, null);
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String arg0) {
						LogUtil.e("content:" + arg0);
						if (arg0 != null) {
							// Any exception while parsing or storing is reported as callback("-1",
							// null). Examples are malformed JSON or a null result code. The
							// dismiss after the try still runs.
							try {
								Gson gson = new Gson();
								RtnSellerOrderList rsl = gson.fromJson(arg0,
										RtnSellerOrderList.class);
								if (rsl == null) {
									pd.mDialog.dismiss();
									callback("-1", null);
									return;
								}
								if (rsl.getRtnCode().equals(
										mContext.getResources().getString(
												R.string.ok_rtncode_str))) {
									// isFirst clears the list even when the page is empty or null.
									// Later pages are appended, so asking for the same page twice
									// adds its rows twice.
									if (isFirst) {
										sellerOrderList.clear();
									}
									// A null or empty list adds no rows, but pagination is still
									// replaced and the listener is still notified.
									if (rsl.getOrderList() != null
											&& rsl.getOrderList().size() > 0) {
										gson = new Gson();
										sellerOrderList.addAll(rsl
												.getOrderList());
									}
									orderPagination = rsl.getPagination();
									OnMessageResponse(apiCode, null);
								} else {
									callback(rsl.getRtnCode(), rsl.getRtnMsg());
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback("-1", null);
							}
						}
						// Also runs for a null body, so every onSuccess path that gets this far
						// closes the dialog exactly once.
						pd.mDialog.dismiss();
					}

				});
	}

	// 添加订单 GET 获取参数
	public void addOrderGet(final String apiCode, HashMap<String, String> param) {

		// Fetches the checkout data for a new order by GET. From one reply it fills
		// checkoutGoodsInfo, checkoutForm, checkoutCouponList, defaultAddress and defaultShipping.
		pd.mDialog.show();
		StringBuffer stb = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		for (Entry<String, String> item : param.entrySet()) {
			stb.append("&" + item.getKey() + "=" + item.getValue());
		}
		LogUtil.e(stb.toString());
		x.http().get(new RequestParams(stb.toString()),
				new CommonCallback<String>() {

					@Override
					public void onCancelled(CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						pd.mDialog.dismiss();
						LogUtil.e(arg0.getMessage());
						callback(null, null);
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String arg0) {
						LogUtil.e("content:" + arg0);
						if (arg0 != null) {
							try {
								Gson gson = new Gson();
								RtnCheckout rsl = gson.fromJson(arg0,
										RtnCheckout.class);
								if (rsl == null) {
									pd.mDialog.dismiss();
									callback("-1", null);
									return;
								}
								if (rsl.getRtnCode().equals(
										mContext.getResources().getString(
												R.string.ok_rtncode_str))) {
									// These three fields are stored before the address and
									// shipping steps. If a later step throws, they already hold
									// the new reply even though the caller receives callback("-1",
									// null).
									checkoutGoodsInfo = rsl.getGoodsInfo();
									checkoutForm = rsl.getCheckoutForm();
									checkoutCouponList = rsl.getCoupons();
									// Scans every address without breaking, so when several carry
									// the marker the last one wins. For example, markers at
									// positions 0 and 2 leave position 2. A null addresss list
									// throws into the catch.
									for (int i = 0; i < rsl.getCheckoutForm().addresss
											.size(); i++) {
										if (rsl.getCheckoutForm().addresss
												.get(i).isDefault.equals("是")) {
											defaultAddress = rsl
													.getCheckoutForm().addresss
													.get(i);
										}
									}

									// Takes the first shipping method as the default. An empty
									// list throws IndexOutOfBoundsException, which the catch
									// reports as "-1", so OnMessageResponse is skipped.
									defaultShipping = rsl.getCheckoutForm().shippingMethods
											.get(0);

									// Runs only after every checkout field above is set, so the
									// caller can read all of them in its response handling.
									OnMessageResponse(apiCode, null);
								} else {
									callback(rsl.getRtnCode(), rsl.getRtnMsg());
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback("-1", null);
							}
						}
						pd.mDialog.dismiss();
					}

				});
	}

	// 添加订单 POST 提交订单
	public void addOrder(final String apiCode, HashMap<String, String> param,
			String storeId) {

		// Submits the order by POST to app_url + apiCode + storeId. The id is appended with no
		// separator, so any slash must come from apiCode: "x/" and "7" give app_url + "x/7".
		pd.mDialog.show();
		RequestParams params = new RequestParams(mContext.getResources()
				.getString(R.string.app_url) + apiCode + storeId);
		for (Entry<String, String> item : param.entrySet()) {
			params.addBodyParameter(item.getKey(), item.getValue());
		}
		LogUtil.e(params.getUri());

		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				pd.mDialog.dismiss();
				LogUtil.e(arg0.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				LogUtil.e("content:" + arg0);
				if (arg0 != null) {
					try {
						Gson gson = new Gson();
						RtnCreateOrder rsl = gson.fromJson(arg0,
								RtnCreateOrder.class);
						if (rsl == null) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						if (rsl.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							// The three order values are assigned before OnMessageResponse fires,
							// so the caller can read them right away in its handler.
							orderId = rsl.getOrderId();
							orderSn = rsl.getOrderSn();
							orderAmount = rsl.getOrderAmount();
							OnMessageResponse(apiCode, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

		});
	}

	/**
	 * Posts a cancel for orderId, which is appended to the URL with no separator. Only the result
	 * code is reported; no field of this model changes.
	 */
	public void cancelOrder(final String apiCode, HashMap<String, String> param,
			String orderId) {

		pd.mDialog.show();
		RequestParams requestParams = new RequestParams(mContext.getResources()
				.getString(R.string.app_url) + apiCode + orderId);
		for (Entry<String, String> item : param.entrySet()) {
			requestParams.addBodyParameter(item.getKey(), item.getValue());
		}
		LogUtil.e(requestParams.getUri());

		x.http().post(requestParams, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				pd.mDialog.dismiss();
				LogUtil.e(arg0.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				LogUtil.e("content:" + arg0);
				if (arg0 != null) {
					try {
						Gson gson = new Gson();
						// Only the base Rtn code and message are read from the reply.
						Rtn rsl = gson.fromJson(arg0, Rtn.class);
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
				pd.mDialog.dismiss();
			}

		});
	}

	/**
	 * Uses the same request shape as cancelOrder under its own API code. Success changes no field
	 * and only calls OnMessageResponse.
	 */
	public void tuikuanOrder(final String apiCode,
			HashMap<String, String> param, String orderId) {

		pd.mDialog.show();
		RequestParams requestParams = new RequestParams(mContext.getResources()
				.getString(R.string.app_url) + apiCode + orderId);
		for (Entry<String, String> item : param.entrySet()) {
			requestParams.addBodyParameter(item.getKey(), item.getValue());
		}
		LogUtil.e(requestParams.getUri());

		x.http().post(requestParams, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				pd.mDialog.dismiss();
				LogUtil.e(arg0.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				LogUtil.e("content:" + arg0);
				if (arg0 != null) {
					try {
						Gson gson = new Gson();
						Rtn rsl = gson.fromJson(arg0, Rtn.class);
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
				pd.mDialog.dismiss();
			}

		});
	}

	/**
	 * Posts an evaluation for orderId and reads the reply as an order list, refilling orderList in
	 * place.
	 */
	public void evaluate(final String apiCode, HashMap<String, String> param,
			String orderId) {

		pd.mDialog.show();
		final RequestParams requestParams = new RequestParams(mContext
				.getResources().getString(R.string.app_url)
				+ apiCode + orderId);
		for (Entry<String, String> item : param.entrySet()) {
			requestParams.addBodyParameter(item.getKey(), item.getValue());
		}
		LogUtil.e(requestParams.getUri());

		x.http().post(requestParams, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				pd.mDialog.dismiss();
				LogUtil.e(arg0.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				LogUtil.e("content:" + arg0);
				if (arg0 != null) {
					try {
						Gson gson = new Gson();
						RtnOrderList rsl = gson.fromJson(arg0,
								RtnOrderList.class);
						if (rsl == null) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						// orderList is emptied before the code check, so a reply with a failing
						// code also leaves it empty. On success the reply's rows are copied into
						// the same list object.
						orderList.clear();
						if (rsl.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							// A null or empty reply list leaves orderList empty but still notifies
							// the caller.
							if (rsl.getOrderList() != null
									&& rsl.getOrderList().size() > 0) {
								gson = new Gson();
								orderList.addAll(rsl.getOrderList());
							}
							OnMessageResponse(apiCode, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

		});

	}

	/**
	 * Loads one order by GET and merges its separate detail section into the order field.
	 */
	public void getOrderInfo(final String apiCode, HashMap<String, String> param) {

		pd.mDialog.show();
		StringBuffer stb = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		for (Entry<String, String> item : param.entrySet()) {
			stb.append("&" + item.getKey() + "=" + item.getValue());
		}
		LogUtil.e(stb.toString());
		x.http().get(new RequestParams(stb.toString()),
				new CommonCallback<String>() {

					@Override
					public void onCancelled(CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						pd.mDialog.dismiss();
						LogUtil.e(arg0.getMessage());
						callback(null, null);
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String arg0) {
						LogUtil.e("content:" + arg0);
						if (arg0 != null) {
							try {
								Gson gson = new Gson();
								RtnOrder rsl = gson.fromJson(arg0,
										RtnOrder.class);
								if (rsl == null) {
									pd.mDialog.dismiss();
									callback("-1", null);
									return;
								}
								if (rsl.getRtnCode().equals(
										mContext.getResources().getString(
												R.string.ok_rtncode_str))) {
									gson = new Gson();
									// order is reassigned before extm and goods are copied in. If
									// the reply lacks the order or the detail, the resulting
									// exception reaches callback("-1", null), and by then order
									// has already been reassigned.
									order = rsl.getOrder();
									order.orderExtm = rsl.getOrderDetail()
											.getOrderExtm();
									order.orderGoodss = rsl.getOrderDetail()
											.getGoodslList();
									OnMessageResponse(apiCode, null);
								} else {
									// A failing reply whose message contains this text goes to
									// OnMessageResponse with the message as its second argument
									// instead of to callback. Other failing replies go to
									// callback. A null message throws and ends in the catch.
									if (rsl.getRtnMsg().indexOf("此订单号不存在") != -1) {
										OnMessageResponse(apiCode,
												rsl.getRtnMsg());
									} else {
										callback(rsl.getRtnCode(),
												rsl.getRtnMsg());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback("-1", null);
							}
						}
						pd.mDialog.dismiss();
					}

				});
	}

	// 取消订单商家
	public void sellerCancelOrder(final String apiCode,
			HashMap<String, String> param, String orderId) {

		// Seller-side cancel. It posts the body fields from param to app_url + apiCode + orderId.
		pd.mDialog.show();
		RequestParams requestParams = new RequestParams(mContext.getResources()
				.getString(R.string.app_url) + apiCode + orderId);
		for (Entry<String, String> item : param.entrySet()) {
			requestParams.addBodyParameter(item.getKey(), item.getValue());
		}
		LogUtil.e(requestParams.getUri());

		x.http().post(requestParams, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				pd.mDialog.dismiss();
				LogUtil.e(arg0.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				LogUtil.e("content:" + arg0);
				if (arg0 != null) {
					try {
						Gson gson = new Gson();
						Rtn rsl = gson.fromJson(arg0, Rtn.class);
						if (rsl == null) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						// orderList is cleared after any parsed reply, whatever its code, so buyer
						// rows need reloading after this call.
						orderList.clear();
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
				pd.mDialog.dismiss();
			}

		});

	}

	// 商家 发货
	public void sellerShippedorder(final String apiCode,
			HashMap<String, String> param, String orderId) {

		// Marks orderId as shipped by POST. The reply handling matches sellerCancelOrder,
		// including the unconditional clearing of orderList.
		pd.mDialog.show();
		RequestParams requestParams = new RequestParams(mContext.getResources()
				.getString(R.string.app_url) + apiCode + orderId);
		for (Entry<String, String> item : param.entrySet()) {
			requestParams.addBodyParameter(item.getKey(), item.getValue());
		}
		LogUtil.e(requestParams.getUri());

		x.http().post(requestParams, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				pd.mDialog.dismiss();
				LogUtil.e(arg0.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				LogUtil.e("content:" + arg0);
				if (arg0 != null) {
					try {
						Gson gson = new Gson();
						Rtn rsl = gson.fromJson(arg0, Rtn.class);
						if (rsl == null) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						orderList.clear();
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
				pd.mDialog.dismiss();
			}

		});

	}

	// 商家验证颖券码
	public void sellerSnCodeOrder(final String apiCode,
			HashMap<String, String> param) {

		// Posts param to app_url + apiCode with no id in the path, so whatever the server checks
		// must travel in param's body fields.
		pd.mDialog.show();
		RequestParams requestParams = new RequestParams(mContext.getResources()
				.getString(R.string.app_url) + apiCode);
		for (Entry<String, String> item : param.entrySet()) {
			requestParams.addBodyParameter(item.getKey(), item.getValue());
		}
		LogUtil.e(requestParams.getUri());

		x.http().post(requestParams, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				pd.mDialog.dismiss();
				LogUtil.e(arg0.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				LogUtil.e("content:" + arg0);
				if (arg0 != null) {
					try {
						Gson gson = new Gson();
						Rtn rsl = gson.fromJson(arg0, Rtn.class);
						if (rsl == null) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						// As in the other seller actions, orderList is emptied whether or not the
						// code check passes.
						orderList.clear();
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
				pd.mDialog.dismiss();
			}

		});

	}

	// 用户获取退款列表
	public void getTuiKuanListData(final String apiCode,
			HashMap<String, String> param, final boolean isFirst) {

		// Pages refund records into tuikuanList by GET, using the same isFirst rule as the seller
		// order list.
		pd.mDialog.show();
		StringBuffer stb = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		for (Entry<String, String> item : param.entrySet()) {
			stb.append("&" + item.getKey() + "=" + item.getValue());
		}
		LogUtil.e(stb.toString());

		x.http().get(new RequestParams(stb.toString()),
				new CommonCallback<String>() {

					@Override
					public void onCancelled(CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						pd.mDialog.dismiss();
						LogUtil.e(arg0.getMessage());
						callback(null, null);
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String arg0) {
						LogUtil.e("content:" + arg0);
						if (arg0 != null) {
							try {
								Gson gson = new Gson();
								RtnTuikuanList rsl = gson.fromJson(arg0,
										RtnTuikuanList.class);
								if (rsl == null) {
									pd.mDialog.dismiss();
									callback("-1", null);
									return;
								}
								// This clears orderList, not tuikuanList, on every parsed reply.
								// tuikuanList itself is reset only through isFirst.
								orderList.clear();
								if (rsl.getRtnCode().equals(
										mContext.getResources().getString(
												R.string.ok_rtncode_str))) {
									// Same rule as the seller list: a first page clears the old
									// refund rows even when it has no rows.
									if (isFirst) {
										tuikuanList.clear();
									}
									if (rsl.getTuikuanList() != null
											&& rsl.getTuikuanList().size() > 0) {
										gson = new Gson();
										tuikuanList.addAll(rsl
												.getTuikuanList());
									}
									// Refund paging shares orderPagination with the order lists,
									// so an order-list reply arriving in between replaces the
									// refund page info.
									orderPagination = rsl.getPagination();
									OnMessageResponse(apiCode, null);
								} else {
									callback(rsl.getRtnCode(), rsl.getRtnMsg());
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback("-1", null);
							}
						}
						pd.mDialog.dismiss();
					}

				});
	}

	// 商家获取退款列表
	public void getSellerTuiKuanListData(final String apiCode,
			HashMap<String, String> param, final boolean isFirst) {

		// Reads seller refunds in the seller order list format, so the rows go into
		// sellerOrderList, the same list getSellerOrderListData fills. A first page therefore
		// drops any seller orders already loaded there.
		pd.mDialog.show();
		StringBuffer stb = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		for (Entry<String, String> item : param.entrySet()) {
			stb.append("&" + item.getKey() + "=" + item.getValue());
		}
		LogUtil.e(stb.toString());

		x.http().get(new RequestParams(stb.toString()),
				new CommonCallback<String>() {

					@Override
					public void onCancelled(CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						pd.mDialog.dismiss();
						LogUtil.e(arg0.getMessage());
						callback(null, null);
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String arg0) {
						LogUtil.e("content:" + arg0);
						if (arg0 != null) {
							try {
								Gson gson = new Gson();
								RtnSellerOrderList rsl = gson.fromJson(arg0,
										RtnSellerOrderList.class);
								if (rsl == null) {
									pd.mDialog.dismiss();
									callback("-1", null);
									return;
								}
								// This runs before the result code is checked, so a first-page
								// response empties the list, even a failing one. Later pages are
								// appended.
								if (isFirst) {
									sellerOrderList.clear();
								}
								if (rsl.getRtnCode().equals(
										mContext.getResources().getString(
												R.string.ok_rtncode_str))) {
									if (rsl.getOrderList() != null
											&& rsl.getOrderList().size() > 0) {
										gson = new Gson();
										sellerOrderList.addAll(rsl
												.getOrderList());
									}
									// Replaced only on an ok reply, even though the list was
									// already cleared above for a first page.
									orderPagination = rsl.getPagination();
									OnMessageResponse(apiCode, null);
								} else {
									callback(rsl.getRtnCode(), rsl.getRtnMsg());
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback("-1", null);
							}
						}
						pd.mDialog.dismiss();
					}

				});
	}

	//退款详情数据 展示
	public void getTuikuanInfo(final String apiCode, HashMap<String, String> param) {

		// Loads one refund by GET, with param in the query string, into tuiKuan.
		pd.mDialog.show();
		StringBuffer stb = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		for (Entry<String, String> item : param.entrySet()) {
			stb.append("&" + item.getKey() + "=" + item.getValue());
		}
		LogUtil.e(stb.toString());
		x.http().get(new RequestParams(stb.toString()),
				new CommonCallback<String>() {

					@Override
					public void onCancelled(CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						pd.mDialog.dismiss();
						LogUtil.e(arg0.getMessage());
						callback(null, null);
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String arg0) {

						// Unlike the other handlers, this one does not log the raw reply.
						if (arg0 != null) {
							try {
								Gson gson = new Gson();
								RtnTuikuan rsl = gson.fromJson(arg0,
										RtnTuikuan.class);
								if (rsl == null) {
									pd.mDialog.dismiss();
									callback("-1", null);
									return;
								}
								if (rsl.getRtnCode().equals(
										mContext.getResources().getString(
												R.string.ok_rtncode_str))) {
									gson = new Gson();
									// tuiKuan takes the reply's object as it is, before the caller
									// is notified.
									tuiKuan = rsl.getTuikuan();
									OnMessageResponse(apiCode, null);
								} else {
									callback(rsl.getRtnCode(), rsl.getRtnMsg());
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback("-1", null);
							}
						}
						pd.mDialog.dismiss();
					}

				});
	}

	// 用户申请退款
	public void tuikuan(final String apiCode, HashMap<String, String> param,
			String tuikuanId) {

		// Applies for a refund by posting to app_url + apiCode + tuikuanId with no separator. The
		// result code is the only output.
		pd.mDialog.show();
		RequestParams requestParams = new RequestParams(mContext.getResources()
				.getString(R.string.app_url) + apiCode + tuikuanId);
		for (Entry<String, String> item : param.entrySet()) {
			requestParams.addBodyParameter(item.getKey(), item.getValue());
		}
		LogUtil.e(requestParams.getUri());

		x.http().post(requestParams, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				pd.mDialog.dismiss();
				LogUtil.e(arg0.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				LogUtil.e("content:" + arg0);
				if (arg0 != null) {
					try {
						Gson gson = new Gson();
						Rtn rsl = gson.fromJson(arg0, Rtn.class);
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
				pd.mDialog.dismiss();
			}

		});
	}

	// 订单再次购买
	public void buyAgainOrder(final String apiCode,
			HashMap<String, String> param) {

		// Sends the buy-again request by GET with param in the query string. Success only calls
		// OnMessageResponse, and no field of this model changes.
		pd.mDialog.show();
		StringBuffer stb = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		for (Entry<String, String> item : param.entrySet()) {
			stb.append("&" + item.getKey() + "=" + item.getValue());
		}
		LogUtil.e(stb.toString());
		x.http().get(new RequestParams(stb.toString()),
				new CommonCallback<String>() {

					@Override
					public void onCancelled(CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						pd.mDialog.dismiss();
						LogUtil.e(arg0.getMessage());
						callback(null, null);
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String arg0) {
						LogUtil.e("content:" + arg0);
						if (arg0 != null) {
							try {
								Gson gson = new Gson();
								Rtn rsl = gson.fromJson(arg0, Rtn.class);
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
						pd.mDialog.dismiss();
					}

				});
	}
	
	//删除订单
	public void delOrder(final String apiCode, HashMap<String, String> param) {
		
		// Deletes an order by GET with param in the query string. orderList is not touched, so
		// rows already loaded stay until the list is fetched again.
		pd.mDialog.show();
		StringBuffer stb = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		for (Entry<String, String> item : param.entrySet()) {
			stb.append("&" + item.getKey() + "=" + item.getValue());
		}
		LogUtil.e(stb.toString());
		x.http().get(new RequestParams(stb.toString()),
				new CommonCallback<String>() {
					
					@Override
					public void onCancelled(CancelledException arg0) {
					}
					
					@Override
					public void onError(Throwable arg0, boolean arg1) {
						pd.mDialog.dismiss();
						LogUtil.e(arg0.getMessage());
						callback(null, null);
					}
					
					@Override
					public void onFinished() {
						
					}
					
					@Override
					public void onSuccess(String arg0) {
						LogUtil.e("content:" + arg0);
						if (arg0 != null) {
							try {
								Gson gson = new Gson();
								Rtn rsl = gson.fromJson(arg0, Rtn.class);
								if (rsl == null) {
									pd.mDialog.dismiss();
									callback("-1", null);
									return;
								}
								if (rsl.getRtnCode().equals(
										mContext.getResources().getString(
												R.string.ok_rtncode_str))) {
									
									// Success carries no data, so the caller's handling of this
									// API code is the only sign the delete was accepted.
									OnMessageResponse(apiCode, null);
								} else {
									callback(rsl.getRtnCode(), rsl.getRtnMsg());
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback("-1", null);
							}
						}
						// Runs after the try whether parsing succeeded, failed with a caught
						// exception or the body was null. The dialog shown at the start is closed
						// here on each of those paths.
						pd.mDialog.dismiss();
					}
				
				});
	}
}
