package com.velbetec.jhdj.common.cache.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片到文件缓存，并按显示控件的大小缩小解码
 */
public class JCXDownloadBitmapHandler {

	private final int mWidth;
	private final int mHeight;

	/**
	 * @param width,height 显示控件的大小（px），为0时按原图解码
	 */
	public JCXDownloadBitmapHandler(Context context, int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	/**
	 * 缓存目录里没有这张图时先下载（文件名取url的hashCode），再解码；解码失败返回null
	 */
	public Bitmap processBitmap(String url, File fileCache) throws IOException {
		File file = new File(fileCache, String.valueOf(url.hashCode()));
		if (!file.exists()) {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				// 先写临时文件，下载完整后再改名，中断的下载不会留在缓存里
				File tmp = new File(file.getPath() + ".tmp");
				InputStream in = conn.getInputStream();
				try {
					OutputStream out = new FileOutputStream(tmp);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				tmp.renameTo(file);
			} finally {
				conn.disconnect();
			}
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), opt);
		// 每次减半，直到再减半就比控件小
		opt.inSampleSize = 1;
		while (mWidth > 0 && mHeight > 0 && opt.outWidth / (opt.inSampleSize * 2) >= mWidth
				&& opt.outHeight / (opt.inSampleSize * 2) >= mHeight) {
			opt.inSampleSize *= 2;
		}
		opt.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), opt);
	}
}
