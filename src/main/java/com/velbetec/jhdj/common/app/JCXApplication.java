package com.velbetec.jhdj.common.app;

import android.app.Application;

import java.io.File;

/**
 * 提供图片文件缓存目录的Application（BitmapUtil.getImgCache使用；应用本身的Application是JhdjApp）
 */
public class JCXApplication extends Application {

	/**
	 * 图片缓存目录：应用缓存目录下的bitmap
	 */
	public File getFileCache() {
		File dir = new File(getCacheDir(), "bitmap");
		dir.mkdirs();
		return dir;
	}
}
