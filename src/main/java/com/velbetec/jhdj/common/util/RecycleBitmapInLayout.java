/*
 * Walks a view and recycles the bitmaps of the ImageViews it finds. It goes into nested ViewGroups
 * only when built with recursive set to true.
 */
package com.velbetec.jhdj.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 释放一个布局里各ImageView的位图
 */
public class RecycleBitmapInLayout {

	private final boolean recursive;

	/**
	 * @param recursive true时也处理子布局里的ImageView，false时只处理直接子View
	 */
	public RecycleBitmapInLayout(boolean recursive) {
		this.recursive = recursive;
	}

	/**
	 * An ImageView passed in directly is recycled itself. Any other view that is not a group is
	 * ignored.
	 */
	public void recycle(View view) {
		if (view instanceof ImageView) {
			RecycleBitmap.recycleImageView((ImageView) view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// Without recursion, child groups are skipped and only direct ImageView children
				// are recycled.
				if (recursive || child instanceof ImageView) {
					recycle(child);
				}
			}
		}
	}
}
