/*
 * Resolves a layout name to its resource ID by reflecting on the R$layout class under the
 * context's package name, so the name must match the field exactly; e.g. "activity_main" yields
 * the value of R.layout.activity_main.
 */
package com.velbetec.core.loader;

import android.content.Context;

import com.velbetec.core.exception.GXPNoSuchLayoutException;

/**
 * 标准布局加载器：按布局名称从应用包的R.layout中取布局ID
 */
public class JCXLayoutLoader implements LayoutLoader {

	private static JCXLayoutLoader instance;
	private Context context;

	private JCXLayoutLoader(Context context) {
		this.context = context;
	}

	public static JCXLayoutLoader getInstance(Context context) {
		if (instance == null || instance.context != context) {
			instance = new JCXLayoutLoader(context);
		}
		return instance;
	}

	@Override
	public int getLayoutID(String layoutName) throws ClassNotFoundException,
			IllegalArgumentException, IllegalAccessException, GXPNoSuchLayoutException {
		// Throws ClassNotFoundException when no R$layout class exists under that package name.
		Class<?> layout = Class.forName(context.getPackageName() + ".R$layout");
		try {
			return layout.getField(layoutName).getInt(null);
		} catch (NoSuchFieldException e) {
			// A name with no matching field becomes GXPNoSuchLayoutException.
			throw new GXPNoSuchLayoutException("没有布局：" + layoutName);
		}
	}
}
