package com.velbetec.jhdj.common.cache.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 图片加载时的显示：加载中显示占位图，加载完成显示图片
 */
public class JCXBitmapCallBackHanlder {

	private Bitmap mLoadingBitmap;

	public void setLoadingImage(Context context, int resId) {
		mLoadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public void onLoading(ImageView imageView) {
		if (mLoadingBitmap != null) {
			imageView.setImageBitmap(mLoadingBitmap);
		}
	}

	/**
	 * bitmap为null（下载或解码失败）时保留占位图
	 */
	public void onLoaded(ImageView imageView, Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
