package com.sw926.imagefileselector;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the image-file-selector library's Compatibility.
 */
public class Compatibility {

	/**
	 * The file path of a picked image: a file Uri's own path; content is copied into the image
	 * cache folder and that copy's path returned (a path with no file if it could not be read).
	 */
	public static String getPath(Context context, Uri uri) {
		if (!"content".equals(uri.getScheme())) {
			return uri.getPath();
		}
		File out = CommonUtils.generateExternalImageCacheFile(context, ".jpg");
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			if (in != null) {
				OutputStream os = new FileOutputStream(out);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					os.write(buf, 0, n);
				}
				os.close();
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.getPath();
	}
}
