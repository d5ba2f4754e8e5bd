/*
 * Bitmap helpers that decode an image file scaled down to the display, write a bitmap out as JPEG,
 * and load an image URL into an ImageView through the application's file cache. The methods are
 * independent and share no state.
 */
package com.velbetec.jhdj.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dvp.syscamera.SysCameraUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.app.JCXApplication;
import com.velbetec.jhdj.common.cache.bitmap.JCXBitmapCacheWork;
import com.velbetec.jhdj.common.cache.bitmap.JCXBitmapCallBackHanlder;
import com.velbetec.jhdj.common.cache.bitmap.JCXDownloadBitmapHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <h3>位图工具类</h3>
 */
public class BitmapUtil {

	public Bitmap disposeBitmap(Activity activity, String path) {
		//接下来的工作设计图片的压缩
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// The first pass only reads the dimensions into opt.outWidth and opt.outHeight, and
		// decodeFile returns null here, so bmp is reassigned by the second decode.
		opt.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(path, opt);
		System.out.println("path:" + path);
		File file = new File(path);
		// The file length is only logged and plays no part in the scaling.
		long fileLength = file.length();
		System.out.println("fileLength:" + fileLength);
		//位图的尺寸
		int bitmapheight = opt.outHeight;
		int bitmapwidht = opt.outWidth;
		//窗口尺寸
		int windowWidht = activity.getWindowManager().getDefaultDisplay().getWidth();
		int windowHidht = activity.getWindowManager().getDefaultDisplay().getHeight();
		//缩放比例
		int scaleX = bitmapwidht/windowWidht;
		int scalaY = bitmapheight/windowHidht;
		if (scaleX >= scalaY&&scaleX>1){
			opt.inSampleSize = scaleX;
		}
		if (scalaY > scaleX&&scalaY>1){
			opt.inSampleSize = scalaY;
		}
		opt.inJustDecodeBounds=false;
		bmp= BitmapFactory.decodeFile(path, opt);
		return bmp;
	}
	
	public void compressImage(Bitmap image, String imagePath,
			int screenHeight, int screenWidth, int maxNumOfPixels) {
		File file = new File(imagePath);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Quality 100 is the maximum JPEG quality, and the stream is closed in finally
				// even if compress throws.
				image.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		SysCameraUtil.setBitmap(imagePath, maxNumOfPixels, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This runs after success and after a caught IO failure alike, so the caller's bitmap is
		// unusable once this method returns.
		image.recycle();
	}
	
	/**
	 * 获取缓存图片
	 * @param imgUrl
	 * @param container
	 */
	public boolean getImgCache(Context context, JCXApplication app,
			String imgUrl, ImageView container) {
		boolean isValidImgUrl = false;
		// A null or empty URL leaves the container untouched and returns false.
		if (imgUrl == null || imgUrl.length() == 0) {
		} else {
			JCXDownloadBitmapHandler downloadBitmapFetcher = new JCXDownloadBitmapHandler(
					context, container.getWidth(), container.getHeight());
			JCXBitmapCallBackHanlder bitmapCallBackHanlder = new JCXBitmapCallBackHanlder();
			// The default_image drawable is shown while the image loads.
			bitmapCallBackHanlder.setLoadingImage(context, R.drawable.default_image);
			JCXBitmapCacheWork imageFetcher = new JCXBitmapCacheWork(context);
			imageFetcher.setProcessDataHandler(downloadBitmapFetcher);
			imageFetcher.setCallBackHandler(bitmapCallBackHanlder);
			imageFetcher.setFileCache(app.getFileCache());
			imageFetcher.loadFormCache(imgUrl, container);// 加载或下载图片
			// True only means the URL was handed to the loader, not that the image has arrived.
			isValidImgUrl = true;
		}
		return isValidImgUrl;
	}
}
