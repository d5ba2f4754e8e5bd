package com.sw926.imagefileselector;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the image-file-selector library's ImageFileSelector. The app only configures it:
 * it starts its own picker and resolves the pick with Compatibility.getPath, so no selection
 * runs here and the callback is never due.
 */
public class ImageFileSelector {

	public interface Callback {
		void onSuccess(String file);

		void onError();
	}

	public ImageFileSelector(Context context) {
	}

	public static void setDebug(boolean debug) {
	}

	public void setQuality(int quality) {
	}

	public void setCallback(Callback callback) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}
}
