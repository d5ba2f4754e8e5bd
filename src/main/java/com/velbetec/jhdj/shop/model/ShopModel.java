/*
 * ShopModel loads shop data from the server through xUtils HTTP calls, parses the JSON with Gson,
 * and keeps the results in public fields that callers read once notified. Every public method
 * shows the progress dialog and sends a request built from the app_url resource plus the given api
 * code. On success it compares the return code with ok_rtncode_str: a match stores data and calls
 * OnMessageResponse(apiCode, ...), another code goes to callback(code, msg), a parse exception to
 * callback("-1", null), and a network error to callback(null, null). Several fields are shared
 * between methods, for example shopList, which both getShopListData and getCollectionShopListData
 * write.
 */
package com.velbetec.jhdj.shop.model;

import android.content.Context;

import com.google.gson.Gson;
import com.hyphenate.chatuidemo.domain.JhdjCharUser;
import com.hyphenate.chatuidemo.domain.RtnEmJhdjUserInfoList;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.common.model.JCXModel;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.model.domain.RtnPingJiaList;
import com.velbetec.jhdj.main.model.domain.BannerView;
import com.velbetec.jhdj.profile.model.domain.Coupon;
import com.velbetec.jhdj.profile.model.domain.EMUserInfo;
import com.velbetec.jhdj.profile.model.domain.ShopPingJia;
import com.velbetec.jhdj.profile.model.domain.comments;
import com.velbetec.jhdj.shop.model.domain.ClassIfication;
import com.velbetec.jhdj.shop.model.domain.RtnCollectionShopList;
import com.velbetec.jhdj.shop.model.domain.RtnShop;
import com.velbetec.jhdj.shop.model.domain.RtnShopInfo;
import com.velbetec.jhdj.shop.model.domain.RtnShopList;
import com.velbetec.jhdj.shop.model.domain.RtnShopShangJia;
import com.velbetec.jhdj.shop.model.domain.Shop;
import com.velbetec.jhdj.shop.model.domain.storegoodlist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopModel extends JCXModel{
	
	
	/**
	 * Written by two methods in two ways: getShopListData swaps in the server's list object when
	 * it is non-empty, while getCollectionShopListData clears it on a first page and appends to
	 * whatever list object is held at that moment.
	 */
	public ArrayList<Shop> shopList = new ArrayList<Shop>(); 
	/**
	 * Cleared on every parsed getShopListData response, whatever its isFirst value, then refilled
	 * from the response's child categories.
	 */
	public ArrayList<ClassIfication> classIfication = new ArrayList<ClassIfication>(); 
	public ArrayList<BannerView> bannerList = new ArrayList<BannerView>(); 
	public Pagination shopPagination;
	/**
	 * Only updated when a comment page actually holds entries, so an empty page leaves the
	 * previous page's pagination in place.
	 */
	public Pagination pingjiaPagination;
	public String store_allcate_logo;
	/**
	 * Replaced by both GetShopInfo and getShopData; the latter also stamps is_collect onto it.
	 */
	public Shop shop = new Shop();
	/**
	 * Together with newGoodsList and couponsList, emptied by getShopData when isFirst is true and
	 * appended to otherwise, which lets later pages accumulate.
	 */
	public ArrayList<Goods> recommendGoodsList = new ArrayList<Goods>(); 
	public ArrayList<Goods> newGoodsList = new ArrayList<Goods>(); 
	public ArrayList<Coupon> couponsList = new ArrayList<Coupon>();
	/**
	 * This field and storegoodlist, shopCategorys and store_allcate_logo are assigned straight
	 * from the GetShopInfo response, replacing earlier contents rather than merging.
	 */
	public ArrayList<ClassIfication> categoryList = new ArrayList<ClassIfication>(); 
	public ArrayList<storegoodlist> storegoodlist = new ArrayList<storegoodlist>();
	/**
	 * Product reviews accumulated across pages by getPingListData; isFirst resets it.
	 */
	public ArrayList<ShopPingJia> shangpinpingjiaList = new ArrayList<ShopPingJia>(); 
	public List<Category> shopCategorys = new ArrayList<>();
	public comments comment;
	/**
	 * Filled by getShopEmInfo with both sides of a chat, the local user and the user looked up on
	 * the server.
	 */
	public JhdjCharUser jCharUser = new JhdjCharUser(); 
	/**
	 * The whole GetStoreInfo response object, kept only when the return code is the ok code.
	 */
	public RtnShopShangJia shangjia;
	public Pagination collectionShopPagination; 
	
	
	public ShopModel(Context context) {
		super(context);
	}
	
/**
 * 获取店铺商品评价列表
 * @param apiCode
 * @param param
 * @param isFirst
 */
	public void getPingListData(final String apiCode, HashMap<String, String> param,final boolean isFirst) {

		// The dialog is dismissed on every path below: in onError, before the early return on a
		// null parse, and at the end of onSuccess.
		pd.mDialog.show();
		// Params are appended as "&key=value" with no "?" and no URL encoding, in HashMap
		// iteration order; e.g. apiCode "list" with {page=2} gives app_url + "list&page=2".
		StringBuffer url = new StringBuffer(mContext.getResources().getString(R.string.app_url) + apiCode);
		
		for (Map.Entry<String, String> map : param.entrySet()) {
			url.append("&" + map.getKey() + "=" + map.getValue());
		}
        LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());

		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelled) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				// Null code and message mark a network failure, as distinct from a server code or
				// the "-1" used for parse failures.
				callback(null, null);

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String content) {
				LogUtil.e("content:" + content);
				if (content != null) {
					try {
						Gson gson = new Gson();
						RtnPingJiaList rsl = gson.fromJson(content, RtnPingJiaList.class);
						// Gson yields null for an empty body, which is reported as "-1".
						if (rsl == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						// The list is cleared before the return code is checked, so a failed
						// first-page request still leaves the list empty.
						if (isFirst) {
					shangpinpingjiaList.clear();
							
						}
						if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {

							// getComment() is not null-checked; a response without it throws here
							// and is reported through the catch as "-1".
							if (rsl.getComment()
									.getCommlists() != null
									&& rsl.getComment()
											.getCommlists()
											.size() > 0) {
								Gson gson1 = new Gson();
								shangpinpingjiaList.addAll(rsl.getComment()
										.getCommlists());
								pingjiaPagination = rsl.getComment()
										.getPagination();
								
							}

						

							// apiCode is passed back so a listener that issues several requests
							// can tell which one finished.
							OnMessageResponse(apiCode, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}

					} catch (Exception e) {
						e.printStackTrace();
						ShopModel.this.callback("-1", null);
					}

				}

				pd.mDialog.dismiss();
			}

		});
		
	}
	
