package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's IWXAPI.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	/** Sends a request; its answer comes back to the app's wxapi entry activity. */
	boolean sendReq(BaseReq req);

	/** Hands an answer carried by the intent to the handler; false if the intent carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
