/*
 * Builds signed WeChat Pay messages: genProductArgs makes the order request XML, decodeXml
 * flattens the reply, and sendPayReq hands the prepay id to the SDK. Both builders put their
 * fields in a TreeMap so genSign sees them sorted by name. Each builder signs with a fresh nonce
 * and the key from JhdjKeyManager.
 */
package com.velbetec.jhdj.wxapi;

import android.content.Context;
import android.util.Xml;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velbetec.jhdj.common.JhdjKeyManager;

import org.xmlpull.v1.XmlPullParser;
import org.xutils.common.util.LogUtil;

import java.io.StringReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 微信支付：统一下单参数、应答解析、调起支付（账号和密钥取自JhdjKeyManager）
 */
public class WxPayUtil {

	/**
	 * 用预支付单号调起微信支付，结果回到WXPayEntryActivity
	 */
	public static void sendPayReq(Context context, String prepayId) {
		PayReq req = new PayReq();
		req.appId = JhdjKeyManager.getWeixinAppId();
		req.partnerId = JhdjKeyManager.getWeixinMchId();
		req.prepayId = prepayId;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = genNonceStr();
		// Seconds since the epoch, not milliseconds.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

		// The signed names are the lowercase ones below, which sort as appid, noncestr, package,
		// partnerid, prepayid, timestamp.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("appid", req.appId);
		params.put("partnerid", req.partnerId);
		params.put("prepayid", req.prepayId);
		params.put("package", req.packageValue);
		params.put("noncestr", req.nonceStr);
		params.put("timestamp", req.timeStamp);
		req.sign = genSign(params);

		IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
		api.registerApp(req.appId);
		api.sendReq(req);
	}

	/**
	 * 统一下单请求的XML
	 */
	public static String genProductArgs() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("appid", JhdjKeyManager.getWeixinAppId());
		params.put("mch_id", JhdjKeyManager.getWeixinMchId());
		params.put("nonce_str", genNonceStr());
		params.put("trade_type", "APP");
		// The signature covers the four fields before sign is inserted. The XML then lists appid,
		// mch_id, nonce_str, sign and trade_type in key order.
		params.put("sign", genSign(params));

		StringBuilder sb = new StringBuilder("<xml>");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Null values are left out, so a failed signature drops the sign element.
			if (entry.getValue() != null) {
				sb.append("<" + entry.getKey() + ">" + entry.getValue() + "</" + entry.getKey() + ">");
			}
		}
		return sb.append("</xml>").toString();
	}

	/**
	 * 把应答XML的各个元素解析为名称和内容
	 */
	public static Map<String, String> decodeXml(String content) {
		Map<String, String> xml = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// The root element is skipped. nextText fails on an element with children, which
				// ends parsing and returns the entries read so far. A repeated name keeps its last
				// value.
				if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
					xml.put(parser.getName(), parser.nextText());
				}
				event = parser.next();
			}
		} catch (Exception e) {
			LogUtil.e("decodeXml: " + e.getMessage());
		}
		return xml;
	}

	private static String genNonceStr() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 签名：按参数名排序的非空参数加上密钥，取MD5（大写）
	 */
	private static String genSign(TreeMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getValue() != null && !entry.getValue().equals("")) {
				sb.append(entry.getKey() + "=" + entry.getValue() + "&");
			}
		}
		// Empty values were skipped above. For example, {a=1, b empty} gives "a=1&key=" followed
		// by the key.
		sb.append("key=" + JhdjKeyManager.getWeixinApiKey());
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Negative bytes print unsigned, so -1 becomes "FF"; each byte gives two uppercase
				// digits.
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