/**
 * 获取商家列表
 * @param apiCode
 * @param param
 * @param isFirst
 */
	public void getShopListData(final String apiCode, HashMap<String, String> param,final boolean isFirst) {

		pd.mDialog.show();
		// Unlike the review request, a "/" is placed after the api code before the "&key=value"
		// params.
		StringBuffer url = new StringBuffer(mContext.getResources().getString(R.string.app_url) + apiCode + "/");
		
		for (Map.Entry<String, String> map : param.entrySet()) {
			url.append("&" + map.getKey() + "=" + map.getValue());
		}
        LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());

		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelled) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String content) {
				// Dismissed up front, so every later path in this callback already has the dialog
				// closed.
				pd.mDialog.dismiss();
				LogUtil.e("content:" + content);
				if (content != null) {
					try {
						Gson gson = new Gson();
						RtnShopList rsl = gson.fromJson(content, RtnShopList.class);
						if (rsl != null) {
							// Runs for every parsed response, even a failed one; isFirst plays no
							// part in this method.
							classIfication.clear();
							if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {

								if (rsl.getShops() != null && rsl.getShops().size() > 0) {
									Gson gson1 = new Gson();
									// The reference is replaced rather than appended to, so an
									// empty result keeps the previously shown shops.
									shopList = rsl.getShops();

								}
								if (rsl.getChildren_cates() != null && rsl.getChildren_cates().size() > 0) {
									classIfication.addAll(rsl.getChildren_cates());
								}

								// Assigned even when the response carries no pagination, which can
								// leave it null.
								shopPagination = rsl.getPagination();
								
								OnMessageResponse(apiCode, null);
							} else {
								callback(rsl.getRtnCode(), rsl.getRtnMsg());
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						ShopModel.this.callback("-1", null);
					}

				}

				
			}

		});
		
	}
	
