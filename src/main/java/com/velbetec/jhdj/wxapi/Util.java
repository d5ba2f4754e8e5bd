/*
 * Sends a text/xml POST over HttpURLConnection and reads the whole reply into a byte array. Any
 * exception is logged and turned into null, and the finally block closes the streams and the
 * connection on every path.
 */
package com.velbetec.jhdj.wxapi;

import org.xutils.common.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信支付用的网络工具
 */
public class Util {

	/**
	 * POST提交entity，返回应答内容；出错时返回null
	 */
	public static byte[] httpPost(String url, String entity) {
		HttpURLConnection conn = null;
		OutputStream out = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			out = conn.getOutputStream();
			out.write(entity.getBytes("UTF-8"));
			out.close();
			in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			conn.disconnect();
			return bos.toByteArray();
		} catch (Exception e) {
			LogUtil.e("httpPost: " + e.getMessage());
			return null;
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Swallows close failures so that cleaning up one resource cannot abort the rest.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}
}
