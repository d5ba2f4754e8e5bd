/*
 * Adds no behaviour to CircularImageView and only gives the XML-inflation constructor its own
 * class name.
 */
package com.velbetec.jhdj.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（网络图片加载后显示为圆形）
 */
public class RoundedWebImageView extends CircularImageView {

	public RoundedWebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
