/*
 * Measures the grid with an open-ended height so it grows to the height of all its rows and leaves
 * scrolling to whatever holds it.
 */
package com.velbetec.jhdj.wxapi.zidingyi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表头中的网格：显示全部行，不自己滚动
 */
public class TagsGridView extends GridView {

	public TagsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting by two keeps the size within the 30 bits a MeasureSpec has below its two mode
		// bits, and AT_MOST lets the grid take only the height its rows need.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
