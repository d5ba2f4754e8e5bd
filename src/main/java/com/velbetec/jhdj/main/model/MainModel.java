/*
 * Holds the home-screen data and fills it from four server calls whose callbacks share the model's
 * public fields. getHome loads the categories, ads, top slides, promotions and the first
 * recommended groups. getHomeRecommendGoods adds further recommended pages to the same dataLists.
 * getHomeAd refreshes only bannerList, and switchLocationAddress posts the chosen location and
 * stores is_open and the city. Each call parses its reply with Gson and, on a success code,
 * updates its fields before OnMessageResponse(apiCode, null), so the caller reads them after that
 * call. Error codes, null parses and exceptions go to callback with the server code or "-1", and
 * network errors go to callback(null, null).
 */
package com.velbetec.jhdj.main.model;

import android.content.Context;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.model.JCXModel;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.model.domain.RecomList;
import com.velbetec.jhdj.goods.model.domain.RtnGoodsLists;
import com.velbetec.jhdj.main.model.domain.BannerView;
import com.velbetec.jhdj.main.model.domain.Gcategory;
import com.velbetec.jhdj.main.model.domain.RtnBannerList;
import com.velbetec.jhdj.main.model.domain.RtnLocation;
import com.velbetec.jhdj.main.model.domain.RtnhomeList;
import com.velbetec.jhdj.main.model.domain.miaosha;
import com.velbetec.jhdj.main.model.domain.scategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * bannerList is written by getHome (topslides) and by getHomeAd (banners), so the reply that
 * succeeds last decides its content. switchLocationAddress also empties it.
 */
public class MainModel extends JCXModel {

	/** 是否开通 */
	public String is_open;
	/** 推荐列表信息 */
	public Pagination recommendPagination;
	/** 广告轮播列表 */
	public ArrayList<BannerView> bannerList = new ArrayList<>();
	/** recommends列表 */
	public ArrayList dataLists = new ArrayList();
	/** 服务分类列表 */
	public ArrayList<scategory> scategories = new ArrayList<>();
	/** 商品分类列表 */
	public ArrayList<Gcategory> gcategories = new ArrayList<>();
	/** 广告列表 */
	public ArrayList<BannerView> ads = new ArrayList<>();
	/** 促销商品列表 */
	public ArrayList<miaosha> promotions = new ArrayList<>();

	public MainModel(Context context) {
		super(context);
	}

