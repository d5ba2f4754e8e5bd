/*
 * Flow layout in which measuring and layout share placeChildren, which walks the children left to
 * right and wraps to a new row when the next child would cross the right padding. onMeasure runs
 * it without placing anything to learn the total height, and onLayout runs it again with the
 * laid-out width to position the children.
 */
package com.velbetec.jhdj.category.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换行
 */
public class KeywordsViewGroup extends ViewGroup {

	public KeywordsViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Children get an UNSPECIFIED height so each takes its natural height, while their width
		// is measured against the parent's width spec less padding.
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			measureChild(getChildAt(i), widthMeasureSpec, childHeightSpec);
		}
		// placeChildren returns the bottom of the last row, which already includes the top
		// padding; only the bottom padding is added here.
		int height = placeChildren(width, false) + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		placeChildren(r - l, true);
	}

	/**
	 * 按行排列子控件，layout 为 true 时摆放它们；返回最后一行的底边
	 */
	private int placeChildren(int width, boolean layout) {
		int right = width - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// Wraps only when the row already holds a child, so a child wider than the row still
			// gets a row of its own; e.g. width 300, no padding, children 120, 120 and 120 go to x
			// 0 and 120, then the third wraps to x 0 on the next row.
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			x += w;
			// A row is as tall as its tallest child.
			lineHeight = Math.max(lineHeight, h);
		}
		// With no visible children this is just the top padding.
		return y + lineHeight;
	}
}
