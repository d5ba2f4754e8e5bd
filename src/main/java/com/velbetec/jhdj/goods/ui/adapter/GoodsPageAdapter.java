/*
 * Serves prebuilt views as pages, and each page object is the view itself.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以现成的 View 列表为页面的 PagerAdapter
 */
public class GoodsPageAdapter extends PagerAdapter {

	public List<View> mListViews;

	public GoodsPageAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view, so an identity check is enough.
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		// The view must have no parent yet; addView throws IllegalStateException if it is still
		// attached elsewhere.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only removes the view from the pager. It stays in mListViews and is added again when the
		// page comes back.
		container.removeView((View) object);
	}
}