	// 获取首页
	public void getHome(final String apiCode) {
		// The dialog is shown here, and each onSuccess path and onError dismisses it.
		pd.mDialog.show();
		// The parameters are appended with &, so apiCode is expected to carry its own query string
		// already.
		String url = mContext.getResources().getString(R.string.app_url)
				+ apiCode
				+ "&JHSESSION_ID="
				+ JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "");
		LogUtil.e(url);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (result != null) {
					try {
						Gson gson = new Gson();
						RtnhomeList rgl = gson.fromJson(result,
								RtnhomeList.class);
						if (rgl == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						// A reply without rtnCode throws here, and the catch reports "-1".
						if (rgl.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							// Everything is cleared only on a success code, so an error
							// response keeps the lists already loaded.
							dataLists.clear();
							bannerList.clear();
							scategories.clear();
							gcategories.clear();
							promotions.clear();
							ads.clear();
							// The fields are assigned the reply's lists rather than filled, so
							// after a success they are new instances. A list missing from the
							// reply leaves the old list, which was just cleared.
							if (rgl.getScategories() != null) {
								Gson categoryGson = new Gson();
								scategories = rgl.getScategories();
							}
							if (rgl.getGcategories() != null) {
								gcategories = rgl.getGcategories();
							}
							if (rgl.getAds() != null) {
								ads = rgl.getAds();
							}
							if (rgl.getTopslides() != null) {
								bannerList = rgl.getTopslides();
							}
							if (rgl.getPromotions() != null) {
								promotions = rgl.getPromotions();
							}
							// A reply without recommends throws here. The catch then reports "-1",
							// and the fields cleared or replaced above keep their new state.
							if (rgl.getRecommends().getRecom_list() != null
									&& rgl.getRecommends().getRecom_list()
											.size() != 0) {
								Gson booksGson = new Gson();
								List<RtnGoodsLists> goodss = rgl.getRecommends()
										.getRecom_list();
								// Each group adds a header List<String> [recom_id, recom_name],
								// then goods in pairs. Goods g0..g3 give rows [g0,g1] and [g2,g3].
								// With one or three goods, the last good gets a row of its own.
								// Goods after g3 are left out, as each group shows two rows.
								for (int i = 0; i < goodss.size(); i++) {
									RtnGoodsLists rtnGoodsLists = goodss.get(i);
									List<String> map = new ArrayList<>();
									map.add(rtnGoodsLists.getRecom_id());
									map.add(rtnGoodsLists.getRecom_name());
									// dataLists is a raw ArrayList that holds List<String> headers
									// and ArrayList<Goods> rows side by side, so a reader must
									// check each item's element type to tell them apart.
									dataLists.add(map);
									List<Goods> goods = rtnGoodsLists
											.getGoods_list();
									ArrayList<Goods> twogoods = new ArrayList<Goods>();
									ArrayList<Goods> threegoods = new ArrayList<Goods>();
									for (int k = 0; k < goods.size() && k < 4; k++) {
										if ((k == 0) || (k == 1)) {
											if (k == 0) {
												twogoods.add(goods.get(k));
											} else {
												twogoods.add(goods.get(k));
												dataLists.add(twogoods);
												// Setting the row to null after it is added stops
												// the checks after the loop from adding it a second
												// time.
												twogoods = null;
											}
										} else if (k == 2) {
											threegoods.add(goods.get(k));
										} else {
											threegoods.add(goods.get(k));
											dataLists.add(threegoods);
											threegoods = null;
										}
									}
									// A row left with one good is added too, so the good shows.
									if (twogoods != null && twogoods.size() > 0) {
										dataLists.add(twogoods);
									}
									if (threegoods != null && threegoods.size() > 0) {
										dataLists.add(threegoods);
									}
								}
							}
							// This is set from every success reply, even one with no groups, so
							// paging follows the newest reply.
							recommendPagination = rgl.getRecommends()
									.getPagination();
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
				// Reached after both the success and the error-code branch, so one dismiss covers
				// both.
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

	// 加载更多首页推荐商品
	public void getHomeRecommendGoods(final String apiCode,
			HashMap<String, String> param, final boolean isFirst) {
		pd.mDialog.show();
		// Each param entry is appended as &key=value in HashMap order, which is unspecified.
		// Example: {page=2} gives app_url + apiCode + "&page=2". A session id is sent only if
		// param holds one.
		StringBuffer url = new StringBuffer(mContext.getResources().getString(
				R.string.app_url)
				+ apiCode);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			url.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());

		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// The whole raw reply is logged before parsing.
				LogUtil.e("getHomeRecommendGoodsContent:" + result);
				if (result != null) {
					try {
						Gson gson = new Gson();
						RecomList rgl = gson.fromJson(result, RecomList.class);
						if (rgl == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						if (rgl.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							// Cleared only on a success code. Without isFirst, new groups
							// append after the rows already in dataLists.
							if (isFirst) {
								dataLists.clear();
							}
							// Groups become rows just as in getHome: one header, then at most two
							// rows of at most two goods each.
							if (rgl.getRecommends().getRecom_list() != null
									&& rgl.getRecommends().getRecom_list()
											.size() != 0) {
								Gson booksGson = new Gson();
								List<RtnGoodsLists> goodss = rgl.getRecommends()
										.getRecom_list();
								for (int i = 0; i < goodss.size(); i++) {
									RtnGoodsLists rtnGoodsLists = goodss.get(i);
									List<String> map = new ArrayList<>();
									map.add(rtnGoodsLists.getRecom_id());
									map.add(rtnGoodsLists.getRecom_name());
									dataLists.add(map);
									List<Goods> goods = rtnGoodsLists
											.getGoods_list();
									ArrayList<Goods> twogoods = new ArrayList<Goods>();
									ArrayList<Goods> threegoods = new ArrayList<Goods>();
									for (int k = 0; k < goods.size() && k < 4; k++) {
										if ((k == 0) || (k == 1)) {
											if (k == 0) {
												twogoods.add(goods.get(k));
											} else {
												twogoods.add(goods.get(k));
												dataLists.add(twogoods);
												twogoods = null;
											}
										} else if (k == 2) {
											threegoods.add(goods.get(k));
										} else {
											threegoods.add(goods.get(k));
											dataLists.add(threegoods);
											threegoods = null;
										}
									}
									// A row left with one good is added too, so the good shows.
									if (twogoods != null && twogoods.size() > 0) {
										dataLists.add(twogoods);
									}
									if (threegoods != null && threegoods.size() > 0) {
										dataLists.add(threegoods);
									}
								}
							}
							// Replaced on each success reply, so the next page request can read
							// the newest paging state.
							recommendPagination = rgl.getRecommends()
									.getPagination();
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

	// 广告列表接口
	public void getHomeAd(final String apiCode) {
		// The dialog is shown here, and each onSuccess path and onError dismisses it.
		pd.mDialog.show();
		String url = mContext.getResources().getString(R.string.app_url)
				+ apiCode
				+ "&JHSESSION_ID="
				+ JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "");
		LogUtil.e(url);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (result != null) {
					try {
						Gson gson = new Gson();
						RtnBannerList rbl = gson.fromJson(result,
								RtnBannerList.class);
						// A null parse reports "-1" and returns early, so the dismiss there stands
						// in for the one at the end.
						if (rbl == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						if (rbl.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							// Cleared only on a success code and then filled in place, so
							// the list instance is kept, unlike getHome.
							bannerList.clear();
							if (rbl.getBanners() != null
									&& rbl.getBanners().size() > 0) {
								Gson bannerGson = new Gson();
								bannerList.addAll(rbl.getBanners());
							}
							// 回掉Controller层函数
							OnMessageResponse(apiCode, null);
						} else {
							callback(rbl.getRtnCode(), rbl.getRtnMsg());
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

	// 切换地址接口
	public void switchLocationAddress(final String apiCode,
			HashMap<String, String> param, final boolean isShowPD) {
		LogUtil.e("调用切换地址接口");
		// isShowPD governs only the dialog, and every show and dismiss in this method checks it,
		// so a silent switch leaves the dialog untouched.
		if (isShowPD) {
			pd.mDialog.show();
		}
		// The parameters go into the POST body through addBodyParameter, and no session id is
		// added to the URL.
		RequestParams requestParams = new RequestParams(mContext.getResources()
				.getString(R.string.app_url) + apiCode);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			requestParams.addBodyParameter(entry.getKey(), entry.getValue());
		}
		LogUtil.e(requestParams.getUri());

		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// The stored JSESSIONID is read before parsing. If none is stored,
				// JhdjApp.saveSessionText(mContext) is called whatever the reply holds, even when
				// it is null.
				String locSession = JhdjApp.getAPP().getAppConfig()
						.getString("JSESSIONID", "");
				LogUtil.e(result);
				if (locSession == null || locSession.length() == 0) {
					JhdjApp.saveSessionText(mContext);
				}
				if (result != null) {
					try {
						Gson gson = new Gson();
						RtnLocation rbl = gson
								.fromJson(result, RtnLocation.class);
						if (rbl == null) {
							callback("-1", null);
							if (isShowPD) {
								pd.mDialog.dismiss();
							}
							return;
						}
						// bannerList is emptied for any parsed reply, an error code included,
						// because this runs before the code is checked.
						bannerList.clear();
						if (rbl.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							// is_open and the city are taken straight from the reply's public
							// fields, and the city is passed to JhdjApp.getInstance().setCity.
							is_open = rbl.is_region_open;
							JhdjApp.getInstance().setCity(rbl.city);
							OnMessageResponse(apiCode, null);
						} else {
							callback(rbl.getRtnCode(), rbl.getRtnMsg());
						}

					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				if (isShowPD) {
					pd.mDialog.dismiss();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (isShowPD) {
					pd.mDialog.dismiss();
				}
				// Appending "" turns a null message into the string "null" for the log.
				LogUtil.e(ex.getMessage() + "");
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
