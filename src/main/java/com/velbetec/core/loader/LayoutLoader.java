/*
 * Turns a layout name into an int layout ID. JCXApplication supplies a JCXLayoutLoader unless
 * setLayoutLoader has installed another loader.
 */
package com.velbetec.core.loader;

import android.content.pm.PackageManager;

import com.velbetec.core.exception.GXPNoSuchLayoutException;

public interface LayoutLoader {
	public int getLayoutID(String layoutName) throws ClassNotFoundException, IllegalArgumentException, IllegalAccessException, PackageManager.NameNotFoundException, GXPNoSuchLayoutException;
}
