/*
 * Detaches an ImageView's drawable and recycles its bitmap when it is a BitmapDrawable. Other
 * drawables are only detached.
 */
package com.velbetec.jhdj.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 释放ImageView显示的位图
 */
public class RecycleBitmap {

	/**
	 * 先把图片从ImageView上拿下，再回收它的位图
	 */
	public static void recycleImageView(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		// Detaching first keeps the view from drawing the bitmap after it has been recycled.
		imageView.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// A missing or already recycled bitmap is skipped, so a second call does nothing.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