/**
 * 获取商铺信息及分类
 * @param apiCode
 * @param param
 * @param isFirst
 */
	public void GetShopInfo(final String apiCode, HashMap<String, String> param,final boolean isFirst) {

		pd.mDialog.show();
		StringBuffer url = new StringBuffer(mContext.getResources().getString(R.string.app_url) + apiCode);
		
		for (Map.Entry<String, String> map : param.entrySet()) {
			url.append("&" + map.getKey() + "=" + map.getValue());
		}
        LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());

		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelled) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String content) {

				LogUtil.e("content:" + content);
				if (content != null) {
					try {
						Gson gson = new Gson();
						RtnShopInfo rtn = gson.fromJson(content, RtnShopInfo.class);
						if (rtn == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						if (rtn.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {

							// The isFirst flag is ignored; every successful call overwrites the
							// shop details and its category and goods lists.
							store_allcate_logo = rtn.getStore_allcate_logo();
							shop = rtn.getShop();
							categoryList = rtn.getGactes();
							storegoodlist = rtn.getStoregoodlist();
							shopCategorys = rtn.getAll_gcates();

							OnMessageResponse(apiCode, null);
						} else {
							ShopModel.this.callback(rtn.getRtnCode(), rtn.getRtnMsg());
						}

					} catch (Exception e) {
						e.printStackTrace();
						ShopModel.this.callback("-1", null);
					}

				}

				pd.mDialog.dismiss();

			}

		});

		
	}
/**
 * 获取商家信息
 * @param apiCode
 * @param param
 */
	public void GetStoreInfo(final String apiCode, HashMap<String, String> param) {
		pd.mDialog.show();
		StringBuffer url = new StringBuffer(mContext.getResources().getString(R.string.app_url) + apiCode);
		
		for (Map.Entry<String, String> map : param.entrySet()) {
			url.append("&" + map.getKey() + "=" + map.getValue());
		}
        LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());

		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelled) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				// Appending "" lets a null exception message be logged as the text "null".
				LogUtil.e(ex.getMessage() + "");
				callback(null, null);

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String content) {
				// Dismissed before parsing, so the branches below need no dismiss of their own.
				pd.mDialog.dismiss();
				LogUtil.e("content:" + content);
				if (content != null) {
					try {
						Gson gson = new Gson();
						RtnShopShangJia rtn = gson.fromJson(content, RtnShopShangJia.class);
						if (rtn != null) {
							if (rtn.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
								
								shangjia = rtn;

								OnMessageResponse(apiCode, null);
							}else if (rtn.getRtnCode().equals("1012")) {
								OnMessageResponse(apiCode,rtn.getRtnMsg());
							}else {
								callback(rtn.getRtnCode(), rtn.getRtnMsg());
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						ShopModel.this.callback("-1", null);
					}

				}

				

			}

		});

	}
	
