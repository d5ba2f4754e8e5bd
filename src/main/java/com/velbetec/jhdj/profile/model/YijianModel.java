/*
 * Sends a form POST to app_url plus the api code, with every map entry as a body parameter. It
 * parses the reply as a plain Rtn and reports it through OnMessageResponse on the ok code,
 * callback with the server's code and message otherwise, or callback with "-1" on an exception.
 */
package com.velbetec.jhdj.profile.model;

import android.content.Context;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.common.model.JCXModel;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class YijianModel extends JCXModel {

	public YijianModel(Context context) {
		super(context);

	}

	/**
	 * Unlike the GET models, there is no trailing slash after apiCode, and the parameters travel
	 * in the request body rather than the URL.
	 */
	public void yijian(final String apiCode,HashMap<String, String> param) {
		pd.mDialog.show();

		RequestParams requestParams = new RequestParams(this.mContext.getResources().getString(R.string.app_url)
				+ apiCode );
		for (Map.Entry<String, String> entry : param.entrySet()) {
			requestParams.addBodyParameter(entry.getKey(), entry.getValue());
		}
		LogUtil.e(requestParams.getUri());
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String content) {
						// The dialog is closed first, so the early return below needs no dismiss
						// of its own.
						pd.mDialog.dismiss();
						LogUtil.e("content:" + content);
						if (content != null) {
							try {
								Gson gson = new Gson();
								Rtn rsl = gson.fromJson(content, Rtn.class);
								// A null result, as Gson gives for an empty body, returns without
								// notifying either listener.
								if (rsl == null) {
									return;
								}
								if (rsl.getRtnCode().equals(YijianModel.this.mContext.getResources().getString(R.string.ok_rtncode_str))) {
									OnMessageResponse(apiCode, null);
								} else {
									callback(rsl.getRtnCode(), rsl.getRtnMsg());
								}
							} catch (Exception e) {
								e.printStackTrace();

								callback("-1", null);
							}
						}

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// Network failure closes the dialog and calls callback with null code and
						// message.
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
