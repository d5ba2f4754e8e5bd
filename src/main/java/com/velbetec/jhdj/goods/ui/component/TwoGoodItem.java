/*
 * A LinearLayout row that binds a list of goods into fixed cells found by id: two by default, more
 * through the protected constructor. bindData looks the cells up once, fills cell i with goods i
 * and hides the rest. bindGoods, which subclasses extend, loads the image, sets the name and
 * price, and opens the detail screen on click. The context must be an Activity, because the click
 * handler casts it to call overridePendingTransition.
 */
package com.velbetec.jhdj.goods.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 一行并排显示两件商品，点击打开商品详情。子控件在布局加载后按 id 查找
 */
public class TwoGoodItem extends LinearLayout {

	Context mContext;
	protected ImageLoader imageLoader;
	/** 每一格的容器 id，各格内的子控件 id 相同 */
	private int[] itemIds;
	/**
	 * Null until the first bindData; init fills it once and later calls reuse it.
	 */
	protected LinearLayout[] goodsItems;

	public TwoGoodItem(Context context, AttributeSet attrs) {
		this(context, attrs, new int[] { R.id.goods_item_one, R.id.goods_item_two });
	}

	protected TwoGoodItem(Context context, AttributeSet attrs, int[] itemIds) {
		super(context, attrs);
		this.mContext = context;
		this.itemIds = itemIds;
		imageLoader = JhdjApp.getImageLoader(this.mContext);
	}

	/**
	 * Deferred from the constructor, because for a view inflated from XML the child cells are
	 * added only after construction.
	 */
	void init() {
		if (goodsItems == null) {
			goodsItems = new LinearLayout[itemIds.length];
			for (int i = 0; i < itemIds.length; i++) {
				goodsItems[i] = (LinearLayout) findViewById(itemIds[i]);
			}
		}
	}

	/**
	 * 第 i 件商品填入第 i 格，多余的格子设为 INVISIBLE 以保持一行的排列
	 */
	public void bindData(List<Goods> listData) {
		init();
		for (int i = 0; i < goodsItems.length; i++) {
			// INVISIBLE keeps each empty cell's space. With two cells and one goods, the first
			// shows and the second stays blank but still takes room.
			if (i < listData.size()) {
				goodsItems[i].setVisibility(View.VISIBLE);
				bindGoods(goodsItems[i], listData.get(i));
			} else {
				goodsItems[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	protected void bindGoods(LinearLayout item, final Goods goods) {
		ImageView photoIv = (ImageView) item.findViewById(R.id.goods_photo_iv);
		// Without img no load starts, and the ImageView keeps whatever it showed before.
		if (goods.img != null) {
			String url = goods.img.indexOf("http://") != -1 || goods.img.indexOf("https://") != -1 ? goods.img
					: mContext.getResources().getString(R.string.app_url) + "/" + goods.img;
			imageLoader.displayImage(url, photoIv, JhdjApp.options);
		}
		((TextView) item.findViewById(R.id.goods_name_tv)).setText(goods.name);
		((TextView) item.findViewById(R.id.goods_price_tv)).setText(mContext.getResources()
				.getString(R.string.renminbi) + goods.price);
		item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, GoodsInfoActivity.class);
				// The goods id travels in the good_id extra.
				it.putExtra("good_id", goods.id);
				mContext.startActivity(it);
				((Activity) mContext).overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
}
