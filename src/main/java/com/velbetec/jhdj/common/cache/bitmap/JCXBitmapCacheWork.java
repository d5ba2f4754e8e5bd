package com.velbetec.jhdj.common.cache.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * 图片加载：先查内存缓存，没有时在后台线程由JCXDownloadBitmapHandler从文件缓存或网络取得，
 * 显示交给JCXBitmapCallBackHanlder
 */
public class JCXBitmapCacheWork {

	// 内存缓存按位图字节数计，最多占可用内存的1/8
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	private final Handler mainHandler;
	private JCXDownloadBitmapHandler processDataHandler;
	private JCXBitmapCallBackHanlder callBackHandler;
	private File fileCache;

	public JCXBitmapCacheWork(Context context) {
		mainHandler = new Handler(context.getMainLooper());
	}

	public void setProcessDataHandler(JCXDownloadBitmapHandler processDataHandler) {
		this.processDataHandler = processDataHandler;
	}

	public void setCallBackHandler(JCXBitmapCallBackHanlder callBackHandler) {
		this.callBackHandler = callBackHandler;
	}

	public void setFileCache(File fileCache) {
		this.fileCache = fileCache;
	}

	public void loadFormCache(final String url, final ImageView imageView) {
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			callBackHandler.onLoaded(imageView, cached);
			return;
		}
		callBackHandler.onLoading(imageView);
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = processDataHandler.processBitmap(url, fileCache);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					memoryCache.put(url, bitmap);
				}
				final Bitmap result = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callBackHandler.onLoaded(imageView, result);
					}
				});
			}
		}.start();
	}
}
