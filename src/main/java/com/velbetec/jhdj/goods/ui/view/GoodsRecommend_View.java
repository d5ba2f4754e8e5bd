/*
 * A ViewPager of three-column GridViews, each holding PAGE_ITEM_COUNT goods, built by setViewDate
 * from one list. Tapping an item opens its detail screen with the good_id extra. onMeasure sizes
 * the pager to the tallest page's full content.
 */
package com.velbetec.jhdj.goods.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.goods.ui.adapter.GoodsPageAdapter;
import com.velbetec.jhdj.goods.ui.adapter.ViewPager_GV_ItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家推荐：每页一个三列网格，每页 PAGE_ITEM_COUNT 件商品，左右翻页；点击商品打开详情
 */
public class GoodsRecommend_View extends ViewPager {

	private static final int PAGE_ITEM_COUNT = 6;

	public GoodsRecommend_View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewDate(final ArrayList<Goods> list) {
		List<View> pages = new ArrayList<View>();
		// The page count is size / 6 rounded up: 13 goods give pages 0, 1 and 2, and an empty list
		// gives none.
		for (int i = 0; i * PAGE_ITEM_COUNT < list.size(); i++) {
			GridView gridView = new GridView(getContext());
			gridView.setNumColumns(3);
			// Each page's adapter gets the full list together with its page index and page size.
			gridView.setAdapter(new ViewPager_GV_ItemAdapter(getContext(), list, i, PAGE_ITEM_COUNT));
			// Maps a grid position back to the list: on page 1, position 2 is goods index 8.
			final int first = i * PAGE_ITEM_COUNT;
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(getContext(), GoodsInfoActivity.class);
					intent.putExtra("good_id", list.get(first + position).id);
					getContext().startActivity(intent);
					((Activity) getContext()).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
			pages.add(gridView);
		}
		// Each call builds new pages and replaces the adapter.
		setAdapter(new GoodsPageAdapter(pages));
	}

	/**
	 * 高度取最高一页网格的全部行高
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 先由 ViewPager 建好页面，再按网格内容定高
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A huge AT_MOST height lets each grid report all its rows. Only pages the ViewPager
			// has already created as children are counted.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// Measures again with the tallest page's height fixed as EXACTLY.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
