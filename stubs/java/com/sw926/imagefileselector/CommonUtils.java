package com.sw926.imagefileselector;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the image-file-selector library's CommonUtils.
 */
public class CommonUtils {

	/** A new file (not yet written) in the app's external cache folder, or its cache folder. */
	public static File generateExternalImageCacheFile(Context context, String extension) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir = new File(dir, "images");
		dir.mkdirs();
		return new File(dir, "img_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + extension);
	}
}
