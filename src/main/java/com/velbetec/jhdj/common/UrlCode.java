package com.velbetec.jhdj.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 请求参数的URL编码
 */
public class UrlCode {

	/**
	 * 按UTF-8做URL编码，如"苹果 汁"得到"%E8%8B%B9%E6%9E%9C+%E6%B1%81"
	 */
	public static String toURLEncoded(String paramString) {
		try {
			return URLEncoder.encode(paramString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
