/*
 * Reads payment and sharing keys from the app configuration under fixed key names through one
 * private helper, returning null for any key that was never set. displaylist fixes which share
 * platforms appear and in what order.
 */
package com.velbetec.jhdj.common;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 支付、分享用的账号和密钥：取自应用配置，没有设置时为null（默认都没有设置）
 */
public class JhdjKeyManager {

	/** 分享面板上的平台 */
	public static final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE };

	public static String getAlipayCallback(Context context) {
		return get("alipay_callback");
	}

	public static String getAlipayParterId(Context context) {
		return get("alipay_parter_id");
	}

	public static String getAlipaySellerId(Context context) {
		return get("alipay_seller_id");
	}

	public static String getRsaAlipayPublic() {
		return get("rsa_alipay_public");
	}

	public static String getRsaPrivate(Context context) {
		return get("rsa_private");
	}

	public static String getWeixinAppId() {
		return get("weixin_app_id");
	}

	/** 微信支付商户号 */
	public static String getWeixinMchId() {
		return get("weixin_mch_id");
	}

	/** 微信支付签名密钥 */
	public static String getWeixinApiKey() {
		return get("weixin_api_key");
	}

	private static String get(String key) {
		// The null default means every caller has to handle null for a key that is missing.
		return JhdjApp.getAPP().getAppConfig().getString(key, null);
	}
}