/**
 * 商家收藏
 * @param apiCode
 * @param param
 */
	public void collectionShop(final String apiCode, HashMap<String, String> param) {

		pd.mDialog.show();
		// Collecting a shop sends only the params and reads back a plain code and message; nothing
		// is stored in the model.
		StringBuffer url = new StringBuffer(mContext.getResources().getString(R.string.app_url) + apiCode+"/");
		
		for (Map.Entry<String, String> map : param.entrySet()) {
			url.append("&" + map.getKey() + "=" + map.getValue());
		}
        LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());

		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelled) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String content) {

				LogUtil.e("content:" + content);
				if (content != null) {
					try {
						Gson gson = new Gson();
						Rtn rtn = gson.fromJson(content, Rtn.class);
						if (rtn == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						if (rtn.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {

							// Success carries no data, so the listener only learns that the
							// collect request for this apiCode went through.
							OnMessageResponse(apiCode, null);
						} else {
							ShopModel.this.callback(rtn.getRtnCode(), rtn.getRtnMsg());
						}

					} catch (Exception e) {
						e.printStackTrace();
						ShopModel.this.callback("-1", null);
					}

				}

				pd.mDialog.dismiss();

			}

		});

	}
/**
 * 取消商家收藏
 * @param apiCode
 * @param param
 */
	public void deleteCollectionShop(final String apiCode, HashMap<String, String> param) {
		pd.mDialog.show();
		// Same flow as collectionShop with a different api code; no local list is changed here, so
		// callers must reload the collected shops themselves.
		StringBuffer url = new StringBuffer(mContext.getResources().getString(R.string.app_url) + apiCode+"/");
		
		for (Map.Entry<String, String> map : param.entrySet()) {
			url.append("&" + map.getKey() + "=" + map.getValue());
		}
        LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());

		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelled) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String content) {

				LogUtil.e("content:" + content);
				if (content != null) {
					try {
						Gson gson = new Gson();
						Rtn rtn = gson.fromJson(content, Rtn.class);
						if (rtn == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						if (rtn.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {

							OnMessageResponse(apiCode, null);
						} else {
							ShopModel.this.callback(rtn.getRtnCode(), rtn.getRtnMsg());
						}

					} catch (Exception e) {
						e.printStackTrace();
						ShopModel.this.callback("-1", null);
					}

				}

				pd.mDialog.dismiss();

			}

		});
	}
	
/**
 * 获取收藏的商家列表
 * @param apiCode
 * @param param
 * @param isFirst
 */
	public void getCollectionShopListData(final String apiCode, HashMap<String, String> param,final boolean isFirst) {

		pd.mDialog.show();
		StringBuffer url = new StringBuffer(mContext.getResources().getString(R.string.app_url) + apiCode + "/");
		
		for (Map.Entry<String, String> map : param.entrySet()) {
			url.append("&" + map.getKey() + "=" + map.getValue());
		}
        LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());

		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelled) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String content) {

				LogUtil.e("content:" + content);
				if (content != null) {
					try {
						Gson gson = new Gson();
						RtnCollectionShopList rsl = gson.fromJson(content, RtnCollectionShopList.class);
						if (rsl == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						if (isFirst) {
				// This clears the shopList that getShopListData also fills, so the two lists
				// cannot be shown at once from this model.
				shopList.clear();
							
						}
						if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {

							if (rsl.getShops() != null && rsl.getShops().size() > 0) {
								Gson gson1 = new Gson();
								// Pages are appended, so paging relies on isFirst being true only
								// for the first request.
								shopList.addAll(rsl.getShops());

							}

							// Kept apart from shopPagination so the collected-shop list pages on
							// its own counters.
							collectionShopPagination = rsl.getPagination();

							OnMessageResponse(apiCode, null);
						} else {
							ShopModel.this.callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}

					} catch (Exception e) {
						e.printStackTrace();
						ShopModel.this.callback("-1", null);
					}

				}

				pd.mDialog.dismiss();

			}

		});
}
	
