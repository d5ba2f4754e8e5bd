package com.sw926.imagefileselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the image-file-selector library's ImageCropper. It crops in place with
 * android.graphics.Bitmap: the centre part of the output aspect, scaled to the output size when
 * scaling is on, written as a JPEG into the image cache folder; then calls back.
 */
public class ImageCropper {

	public enum CropperResult {
		success, error_illegal_input_file, error_illegal_out_file
	}

	public interface ImageCropperCallback {
		void onCropperCallback(CropperResult result, File srcFile, File outFile);
	}

	private final Activity activity;
	private int outWidth;
	private int outHeight;
	private int aspectX;
	private int aspectY;
	private boolean scale;
	private ImageCropperCallback callback;

	public ImageCropper(Activity activity) {
		this.activity = activity;
	}

	public void setOutPut(int width, int height) {
		outWidth = width;
		outHeight = height;
	}

	public void setOutPutAspect(int x, int y) {
		aspectX = x;
		aspectY = y;
	}

	public void setScale(boolean scale) {
		this.scale = scale;
	}

	public void setCallback(ImageCropperCallback callback) {
		this.callback = callback;
	}

	public void cropImage(File srcFile) {
		Bitmap src = null;
		if (srcFile.isFile()) {
			try {
				FileInputStream in = new FileInputStream(srcFile);
				src = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (src == null) {
			callback.onCropperCallback(CropperResult.error_illegal_input_file, srcFile, null);
			return;
		}
		int width = src.getWidth();
		int height = src.getHeight();
		if (aspectX > 0 && aspectY > 0) {
			if (width * aspectY > height * aspectX) {
				width = height * aspectX / aspectY;
			} else {
				height = width * aspectY / aspectX;
			}
		}
		Bitmap out = Bitmap.createBitmap(src, (src.getWidth() - width) / 2, (src.getHeight() - height) / 2, width, height);
		if (scale && outWidth > 0 && outHeight > 0) {
			out = Bitmap.createScaledBitmap(out, outWidth, outHeight, true);
		}
		File outFile = CommonUtils.generateExternalImageCacheFile(activity, ".jpg");
		boolean written = false;
		try {
			FileOutputStream os = new FileOutputStream(outFile);
			written = out.compress(Bitmap.CompressFormat.JPEG, 90, os);
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		callback.onCropperCallback(written ? CropperResult.success : CropperResult.error_illegal_out_file, srcFile, outFile);
	}

	// Cropping opens no other screen, so there is no result to take in.
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	// A crop finishes within cropImage, so nothing is pending to keep.
	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}
}
