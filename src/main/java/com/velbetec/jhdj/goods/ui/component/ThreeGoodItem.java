/*
 * Reuses the two-item row binding with three cell ids, so bindData fills up to three goods.
 */
package com.velbetec.jhdj.goods.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.velbetec.jhdj.R;

/**
 * 一行并排显示三件商品
 */
public class ThreeGoodItem extends TwoGoodItem {

	public ThreeGoodItem(Context context, AttributeSet attrs) {
		super(context, attrs, new int[] { R.id.goods_item_one, R.id.goods_item_two, R.id.goods_item_three });
	}
}
