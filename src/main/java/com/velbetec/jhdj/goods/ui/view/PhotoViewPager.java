/*
 * A ViewPager for the picture viewer whose addOnPageChangeListener keeps a single listener.
 */
package com.velbetec.jhdj.goods.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 查看大图用的 ViewPager
 */
public class PhotoViewPager extends ViewPager {

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Forwards to setOnPageChangeListener, so each call replaces the previous listener instead of
	 * adding another.
	 */
	public void addOnPageChangeListener(OnPageChangeListener listener) {
		setOnPageChangeListener(listener);
	}
}
