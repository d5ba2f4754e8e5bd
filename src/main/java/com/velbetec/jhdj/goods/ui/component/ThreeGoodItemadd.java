/*
 * Extends the three-item row so that each bound cell's goods_add_ib button adds that goods to the
 * cart with its default spec and quantity 1.
 */
package com.velbetec.jhdj.goods.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivitys;

/**
 * 一行三件商品，每件带加入购物车按钮（默认规格，数量 1）
 */
public class ThreeGoodItemadd extends ThreeGoodItem {

	public ThreeGoodItemadd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void bindGoods(LinearLayout item, final Goods goods) {
		// Runs the base binding first, which keeps the image, name, price and open-details click.
		super.bindGoods(item, goods);
		item.findViewById(R.id.goods_add_ib).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Static call that passes the quantity as the string 1 and the price as it stands.
				GoodsInfoActivitys.SetAddGouwuche(goods.defaultSpecId, "1", goods.price);
			}
		});
	}
}
