/*
 * Fetches notifications from the server with HTTP GET and keeps the results in public fields that
 * callers read once they are told of success. Each request method builds its URL the same way,
 * shows the progress dialog, and parses the reply with Gson in the callback. A reply whose return
 * code equals the ok string leads to OnMessageResponse with the api code. Any other code goes to
 * callback with the server's code and message, and an exception while handling the reply goes to
 * callback with "-1". The list request appends pages to notifyList, while the single request
 * replaces notify.
 */
package com.velbetec.jhdj.profile.model;

import android.content.Context;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.common.model.JCXModel;
import com.velbetec.jhdj.profile.model.domain.Notify;
import com.velbetec.jhdj.profile.model.domain.RtnNotify;
import com.velbetec.jhdj.profile.model.domain.RtnNotifyList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NotifyModel extends JCXModel {
	
	public NotifyModel(Context context) {
		super(context);
	}
	
	/**
	 * Collects notifications across pages; it is cleared only when a first-page reply parses to a
	 * non-null object, even one whose return code is not ok.
	 */
	public ArrayList<Notify> notifyList = new ArrayList<Notify>();
	/**
	 * Starts as an empty Notify and is replaced as a whole by getNotify on a successful reply.
	 */
	public Notify notify = new Notify();
	
	/**
	 * Paging info from the latest successful list reply; it stays null until one arrives.
	 */
	public Pagination notifyPagination;

	
	/**
	 * Requests one page of notifications; isFirst true clears the list before appending, so a
	 * refresh replaces rather than extends. Parameters follow the api code and a slash as
	 * &key=value in the HashMap's iteration order, so apiCode "list" with {page=2} gives app_url +
	 * "list/&page=2".
	 */
	public void getNotifyListData(final String apiCode,HashMap<String, String> param,final boolean isFirst) {
		pd.mDialog.show();

		final StringBuffer url = new StringBuffer(this.mContext.getResources().getString(R.string.app_url)+ apiCode +"/");
		for (Map.Entry<String, String> entry1 : param.entrySet()) {
			url.append("&"+entry1.getKey() + "=" + entry1.getValue());
		}
		LogUtil.e(url.toString());
		RequestParams requestParams = new RequestParams(url.toString());

		x.http().get(requestParams, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String content) {
						LogUtil.e("content:" + content);
						// A null body skips parsing and falls through to the dismiss below, and
						// neither listener is notified.
						if (content != null) {
							try {
								Gson gson = new Gson();
								RtnNotifyList rnl = gson.fromJson(content, RtnNotifyList.class);
								
								// Gson returns null for an empty body; the dialog is closed here
								// because this return skips the dismiss at the end.
								if (rnl == null) {
									pd.mDialog.dismiss();
									return;
								}
								if(isFirst){
									notifyList.clear();
								}

								if (rnl.getRtnCode().equals(NotifyModel.this.mContext.getResources().getString(R.string.ok_rtncode_str))) {
									// A missing or empty page leaves earlier pages in place.
									if(rnl.getNotifys() != null &&rnl.getNotifys().size()>0){

										Gson gson1 = new Gson();
										notifyList.addAll(rnl.getNotifys());
									}

									// Pagination is stored before the listener runs, so the
									// listener can read it.
									notifyPagination = rnl.getPagination();
									OnMessageResponse(apiCode, null);

								} else {

									callback(rnl.getRtnCode(), rnl.getRtnMsg());

								}
							} catch (Exception e) {
								// A null rtnCode also ends up here, since the equals call above
								// throws.
								e.printStackTrace();

								callback("-1", null);
							}
						}
						// Reached on every path except the early return, including after an
						// exception.
						pd.mDialog.dismiss();

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// Network failure: the dialog closes and callback gets null for both code
						// and message.
						pd.mDialog.dismiss();
						LogUtil.e(ex.getMessage());
						callback(null, null);
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});

	}

	/**
	 * Fetches a single notification with the same URL scheme and outcome routing as
	 * getNotifyListData, storing the parsed item in notify.
	 */
	public void getNotify(final String apiCode,HashMap<String, String> param) {
		pd.mDialog.show();

		final StringBuffer url = new StringBuffer(this.mContext.getResources().getString(R.string.app_url)+ apiCode +"/");
		for (Map.Entry<String, String> entry1 : param.entrySet()) {
			url.append("&"+entry1.getKey() + "=" + entry1.getValue());
		}
		LogUtil.e(url.toString());
		RequestParams requestParams = new RequestParams(url.toString());
		x.http().get(requestParams, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String content) {
						LogUtil.e("content:" + content);
						if (content != null) {
							try {
								Gson gson = new Gson();
								RtnNotify rn = gson.fromJson(content, RtnNotify.class);
								if (rn == null) {
									pd.mDialog.dismiss();
									return;
								}
								if (rn.getRtnCode().equals(NotifyModel.this.mContext.getResources().getString(R.string.ok_rtncode_str))) {
									// notify is set before the listener runs so that the listener
									// sees the new value.
									notify = rn.getNotify();
									OnMessageResponse(apiCode, null);

								} else {
									callback(rn.getRtnCode(), rn.getRtnMsg());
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
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});

	}

	/**
	 * Sends the request as a GET built like the others, but parses the reply only as a plain Rtn
	 * and stores nothing, so the listener learns only that apiCode succeeded.
	 */
	public void deleteNotify(final String apiCode,HashMap<String, String> param) {
		pd.mDialog.show();

		final StringBuffer url = new StringBuffer(this.mContext.getResources().getString(R.string.app_url)+ apiCode +"/");
		for (Map.Entry<String, String> entry1 : param.entrySet()) {
			url.append("&"+entry1.getKey() + "=" + entry1.getValue());
		}
		LogUtil.e(url.toString());
		RequestParams requestParams = new RequestParams(url.toString());
		x.http().get(requestParams, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String content) {
						if (content != null) {
							try {
								Gson gson = new Gson();
								Rtn rs = gson.fromJson(content, Rtn.class);
								if (rs == null) {
									pd.mDialog.dismiss();
									return;
								}
								if (rs.getRtnCode().equals(NotifyModel.this.mContext.getResources().getString(R.string.ok_rtncode_str))) {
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

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						pd.mDialog.dismiss();
						LogUtil.e(ex.getMessage());
						callback(null, null);
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});

	}

}
