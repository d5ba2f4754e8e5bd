/*
 * Talks to the server about the user's delivery addresses and about province, city and district
 * regions, with one request method per action. Each method shows mDialog, builds a URL from the
 * app_url resource plus the api code, sends a GET or POST and parses the JSON reply with Gson. A
 * reply whose rtnCode matches ok_rtncode_str is reported through OnMessageResponse with the api
 * code. Other codes go to callback with the server's code and message, and exceptions go to
 * callback with "-1". Only the list and region calls store data, in addressList, addressPagination
 * and regionList.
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
import com.velbetec.jhdj.profile.model.domain.Address;
import com.velbetec.jhdj.profile.model.domain.Region;
import com.velbetec.jhdj.profile.model.domain.RtnAddressList;
import com.velbetec.jhdj.profile.model.domain.RtnRegionList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddressModel extends JCXModel{

	public AddressModel(Context context) {
		super(context);
	}

	/**
	 * Grows across pages: getAddressListData clears it only when isFirst is true and the reply
	 * parses; otherwise it appends.
	 */
	public ArrayList<Address> addressList = new ArrayList<Address>();
	
	/**
	 * Replaced wholesale by getRegionListData when a successful reply carries a region list.
	 */
	public ArrayList<Region> regionList = new ArrayList<Region>();
	
	public Address address = new Address();
	
	/**
	 * Pagination from the most recent successful list reply; null until one arrives.
	 */
	public Pagination addressPagination;
	
	/**
	 * 获取我的地址列表
	 * @param api_code 调用的接口apicode
	 */
	public void getAddressListData(final String api_code,
			final boolean isFirst) {
		// mDialog is shown before the request and is dismissed in onError and at the end of
		// onSuccess.
		pd.mDialog.show();
		Resources res = mContext.getResources();
		
		// The session id stored under JSESSIONID is appended after api_code as the JHSESSION_ID
		// parameter, or as an empty value when nothing is stored.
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
				// Transport failures dismiss the dialog and call callback with both arguments
				// null, which keeps them apart from the "-1" used when a reply cannot be handled.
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
						RtnAddressList rsl = gson.fromJson(content,RtnAddressList.class);
						
						// A null parse, as Gson returns for an empty body, dismisses the dialog
						// here and returns early, so the dismissal at the end is skipped.
						if (null==rsl) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						
						// The clear happens before rtnCode is checked, so a first-page request
						// that the server rejects still leaves the list empty.
						if(isFirst){
							addressList.clear();
						}
						
						if (rsl.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							
							// A missing or empty address array adds nothing but still counts as
							// success.
							if(rsl.getAddresses()!=null&&rsl.getAddresses().size()>0){
								gson = new Gson();
								addressList.addAll(rsl.getAddresses());
							}
							// Replaced even when the reply carried no addresses.
							addressPagination = rsl.getPagination();
							OnMessageResponse(api_code, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}

					} catch (Exception e) {
						e.printStackTrace();
						// Any exception lands here and is reported as "-1", including the one
						// thrown when the reply has no rtnCode.
						callback("-1", null);
					}

				} 
				
				// Runs after either outcome of the try, and also when content is null; in that
				// case neither callback nor OnMessageResponse is called.
				pd.mDialog.dismiss();

			}
		});
	}
	
	/**
	 * 修改地址
	 * @param api_code 调用的接口apicode
	 * @param param 传递的参数
	 */
	public void updateAddressData(final String api_code,
			HashMap<String, String> param,String addr_id) {
		pd.mDialog.show();
		// The address id is appended directly after api_code with no separator; for example, api
		// code "addr/update/" and id 12 give app_url + "addr/update/12". Every entry of param goes
		// into the POST body.
		final RequestParams requestParams = new RequestParams(mContext.getResources().getString(R.string.app_url)
				+ api_code+addr_id);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			requestParams.addBodyParameter(entry.getKey(), entry.getValue());
		}
		LogUtil.e(requestParams.getUri());
		x.http().post(requestParams, new Callback.CommonCallback<String>() {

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
				LogUtil.e("content:" + content);
				if (null != content) {
					try {
						Gson gson = new Gson();

						// 处理 response
						Rtn rs = gson.fromJson(content,Rtn.class);
						
						if (null==rs) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						
						if (rs.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							
							// The reply carries nothing to store, so success is signalled only
							// through OnMessageResponse.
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
	
	/**
	 * 新增地址
	 * @param api_code 调用的接口apicode
	 * @param param 传递的参数
	 */
	public void addAddressData(final String api_code,
			HashMap<String, String> param) {
		pd.mDialog.show();
		// Unlike updateAddressData, the URL is only app_url plus api_code, and every entry of
		// param becomes a POST body field.
		final RequestParams requestParams = new RequestParams(mContext.getResources().getString(R.string.app_url)
				+ api_code);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			requestParams.addBodyParameter(entry.getKey(), entry.getValue());
		}
		LogUtil.e(requestParams.getUri());
		x.http().post(requestParams, new Callback.CommonCallback<String>() {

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
						
						if (null==rs) {
							pd.mDialog.dismiss();
							callback("-1", null);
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

	/**
	 * 删除地址
	 * @param api_code 调用的接口apicode
	 * @param param 传入的参数
	 */
	public void deleteAddressData(final String api_code,
			HashMap<String, String> param) {
		pd.mDialog.show();
		// Parameters go into the URL as "&key=value" after a trailing slash, appended as given and
		// in HashMap iteration order; for example, {id=7} gives app_url + api_code + "/&id=7".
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
						
						if (null==rs) {
							pd.mDialog.dismiss();
							callback("-1", null);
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
	
	/**
	 * 设置默认地址
	 * @param api_code 调用的接口apicode
	 * @param param 传入的参数
	 */
	public void setDefaultAddress (final String api_code,
			HashMap<String, String> param){
		pd.mDialog.show();
		// The URL is built the same way as in deleteAddressData: api_code, a slash, then one
		// &key=value per map entry.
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
				LogUtil.e("onSuccessContent:"+content);
				if (null != content) {
					try {
						Gson gson = new Gson();
						
						// 处理 response
						Rtn rs = gson.fromJson(content,Rtn.class);
						
						if (null==rs) {
							pd.mDialog.dismiss();
							callback("-1", null);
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
	
	/**
	 * 获取省，市，区县
	 * @param api_code 调用的接口apicode
	 * @param param 传入的参数
	 */
	public void getRegionListData(final String api_code,
			HashMap<String, String> param) {
		pd.mDialog.show();
		// The URL scheme is the same as in deleteAddressData.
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
				LogUtil.e("content:" + content);
				if (null != content) {
					try {
						Gson gson = new Gson();

						// 处理 response
						RtnRegionList rs = gson.fromJson(content,RtnRegionList.class);
						
						if (null==rs) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						
						if (rs.getRtnCode().equals(
								mContext.getResources().getString(
										R.string.ok_rtncode_str))) {
							// If the list is missing, the previous regionList stays in place, yet
							// OnMessageResponse still fires, so callers then read data from an
							// earlier call.
							if(rs.getRegionListData()!=null){
								regionList = rs.getRegionListData();
							}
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
