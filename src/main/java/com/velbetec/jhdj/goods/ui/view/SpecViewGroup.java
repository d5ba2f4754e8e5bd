/*
 * Reuses KeywordsViewGroup's layout for goods spec buttons without changing its behaviour.
 */
package com.velbetec.jhdj.goods.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velbetec.jhdj.category.ui.view.KeywordsViewGroup;

/**
 * 商品规格按钮的流式布局
 */
public class SpecViewGroup extends KeywordsViewGroup {

	public SpecViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
