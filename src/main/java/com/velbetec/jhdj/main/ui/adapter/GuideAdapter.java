/*
 * Pages the given views for the guide screen by reusing GoodsPageAdapter unchanged.
 */
package com.velbetec.jhdj.main.ui.adapter;

import android.view.View;

import com.velbetec.jhdj.goods.ui.adapter.GoodsPageAdapter;

import java.util.List;

/**
 * 引导页的页面适配器
 */
public class GuideAdapter extends GoodsPageAdapter {

	public GuideAdapter(List<View> views) {
		super(views);
	}
}
