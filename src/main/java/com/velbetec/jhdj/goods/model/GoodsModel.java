/*
 * Fetches goods-related data from a JSON HTTP API and keeps the decoded results in public fields
 * for screens to read. Each public method builds a GET URL from the app_url resource, the apiCode
 * and the caller's parameter map, shows mDialog, and sends the request with an xUtils
 * CommonCallback. On a response, Gson decodes the body into the matching Rtn* type. If its rtnCode
 * equals ok_rtncode_str, the relevant fields are updated and OnMessageResponse(apiCode, ...) is
 * called; otherwise callback(code, message) gets the server's code and message. Transport errors
 * reach callback(null, null) and decoding or processing exceptions reach callback("-1", null).
 * Several list loaders write to the same goodsList and goodsPagination, so those fields hold
 * whatever the last answering loader put there.
 */
package com.velbetec.jhdj.goods.model;

import android.content.Context;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.category.model.domain.GoodsAllCategory;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.common.model.JCXModel;
import com.velbetec.jhdj.goods.model.domain.Brand;
import com.velbetec.jhdj.goods.model.domain.Comment;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.model.domain.GoodsCount;
import com.velbetec.jhdj.goods.model.domain.GoodsPropties;
import com.velbetec.jhdj.goods.model.domain.GroupBuyGoods;
import com.velbetec.jhdj.goods.model.domain.Price;
import com.velbetec.jhdj.goods.model.domain.RtnCollectionGoodsList;
import com.velbetec.jhdj.goods.model.domain.RtnCommentList;
import com.velbetec.jhdj.goods.model.domain.RtnGoods;
import com.velbetec.jhdj.goods.model.domain.RtnGoodsList;
import com.velbetec.jhdj.goods.model.domain.RtnGroupBuyGoods;
import com.velbetec.jhdj.goods.model.domain.RtnGroupBuyGoodsList;
import com.velbetec.jhdj.goods.model.domain.RtnSalesLogList;
import com.velbetec.jhdj.goods.model.domain.RtnShopGoodsList;
import com.velbetec.jhdj.goods.model.domain.SalesLog;
import com.velbetec.jhdj.goods.model.domain.cartInfo;
import com.velbetec.jhdj.shop.model.domain.Shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GoodsModel extends JCXModel {

	/**
	 * Shared result list for getGoodsListData, getfeileiListData, getShopGoodsListData,
	 * getCollectionGoodsListData and getSellerGoodsListData. Each of them appends a page and
	 * clears the list first only when called with isFirst true.
	 */
	public ArrayList<Goods> goodsList = new ArrayList<Goods>();
	/**
	 * Filled by getGoodsInfoData and replaced only when a response carries a non-empty
	 * recommendation list, so an empty one leaves the previous entries in place.
	 */
	public ArrayList<Goods> recommendGoodsList = new ArrayList<Goods>();
	/**
	 * Cleared by every getGroupBuyGoodsListData response that decodes, even one with a non-OK
	 * code, and refilled only on an OK code.
	 */
	public ArrayList<GroupBuyGoods> groupbuyGoodsList = new ArrayList<GroupBuyGoods>();
	/**
	 * Replaced as a whole by getGoodsInfoData when the response has goods, and its mark is then
	 * set from the response's collected flag. shop and goodsCount are assigned from the same
	 * response at the same moment, and only in that case.
	 */
	public Goods goods = new Goods();
	public Shop shop = new Shop();
	public GoodsCount goodsCount = new GoodsCount();
	/**
	 * Replaced by getGroupBuyGoodsInfoData only when the response contains goods; otherwise the
	 * previous object or this empty default stays.
	 */
	public GroupBuyGoods groupBuyGoods = new GroupBuyGoods();
	/**
	 * Paged by getCommentsListData: it is cleared when isFirst is true, then each page is
	 * appended.
	 */
	public ArrayList<Comment> commentList = new ArrayList<Comment>();
	/**
	 * Appended to by getSalesLogListData as pages arrive, and also by sellerGoodsChange, which
	 * never clears it.
	 */
	public ArrayList<SalesLog> salesLogList =  new ArrayList<SalesLog>();
	/**
	 * Replaced by reference in getSellerGoodsListData, because the response's list is assigned
	 * rather than added into this one. Code still holding the old instance keeps seeing the old
	 * entries.
	 */
	public ArrayList<Category> sgCategoryList = new ArrayList<Category>();
	/**
	 * Updated only alongside a non-empty goods page in getGoodsListData and getfeileiListData. It
	 * stays null until such a page arrives and is not reset when isFirst clears goodsList.
	 */
	public String hasGoods = null;
	/**
	 * Set by getCommentsListData only when the page has comments; a page with none leaves the
	 * earlier array in place.
	 */
	public String[] statistics;
	private String rootPath;
	
	/**
	 * Written by getGoodsListData, getfeileiListData and getSellerGoodsListData on each OK
	 * response, so it describes whichever of those answered last.
	 */
	public Pagination goodsPagination;
	/**
	 * Each of these paging states is overwritten by its own loader on every OK response. It
	 * becomes null if that response carries no pagination.
	 */
	public Pagination shopGoodsPagination;
	public Pagination collectionGoodsPagination;
	public Pagination commentPagination;
	public Pagination salesLogPagination;
	
	/**
	 * Null until getGoodsInfoData gets an OK response that includes cart info; a later response
	 * without cart info keeps the older value.
	 */
	public cartInfo cartinfo;

	//用户评论获取
	public Comment comment;
	//商品分类信息
	public ArrayList<GoodsAllCategory> goodsCategories = new ArrayList<GoodsAllCategory>();
	//商品品牌信息
	public ArrayList<Brand> goodsBrands = new ArrayList<Brand>();
	//商品价格区间
	public ArrayList<Price> goodsPrice = new ArrayList<Price>();
	//商品属性信息
	public ArrayList<GoodsPropties> goodsProps = new ArrayList<GoodsPropties>();

	/**
	 * mContext, pd, callback and OnMessageResponse used throughout are not declared here, so they
	 * are inherited from JCXModel.
	 */
	public GoodsModel(Context context) {
		super(context);
	}

	// 查询商品列表
	public void getGoodsListData(final String apiCode,
			HashMap<String, String> param, final boolean isFirst) {
		// mDialog is shown before the request goes out. In onSuccess it is dismissed once, either
		// before an early return or at the end, and onError dismisses it too.
		pd.mDialog.show();
		// The URL is app_url + apiCode + "/" followed by "&key=value" for each map entry, in
		// HashMap iteration order, which is unspecified. Keys and values are appended without URL
		// encoding. For apiCode "goods/list" and {page=2} the result is app_url +
		// "goods/list/&page=2". A null param map throws here, after the dialog is already showing.
		StringBuffer url = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		Iterator<Entry<String, String>> iter = param.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
					.next();
			url.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());
		// The callback methods run after this method has returned, so the fields are updated
		// later, not by the time the call returns.
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelledException) {
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				// Network failures report callback(null, null). The null code is distinct from
				// server codes and from the "-1" used for decode and processing failures.
				pd.mDialog.dismiss();
				LogUtil.e(error.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String JsonString) {
				LogUtil.e("====content====" + JsonString);
				// A null body skips all processing: only the final dismiss runs, and neither
				// OnMessageResponse nor callback is called.
				if (JsonString != null) {
					try {
						Gson gson = new Gson();
						// Gson returns null for an empty body. That case is reported as "-1" and
						// the method returns early after hiding the dialog.
						RtnGoodsList rsl = gson.fromJson(JsonString,
								RtnGoodsList.class);
						if (rsl == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						// Clearing happens before the return code is checked, so a first-page
						// request answered with a non-OK code still leaves goodsList empty.
						if (isFirst) {
							goodsList.clear();
						}
						// A null rtnCode throws NullPointerException here, which the catch below
						// reports as "-1".
						if (rsl.getRtnCode().equals(
								mContext.getResources()
										.getString(R.string.ok_rtncode_str))) {
							// hasGoods is updated only together with a non-empty page, so an empty
							// final page keeps the value from the page before it.
							if(rsl.getGoodss() != null && rsl.getGoodss().size() > 0) {
								Gson gson2 = new Gson();
								goodsList.addAll(rsl.getGoodss());
								hasGoods = rsl.getHasGoods();
							}
							// The filter lists for categories, brands, prices and properties are
							// replaced on each response rather than accumulated across pages. Each
							// one is kept unchanged when the response's version is null or empty.
							if(rsl.getCategories() != null && rsl.getCategories().size() > 0){
								Gson gson2 = new Gson();
								goodsCategories.clear();
								goodsCategories.addAll(rsl.getCategories());
							}
							if(rsl.getBrands() != null && rsl.getBrands().size() > 0){
								Gson gson2 = new Gson();								
								goodsBrands.clear();								
								goodsBrands.addAll(rsl.getBrands());								
							}
							if(rsl.getPrices() != null && rsl.getPrices().size() > 0){
								Gson gson2 = new Gson();
								goodsPrice.clear();
								goodsPrice.addAll(rsl.getPrices());
							}
							if(rsl.getGoodsProps() != null && rsl.getGoodsProps().size() > 0){
								Gson gson2 = new Gson();
								goodsProps.clear();
								goodsProps.addAll(rsl.getGoodsProps());
							}
							goodsPagination = rsl.getPagination();
							// A null second argument marks a plain success. getGoodsInfoData also
							// passes "nodata", and sellerGoodsChange passes its edit details
							// instead.
							OnMessageResponse(apiCode, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}
					} catch (Exception e) {
						// Any exception from decoding or from the updates above ends here. Lists
						// may already have been cleared or partly filled when it fires.
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

		});
	}

	// 查询分类下的商品列表
	public void getfeileiListData(final String apiCode,
			HashMap<String, String> param, final boolean isFirst) {
		// Same flow and shared fields as getGoodsListData, except for the URL. Here apiCode is
		// followed directly by the parameters with no "/" between them, so {page=1} gives app_url
		// + apiCode + "&page=1".
		pd.mDialog.show();
		StringBuffer url = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode);
		Iterator<Entry<String, String>> iter = param.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
					.next();
			url.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelledException) {
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(error.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String JsonString) {
				if (JsonString != null) {
					try {
						Gson gson = new Gson();
						RtnGoodsList rsl = gson.fromJson(JsonString,
								RtnGoodsList.class);
						if (rsl == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						// As in getGoodsListData, the list is emptied before the code check, so a
						// non-OK first page still clears it.
						if (isFirst) {
							goodsList.clear();
						}
						if (rsl.getRtnCode().equals(
								mContext.getResources()
										.getString(R.string.ok_rtncode_str))) {
							if (rsl.getGoodss() != null && rsl.getGoodss().size() > 0) {
							Gson gson2 = new Gson();
							goodsList.addAll(rsl.getGoodss());
							hasGoods = rsl.getHasGoods();
							}
							if (rsl.getCategories() != null && rsl.getCategories().size() > 0){
							Gson gson2 = new Gson();
							goodsCategories.clear();
							goodsCategories.addAll(rsl.getCategories());
							}
							if (rsl.getBrands() != null && rsl.getBrands().size() > 0){
							Gson gson2 = new Gson();								
							goodsBrands.clear();								
							goodsBrands.addAll(rsl.getBrands());								
							}
							if (rsl.getPrices() != null && rsl.getPrices().size() > 0){
							Gson gson2 = new Gson();
							goodsPrice.clear();
							goodsPrice.addAll(rsl.getPrices());
							}
							if (rsl.getGoodsProps() != null && rsl.getGoodsProps().size() > 0){
							Gson gson2 = new Gson();
							goodsProps.clear();
							goodsProps.addAll(rsl.getGoodsProps());
							}
							Pagination pagination = rsl.getPagination();
							// goodsPagination is shared with getGoodsListData and
							// getSellerGoodsListData, so the last OK response among them decides
							// the paging state.
							goodsPagination = rsl.getPagination();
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

	// 查询店铺内商品
	public void getShopGoodsListData(final String apiCode,
			HashMap<String, String> param, final boolean isFirst) {
		// Loads a page into the shared goodsList like getGoodsListData, but decodes
		// RtnShopGoodsList. It leaves hasGoods and the filter lists untouched and tracks paging in
		// shopGoodsPagination.
		pd.mDialog.show();
		StringBuffer url = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		Iterator<Entry<String, String>> iter = param.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
					.next();
			url.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelledException) {
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(error.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String JsonString) {
				LogUtil.e("====content====" + JsonString);
				if (JsonString != null) {
					try {
						Gson gson = new Gson();
						RtnShopGoodsList rsl = gson.fromJson(JsonString,
								RtnShopGoodsList.class);
						if (rsl == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						// With isFirst true, the shared list is emptied even when the code below
						// turns out to be non-OK.
						if (isFirst) {
							goodsList.clear();
						}
						if (rsl.getRtnCode().equals(
								mContext.getResources()
										.getString(R.string.ok_rtncode_str))) {
							if (rsl.getGoodss() != null && rsl.getGoodss().size() > 0) {
								Gson gson2 = new Gson();
								goodsList.addAll(rsl.getGoodss());
							}
							shopGoodsPagination = rsl.getPagination();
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

	// 查询收藏的商品
	public void getCollectionGoodsListData(final String apiCode,
			HashMap<String, String> param, final boolean isFirst) {
		// Collected goods also land in the shared goodsList, so a screen reading goodsList sees
		// whichever loader answered last. Paging is kept separately in collectionGoodsPagination.
		pd.mDialog.show();
		StringBuffer url = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		Iterator<Entry<String, String>> iter = param.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
					.next();
			url.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelledException) {
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(error.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String JsonString) {
				LogUtil.e("getCollectionGoodsListDataContent:" + JsonString);
				if (JsonString != null) {
					try {
						Gson gson = new Gson();
						RtnCollectionGoodsList rsl = gson.fromJson(JsonString,
								RtnCollectionGoodsList.class);
						if (rsl == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}

						// Paging follows the same isFirst rule as the other goodsList loaders:
						// clear on the first page, append afterwards.
						if (isFirst) {
							goodsList.clear();
						}
						if (rsl.getRtnCode().equals(
								mContext.getResources()
										.getString(R.string.ok_rtncode_str))) {
							if (rsl.getGoodss() != null && rsl.getGoodss().size() > 0) {
								Gson gson2 = new Gson();
								goodsList.addAll(rsl.getGoodss());
							}
							collectionGoodsPagination = rsl.getPagination();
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

	// 查询团购商品列表
	public void getGroupBuyGoodsListData(final String apiCode) {
		// Takes no parameter map and no isFirst flag, so each call replaces the whole
		// groupbuyGoodsList instead of paging into it.
		pd.mDialog.show();		
		// The session id is read from the app config under "JSESSIONID" and sent as the
		// JHSESSION_ID parameter, directly after apiCode with no "/" separator. When the key is
		// absent, getString's default of an empty string is sent instead.
		String url = mContext.getResources().getString(R.string.app_url)
				+ apiCode + "&JHSESSION_ID="
				+ JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "");
		LogUtil.e(url);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelledException) {
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(error.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String JsonString) {
				System.out.println("getGroupBuyGoodsListDataContent:"
						+ JsonString);
				if (JsonString != null) {
					try {
						Gson gson = new Gson();
						RtnGroupBuyGoodsList rsl = gson.fromJson(JsonString,
								RtnGroupBuyGoodsList.class);
						if (rsl == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						// Cleared before the code check, so a non-OK answer leaves the list empty
						// rather than keeping the previous results.
						groupbuyGoodsList.clear();
						if (rsl.getRtnCode().equals(
								mContext.getResources()
										.getString(R.string.ok_rtncode_str))) {
							if (rsl.getGroupBuyGoods() != null && rsl.getGroupBuyGoods().size() > 0) {
								Gson gson2 = new Gson();
								groupbuyGoodsList.addAll(rsl.getGroupBuyGoods());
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

	// 加载商品信息
	public void getGoodsInfoData(final String apiCode,
			HashMap<String, String> param) {
		// Loads one item's detail view from a single RtnGoods response: goods, shop, counts,
		// recommendations, cart info and the latest comment.
		pd.mDialog.show();
		StringBuffer url = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		Iterator<Entry<String, String>> iter = param.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
					.next();
			url.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelledException) {
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e("onError" + error.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String JsonString) {
				LogUtil.e("content==" + JsonString);
				if (JsonString != null) {
					try {
						Gson gson = new Gson();
						RtnGoods rs = gson.fromJson(JsonString, RtnGoods.class);
						if (rs == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						LogUtil.e("goods==" + rs.getGoods());
						if (rs.getRtnCode().equals(
								mContext.getResources()
										.getString(R.string.ok_rtncode_str))) {
							// shop and goodsCount are replaced only together with goods. If the
							// response has no goods, all three keep their previous values even on
							// an OK code.
							if (rs.getGoods() != null) {
								goods = rs.getGoods();
								// mark carries the collected flag for the detail view.
								// collectionGoods and deleteCollectionGoods do not change it, so
								// it reflects the last detail load.
								goods.mark=rs.isCollected();								
								shop = rs.getShop();
								goodsCount = rs.getGoodsCount();
							}
							if (rs.getRecommendGoods() != null && rs.getRecommendGoods().size() > 0) {
								recommendGoodsList.clear();
								recommendGoodsList.addAll(rs.getRecommendGoods());
							}
							if (rs.getCart_info()!=null ) {
								cartinfo=rs.getCart_info();
							}
							
							// Only the first entry of last_comment is kept. An empty or absent
							// list leaves comment as it was from an earlier load.
							if (rs.getLast_comment() !=null && rs.getLast_comment().size() != 0) {
								comment=rs.getLast_comment().get(0);
							}														
							OnMessageResponse(apiCode, null);
						}
						else if (rs.getRtnCode().equals("1011")) {
							OnMessageResponse(apiCode, "nodata");
						}
						else {
							callback(rs.getRtnCode(), rs.getRtnMsg());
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

	// 加载团购商品信息
	public void getGroupBuyGoodsInfoData(final String apiCode,
			HashMap<String, String> param) {
		// Loads a single group-buy item into groupBuyGoods. Other detail fields such as shop,
		// goodsCount and recommendations are not touched.
		pd.mDialog.show();
		StringBuffer url = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		Iterator<Entry<String, String>> iter = param.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
					.next();
			url.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelledException) {
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(error.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String JsonString) {
				LogUtil.e("content==" + JsonString);
				if (JsonString != null) {
					try {
						Gson gson = new Gson();
						RtnGroupBuyGoods rs = gson.fromJson(JsonString,
								RtnGroupBuyGoods.class);
						if (rs == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						LogUtil.e("goods==" + rs.getGoods());
						if (rs.getRtnCode().equals(
								mContext.getResources()
										.getString(R.string.ok_rtncode_str))) {
							if (rs.getGoods() != null) {
								groupBuyGoods = rs.getGoods();														
							}							
							OnMessageResponse(apiCode, null);
						} else {
							callback(rs.getRtnCode(), rs.getRtnMsg());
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
	// 获取商品评论列表
		public void getCommentsListData(final String apiCode,
				HashMap<String, String> param,final boolean isFirst) {
			// Pages comments into commentList and commentPagination, following the same isFirst
			// rule as the goods loaders.
			pd.mDialog.show();
			StringBuffer url = new StringBuffer(mContext.getResources()
					.getString(R.string.app_url) + apiCode + "/");
			Iterator<Entry<String, String>> iter = param.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
						.next();
				url.append("&" + entry.getKey() + "=" + entry.getValue());
			}
			LogUtil.e(url.toString());
			RequestParams params = new RequestParams(url.toString());
			x.http().get(params, new CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cancelledException) {
				}

				@Override
				public void onError(Throwable error, boolean isOnCallback) {
					pd.mDialog.dismiss();
					LogUtil.e(error.getMessage());
					callback(null, null);
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String JsonString) {
					LogUtil.e("content:"+JsonString);
					if (JsonString != null) {
						try {
							Gson gson = new Gson();
							RtnCommentList rsl = gson.fromJson(JsonString,RtnCommentList.class);
							if (rsl == null) {
								callback("-1", null);
								pd.mDialog.dismiss();
								return;
							}
							// Cleared before the code check, so a non-OK first page leaves
							// commentList empty.
							if(isFirst){
								commentList.clear();
								}
							if(rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))){
								if(rsl.getCommentList() != null && rsl.getCommentList().size() > 0 ){
									Gson gson2 = new Gson();
								    commentList.addAll(rsl.getCommentList());							    
								    // statistics is replaced only when this page has comments, so
								    // an empty page keeps the previous array.
								    statistics=rsl.getStatistics();			
									}								
								commentPagination=rsl.getPagination();
								
								OnMessageResponse(apiCode, null);
							}else{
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
		//收藏商品
	public void collectionGoods(final String apiCode,
			HashMap<String, String> param) {
		// Sends the collect request and reads only the return code and message. No field of this
		// model changes here, including goods.mark.
		pd.mDialog.show();
		StringBuffer url = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		Iterator<Entry<String, String>> iter = param.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
					.next();
			url.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelledException) {
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(error.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String JsonString) {
				LogUtil.e("content:"+JsonString);
				if (JsonString != null) {
					try {
						Gson gson = new Gson();
						Rtn rtn= gson.fromJson(JsonString,Rtn.class);
						if (rtn == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						if(rtn.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))){
						    OnMessageResponse(apiCode, null);
						}else{
							callback(rtn.getRtnCode(), rtn.getRtnMsg());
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
		//取消收藏
	public void deleteCollectionGoods(final String apiCode,
			HashMap<String, String> param) {
		// The flow matches collectionGoods exactly. The two differ only in the apiCode and
		// parameters the caller passes, and neither updates goods.mark.
		pd.mDialog.show();
		StringBuffer url = new StringBuffer(mContext.getResources()
				.getString(R.string.app_url) + apiCode + "/");
		Iterator<Entry<String, String>> iter = param.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
					.next();
			url.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(url.toString());
		RequestParams params = new RequestParams(url.toString());
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelledException) {
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(error.getMessage());
				callback(null, null);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String JsonString) {
				LogUtil.e("content:"+JsonString);
				if (JsonString != null) {
					try {
						Gson gson = new Gson();
						Rtn rtn= gson.fromJson(JsonString,Rtn.class);
						if (rtn == null) {
							callback("-1", null);
							pd.mDialog.dismiss();
							return;
						}
						if(rtn.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))){
						    OnMessageResponse(apiCode, null);
						}else{
							callback(rtn.getRtnCode(), rtn.getRtnMsg());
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
		//加载卖家商品列表
		public void getSellerGoodsListData(final String apiCode,
				HashMap<String, String> param, final boolean isFirst) {
			// Pages seller goods into the shared goodsList and goodsPagination, and also takes the
			// seller's category list from the same response.
			pd.mDialog.show();
			StringBuffer url = new StringBuffer(mContext.getResources()
					.getString(R.string.app_url) + apiCode + "/");
			Iterator<Entry<String, String>> iter = param.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
						.next();
				url.append("&" + entry.getKey() + "=" + entry.getValue());
			}
			LogUtil.e(url.toString());
			RequestParams params = new RequestParams(url.toString());
			x.http().get(params, new CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cancelledException) {
				}

				@Override
				public void onError(Throwable error, boolean isOnCallback) {
					pd.mDialog.dismiss();
					LogUtil.e(error.getMessage());
					callback(null, null);
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String JsonString) {
					LogUtil.e("====content====" + JsonString);
					if (JsonString != null) {
						try {
							Gson gson = new Gson();
							RtnGoodsList rsl = gson.fromJson(JsonString,
									RtnGoodsList.class);
							if (rsl == null) {
								callback("-1", null);
								pd.mDialog.dismiss();
								return;
							}
							if (isFirst) {
								goodsList.clear();
							}
							if (rsl.getRtnCode().equals(
									mContext.getResources()
											.getString(R.string.ok_rtncode_str))) {
								if(rsl.getGoodss() != null && rsl.getGoodss().size() > 0) {
									Gson gson2 = new Gson();
									goodsList.addAll(rsl.getGoodss());
								}
								// When this response has no categories, sgCategoryList keeps the
								// list from the previous response.
								if(rsl.getSgCategories() != null && rsl.getSgCategories().size() > 0) {
									// If the decoded list is not an ArrayList at run time, the
									// cast throws ClassCastException, which the catch reports as
									// "-1".
									sgCategoryList = (ArrayList<Category>)rsl.getSgCategories();								
								}
								goodsPagination = rsl.getPagination();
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
		
		//加载销售记录列表
		public void getSalesLogListData(final String apiCode,
				HashMap<String, String> param, final boolean isFirst) {
			// Pages sales records into salesLogList and salesLogPagination, with the same
			// clear-on-isFirst rule as the other loaders.
			pd.mDialog.show();
			StringBuffer url = new StringBuffer(mContext.getResources()
					.getString(R.string.app_url) + apiCode + "/");
			Iterator<Entry<String, String>> iter = param.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
						.next();
				url.append("&" + entry.getKey() + "=" + entry.getValue());
			}
			LogUtil.e(url.toString());
			RequestParams params = new RequestParams(url.toString());
			x.http().get(params, new CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cancelledException) {
				}

				@Override
				public void onError(Throwable error, boolean isOnCallback) {
					pd.mDialog.dismiss();
					LogUtil.e(error.getMessage());
					callback(null, null);
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String JsonString) {
					LogUtil.e("====content====" + JsonString);
					if (JsonString != null) {
						try {
							Gson gson = new Gson();
							RtnSalesLogList rsl = gson.fromJson(JsonString,
									RtnSalesLogList.class);
							if (rsl == null) {
								callback("-1", null);
								pd.mDialog.dismiss();
								return;
							}
							// Cleared before the code check, so a non-OK first page still leaves
							// salesLogList empty.
							if (isFirst) {
								salesLogList.clear();
							}
							if (rsl.getRtnCode().equals(
									mContext.getResources()
											.getString(R.string.ok_rtncode_str))) {
								if(rsl.getSalesLogs() != null && rsl.getSalesLogs().size() > 0) {
									Gson gson2 = new Gson();
									salesLogList.addAll(rsl.getSalesLogs());
								}
								salesLogPagination = rsl.getPagination();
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
		
		//修改卖家商品，成功时回传 "位置,字段,值"
		public void sellerGoodsChange(final String apiCode,
				HashMap<String, String> param,int position,String column, String value) {
			// The reply is decoded as RtnSalesLogList, and any sales logs it carries are appended
			// to salesLogList without clearing it first.
			pd.mDialog.show();
			// These are copied into final locals so the anonymous callback can read them. The edit
			// is echoed back from these values rather than read from the server's reply.
			final int column_position = position;
			final String column_name = column;
			final String column_value = value;
			StringBuffer url = new StringBuffer(mContext.getResources()
					.getString(R.string.app_url) + apiCode + "/");
			Iterator<Entry<String, String>> iter = param.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
						.next();
				url.append("&" + entry.getKey() + "=" + entry.getValue());
			}
			LogUtil.e(url.toString());
			RequestParams params = new RequestParams(url.toString());
			x.http().get(params, new CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cancelledException) {
				}

				@Override
				public void onError(Throwable error, boolean isOnCallback) {
					pd.mDialog.dismiss();
					LogUtil.e(error.getMessage());
					callback(null, null);
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String JsonString) {
					LogUtil.e("content："+JsonString);
					if (JsonString != null) {
						try {
							Gson gson = new Gson();
							RtnSalesLogList rsl = gson.fromJson(JsonString,RtnSalesLogList.class);
							if (rsl == null) {
								callback("-1", null);
								pd.mDialog.dismiss();
								return;
							}
							if(rsl.getRtnCode().equals(
									mContext.getResources()
											.getString(R.string.ok_rtncode_str))){
								if(rsl.getSalesLogs()!=null && rsl.getSalesLogs().size()>0){
							    Gson gson2 = new Gson();
							    salesLogList.addAll(rsl.getSalesLogs());
								}
								// OnMessageResponse gets position, column and value joined by
								// commas. For example, position 3, column "price" and value "9.9"
								// give "3,price,9.9". A comma inside column or value would make a
								// split on "," return more than three parts.
								OnMessageResponse(apiCode, column_position+","+column_name+","+column_value);
							  }else {
								callback(rsl.getRtnCode(), rsl.getRtnMsg());
							}
						}catch (Exception e) {
							e.printStackTrace();
							callback("-1", null);
						}
					}
					pd.mDialog.dismiss();						
				}

			});
		}
		
		//获取优惠券
		public void getCoupon(final String apiCode,HashMap<String, String> param) {
			// Reports only success or failure: nothing beyond rtnCode and rtnMsg is read from the
			// reply, and no field changes.
			pd.mDialog.show();
			StringBuffer url = new StringBuffer(mContext.getResources()
					.getString(R.string.app_url) + apiCode + "/");
			Iterator<Entry<String, String>> iter = param.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
						.next();
				url.append("&" + entry.getKey() + "=" + entry.getValue());
			}
			LogUtil.e(url.toString());
			RequestParams params = new RequestParams(url.toString());
			x.http().get(params, new CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cancelledException) {
				}

				@Override
				public void onError(Throwable error, boolean isOnCallback) {
					pd.mDialog.dismiss();
					LogUtil.e(error.getMessage());
					callback(null, null);
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String JsonString) {
					if (JsonString != null) {
						try {
							Gson gson = new Gson();
							Rtn rs = gson.fromJson(JsonString, Rtn.class);
							if (rs == null) {
								callback("-1", null);
								pd.mDialog.dismiss();
								return;
							}
							// A null rtnCode throws here and is reported as "-1" by the catch,
							// like in every other handler in this class.
							if (rs.getRtnCode().equals(
									mContext.getResources()
											.getString(R.string.ok_rtncode_str))) {
								OnMessageResponse(apiCode, null);
							} else {
								callback(rs.getRtnCode(), rs.getRtnMsg());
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
	
}
