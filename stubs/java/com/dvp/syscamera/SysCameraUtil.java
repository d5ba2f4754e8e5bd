package com.dvp.syscamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Stand-in for the system-camera helper's SysCameraUtil. setBitmap loads the image file at
 * path, sampled down to at most maxNumOfPixels pixels, and shows it in the view if one is given.
 */
public class SysCameraUtil {

	public static Bitmap setBitmap(String path, int maxNumOfPixels, ImageView imageView) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		opt.inSampleSize = 1;
		while (maxNumOfPixels > 0 && (long) (opt.outWidth / opt.inSampleSize) * (opt.outHeight / opt.inSampleSize) > maxNumOfPixels) {
			opt.inSampleSize *= 2;
		}
		opt.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
		if (imageView != null && bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		return bitmap;
	}
}
