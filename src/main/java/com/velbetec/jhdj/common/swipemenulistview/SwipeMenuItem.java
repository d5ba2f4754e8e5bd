package com.velbetec.jhdj.common.swipemenulistview;

import android.content.Context;

/**
 * 侧滑菜单中的一项：背景（颜色或图片资源）、图标、宽高（px，高度为0时与行同高）
 */
public class SwipeMenuItem {

	private int mBackground;
	private int mIcon;
	private int mWidth;
	private int mHeight;

	public SwipeMenuItem(Context context) {
	}

	public int getBackground() {
		return mBackground;
	}

	public void setBackground(int resId) {
		mBackground = resId;
	}

	public int getIcon() {
		return mIcon;
	}

	public void setIcon(int resId) {
		mIcon = resId;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(int height) {
		mHeight = height;
	}
}