/**
 * 获取首页商家信息
 * @param apiCode
 * @param param
 * @param isFirst
 */
	public void getShopData(final String apiCode, HashMap<String, String> param,final boolean isFirst) {
		pd.mDialog.show();
		StringBuffer url = new StringBuffer(mContext.getResources().getString(R.string.app_url) + apiCode+"/");
		
		for (Map.Entry<String, String> map : param.entrySet()) {
			url.append("&" + map.getKey() + "=" + map.getValue());
		}
        LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());

		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelled) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String content) {

				LogUtil.e("content:" + content);
				if (content != null) {
					try {
						Gson gson = new Gson();
						RtnShop rs = gson.fromJson(content, RtnShop.class);
						if (rs == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						// All three lists reset together on a first page; the shop object itself
						// is replaced only when the response includes one.
						if (isFirst) {
							recommendGoodsList.clear();
							newGoodsList.clear();
							couponsList.clear();
						}
						if (rs.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {

							if (rs.getShop() != null) {
								shop = rs.getShop();
								// The response-level collected flag is copied onto the shop, so
								// screens can read the collect state from shop alone.
								shop.is_collect = rs.isCollected();
							}

							// Each list is appended only when the server sent entries; a null or
							// empty list leaves the current contents as they are.
							if (rs.getRecommendGoods() != null && rs.getRecommendGoods().size() > 0) {
								recommendGoodsList.addAll(rs.getRecommendGoods());
							}
							if (rs.getNewGoods() != null && rs.getNewGoods().size() > 0) {
								newGoodsList.addAll(rs.getNewGoods());
							}

							if (rs.getCoupons() != null && rs.getCoupons().size() > 0) {
								couponsList.addAll(rs.getCoupons());
							}
							OnMessageResponse(apiCode, null);
						} else {
							ShopModel.this.callback(rs.getRtnCode(), rs.getRtnMsg());
						}

					} catch (Exception e) {
						e.printStackTrace();
						ShopModel.this.callback("-1", null);
					}

				}

				pd.mDialog.dismiss();

			}

		});

		
		
	}

	/**
	 * 根据环信id 获取用户信息
	 * @param apiCode
	 * @param emUserInfo
	 * @param username
	 */
	public void getShopEmInfo(final String apiCode, final EMUserInfo emUserInfo, final String username) {
		pd.mDialog.show();
		// Unlike the other methods, this one POSTs form fields instead of putting params in the
		// URL.
		RequestParams requestParams = new RequestParams(mContext.getResources().getString(R.string.app_url)+apiCode);
		// The session id comes from the app config under "JSESSIONID", defaulting to an empty
		// string when none is saved.
		requestParams.addBodyParameter("JHSESSION_ID",JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		requestParams.addBodyParameter("em_usernames",username);
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String content) {
				LogUtil.e("content:" + content);
				// Dismissed before parsing, so the exception and error paths need no dismiss of
				// their own.
				pd.mDialog.dismiss();
				if (content != null) {
					try {
						Gson gson = new Gson();
						RtnEmJhdjUserInfoList rcl = gson
								.fromJson(
										content,
										RtnEmJhdjUserInfoList.class);
						if (rcl != null) {
							if (rcl.getRtnCode()
									.equals(mContext.getResources()
											.getString(
													R.string.ok_rtncode_str))) {
								if (rcl.getUser_info() != null
										&& rcl.getUser_info()
												.size() > 0) {
									// Only the first user_info entry is used: the "from" side
									// comes from the passed emUserInfo and the "to" side from the
									// server record.
									jCharUser.setEmUserName(username);
									jCharUser.setFromChatUserJhdjName(emUserInfo.getUser_name());
									jCharUser.setFromChatUserJhdjAvator(emUserInfo.getPortrait());
									jCharUser.setToChatUserJhdjAvator(rcl.getUser_info().get(0).getPortrait());
									jCharUser.setToChatUserJhdjName(rcl.getUser_info().get(0).getNickname());
									
								}

								

								// Fires even when user_info was empty, in which case jCharUser
								// still holds the values from any earlier lookup.
								OnMessageResponse(apiCode, null);
							} else {
								callback(rcl.getRtnCode(),
										rcl.getRtnMsg());
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						ShopModel.this.callback("-1", null);

					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				// Reported like the other network failures, with both code and message null.
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cancelled) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
	
	
}
