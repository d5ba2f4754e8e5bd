/*
 * Fetches the user's coupon list page by page and sends claim and delete requests for coupons.
 * Each method shows mDialog, sends a GET built from the app_url resource and the api code, parses
 * the JSON reply with Gson and compares rtnCode with ok_rtncode_str. A match goes to
 * OnMessageResponse with the api code, other codes go to callback with the server's code and
 * message, and exceptions go to callback with "-1". getCouponListData is the only method that
 * stores results, in couponList and couponPagination.
 */
package com.velbetec.jhdj.profile.model;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.common.model.JCXModel;
import com.velbetec.jhdj.profile.model.domain.Coupon;
import com.velbetec.jhdj.profile.model.domain.RtnCouponList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CouponModel extends JCXModel{
	
	public CouponModel(Context context) {
		super(context);
	}

	/**
	 * Accumulates across pages; it is cleared only when getCouponListData runs with isFirst true
	 * and the reply parses.
	 */
	public ArrayList<Coupon> couponList = new ArrayList<Coupon>();
	
	public Coupon coupon = new Coupon();
	
	/**
	 * Pagination from the latest successful list reply; null before the first one.
	 */
	public Pagination couponPagination;
	
	/**
	 * 获取我的优惠券
	 * @param api_code 调用的接口apicode
	 */
	public void getCouponListData(final String api_code,
			final boolean isFirst) {
		pd.mDialog.show();
		Resources res = mContext.getResources();
		
		// The URL is api_code followed by the JHSESSION_ID parameter holding the stored session
		// id, or an empty value when none is stored.
		String url = res.getString(R.string.app_url)+ api_code+"&JHSESSION_ID="+JhdjApp.getAPP().getAppConfig().getString("JSESSIONID","");
		// the session id is kept out of the log
		LogUtil.e(res.getString(R.string.app_url)+ api_code);
		final RequestParams params = new RequestParams(url);
		
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// Transport errors call callback(null, null), which keeps them apart from the "-1"
				// used for replies that cannot be handled.
				pd.mDialog.dismiss();
				LogUtil.e(arg0.getMessage());
				
				callback(null, null);
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String content) {
				LogUtil.e("content:" + content);
				if (null != content) {
					try {
						Gson gson = new Gson();

						// 处理 response
						RtnCouponList rsl = gson.fromJson(content,RtnCouponList.class);
						
						if (null==rsl) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						
						// The list is cleared before the rtnCode check, so a rejected first-page
						// reply still empties it.
						if(isFirst){
							couponList.clear();
						}
						
						if (rsl.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							
							// A missing or empty coupon array appends nothing, but pagination is
							// still replaced and success is still reported.
							if(rsl.getCoupones()!=null&&rsl.getCoupones().size()>0){
								gson = new Gson();
								couponList.addAll(rsl.getCoupones());
							}
							couponPagination = rsl.getPagination();
							OnMessageResponse(api_code, null);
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
	 * 领取优惠劵
	 * @param api_code 调用的接口apicode
	 * @param param 传递的参数
	 */
	public void getCoupon(final String api_code,
			HashMap<String, String> param) {
		pd.mDialog.show();
		// Parameters are appended as "&key=value" after a slash, in HashMap iteration order; for
		// example, {id=3} gives app_url + api_code + "/&id=3".
		StringBuffer url = new StringBuffer(mContext.getResources().getString(R.string.app_url)
				+ api_code+"/");
		
		for(Map.Entry<String,String> entry :param.entrySet()){
			url.append("&"+entry.getKey()+"="+ entry.getValue());
		}
		
		LogUtil.e(url.toString());
		
		RequestParams params = new RequestParams(url.toString());
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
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
			public void onSuccess(String content) {
				if (null != content) {
					try {
						Gson gson = new Gson();

						// 处理 response
						Rtn rs = gson.fromJson(content,Rtn.class);
						
						// On a null parse the dialog is dismissed and the method returns without
						// calling callback or OnMessageResponse.
						if (null==rs) {
							pd.mDialog.dismiss();
							return;
						}
						
						if (rs.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							OnMessageResponse(api_code, null);
						} else {
							callback(rs.getRtnCode(), rs.getRtnMsg());
						}

					} catch (Exception e) {
						e.printStackTrace();
						// Exceptions, such as the one thrown when a reply has no rtnCode, are
						// reported as "-1".
						callback("-1", null);
					}

				} 

				pd.mDialog.dismiss();
			}
		});
	}
	
	/**
	 * 删除优惠劵
	 * @param api_code 调用的接口apicode
	 * @param param 传递的参数
	 */
	public void deleteCoupon(final String api_code,
			HashMap<String, String> param) {
		pd.mDialog.show();
		// The URL is built as in getCoupon: api_code, a slash, then one &key=value per map entry.
		StringBuffer url = new StringBuffer(mContext.getResources().getString(R.string.app_url)
				+ api_code+"/");
		
		for(Map.Entry<String,String> entry :param.entrySet()){
			url.append("&"+entry.getKey()+"="+ entry.getValue());
		}
		
		LogUtil.e(url.toString());
		
		RequestParams params = new RequestParams(url.toString());
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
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
			public void onSuccess(String content) {
				if (null != content) {
					try {
						Gson gson = new Gson();

						// 处理 response
						Rtn rs = gson.fromJson(content,Rtn.class);
						
						// As in getCoupon, a null parse only dismisses the dialog and ends the
						// handling with no callback.
						if (null==rs) {
							pd.mDialog.dismiss();
							return;
						}
						
						if (rs.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							OnMessageResponse(api_code, null);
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
