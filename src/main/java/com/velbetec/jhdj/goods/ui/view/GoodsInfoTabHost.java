/*
 * A FragmentTabHost that hides itself with GONE when attaching throws IllegalStateException. The
 * shared goods-detail layout hits this on screens that create no tabs.
 */
package com.velbetec.jhdj.goods.ui.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 商品详情布局里的tab：团购详情页建tab，盖住上面的商品详情；普通商品详情页共用这个布局但不建tab，这时隐藏
 */
public class GoodsInfoTabHost extends FragmentTabHost {

	public GoodsInfoTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		try {
			super.onAttachedToWindow();
		} catch (IllegalStateException e) {
			// 没有tab
			setVisibility(GONE);
		}
	}
}
