/*
 * Sets a GridView's layout height to the sum of its row heights, so every row shows inside another
 * scrolling layout.
 */
package com.velbetec.jhdj.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 列表高度工具：放在别的滚动布局里的GridView按全部行设高
 */
public class ListViewUtility {

	/**
	 * 行数 = 项数 / 列数（向上取整），每行按该行第一项的高度计算
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// A column count below 1 before layout would stop i from advancing, so it is raised to 1.
		int numColumns = Math.max(gridView.getNumColumns(), 1);
		int totalHeight = 0;
		// One item per row is measured. For example, 7 items in 3 columns visit i = 0, 3 and 6,
		// giving three row heights.
		for (int i = 0; i < listAdapter.getCount(); i += numColumns) {
			View listItem = listAdapter.getView(i, null, gridView);
			// Zero specs are UNSPECIFIED, so each item reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		gridView.setLayoutParams(params);
	}
}
