package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp: the answer handed to IWXAPIEventHandler.onResp.
 * errCode 0 means done; any other value means not done.
 */
public abstract class BaseResp {

	public int errCode;

	public abstract int getType();
}
