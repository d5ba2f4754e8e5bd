/*
 * Shows up to two promotion goods side by side and opens the goods detail screen, marked as a
 * promotion, when one is tapped. bindData calls init to look up and cache the two item containers
 * and their child views, then fills slot one from the first list entry and slot two from the
 * second, hiding slot two when only one entry exists. Each slot shows proPrice as the main price
 * and the price field in a second view drawn with a strike-through. The item containers must be
 * inflated children of this layout before bindData runs.
 */
package com.velbetec.jhdj.goods.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.model.domain.PromotionGoods;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TwoPromotionItem extends LinearLayout {

	/**
	 * Kept for resources and starting activities; the click handlers cast it to Activity, so it
	 * must be an Activity for taps to work.
	 */
	Context mContext;
	private LinearLayout goodsItemOne;
	private LinearLayout goodsItemTwo;

	private ImageView goodsPhotoIvOne;
	private ImageView goodsPhotoIvTwo;

	private TextView shopPriceTvOne;
	private TextView shopPriceTvTwo;
	private TextView promotionPriceTvOne;
	private TextView promotionPriceTvTwo;
	
	private TextView goodsDescTvOne;
	private TextView goodsDescTvTwo;

	protected ImageLoader imageLoader;

	public TwoPromotionItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		imageLoader = JhdjApp.getImageLoader(this.mContext);
	}

	/**
	 * Lookups run only while a field is null, so later binds reuse them; child views are searched
	 * inside each container so both items can share the same ids.
	 */
	void init() {
		if (goodsItemOne == null) {
			goodsItemOne = (LinearLayout) findViewById(R.id.promotion_goods_item_one);
		}
		if (goodsItemTwo == null) {
			goodsItemTwo = (LinearLayout) findViewById(R.id.promotion_goods_item_two);
		}
		if (goodsPhotoIvOne == null) {
			goodsPhotoIvOne = (ImageView) goodsItemOne
					.findViewById(R.id.promotion_goods_photo_iv);
		}
		if (goodsPhotoIvTwo == null) {
			goodsPhotoIvTwo = (ImageView) goodsItemTwo
					.findViewById(R.id.promotion_goods_photo_iv);
		}

		if (goodsDescTvOne == null) {
			goodsDescTvOne = (TextView) goodsItemOne
					.findViewById(R.id.promotion_goods_desc_tv);
		}
		if (goodsDescTvTwo == null) {
			goodsDescTvTwo = (TextView) goodsItemTwo
					.findViewById(R.id.promotion_goods_desc_tv);
		}
		
		if(shopPriceTvOne == null){
			shopPriceTvOne = (TextView) goodsItemOne
			.findViewById(R.id.promotion_shop_price_tv);
		}
		if(shopPriceTvTwo == null){
			shopPriceTvTwo = (TextView) goodsItemTwo
			.findViewById(R.id.promotion_shop_price_tv);
		}

		if(promotionPriceTvOne == null){
			promotionPriceTvOne = (TextView) goodsItemOne
			.findViewById(R.id.promotion_promote_price_tv);
		}
		if(promotionPriceTvTwo == null){
			promotionPriceTvTwo = (TextView) goodsItemTwo
			.findViewById(R.id.promotion_promote_price_tv);
		}
	}

	/**
	 * An empty list leaves every view unchanged; only the first two entries are used.
	 */
	public void bindData(List<PromotionGoods> listData) {
		init();
		if(listData.size() > 0){
			final PromotionGoods goodsOne = listData.get(0);
			if (goodsOne != null && goodsOne.img != null) {
				// The URL is the app_url string, a slash and img, so base B and img p.png give
				// B/p.png.
				imageLoader.displayImage(mContext.getResources()
						.getString(R.string.app_url) + "/"
						+ goodsOne.img, goodsPhotoIvOne,
						JhdjApp.options);
			}
			// Only the renminbi string is prepended here; no suffix follows proPrice.
			shopPriceTvOne
					.setText(mContext.getResources().getString(R.string.renminbi)
							+ goodsOne.proPrice);
			goodsDescTvOne.setText(goodsOne.proName);
			goodsItemOne.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					Intent it = new Intent(mContext, GoodsInfoActivity.class);
					it.putExtra("good_id", goodsOne.id);
					// isProGoods is always true from this view, which tells GoodsInfoActivity the
					// id is a promotion goods.
					it.putExtra("isProGoods", true);
					mContext.startActivity(it);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_right_in, R.anim.push_right_out);
				}
			});
			// The price field goes into the promotion-price view, which is then struck through.
			promotionPriceTvOne.setText(goodsOne.price);
			// Adds strike-through to the paint's existing flags, such as anti-aliasing.
			promotionPriceTvOne.getPaint().setFlags(
					promotionPriceTvOne.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			if (listData.size() > 1) {
				// Made visible again in case a previous one-entry bind hid it.
				goodsItemTwo.setVisibility(View.VISIBLE);
				final PromotionGoods goodTwo = listData.get(1);
				if (goodTwo != null && goodTwo.img != null) {
					imageLoader.displayImage(mContext.getResources()
							.getString(R.string.app_url) + "/"
							+ goodTwo.img, goodsPhotoIvTwo,
							JhdjApp.options);
				}
	
				shopPriceTvTwo
						.setText(mContext.getResources().getString(R.string.renminbi)
								+ goodTwo.proPrice);
				goodsDescTvTwo.setText(goodTwo.proName);
				goodsItemTwo.setOnClickListener(new OnClickListener() {
	
					@Override
					public void onClick(View v) {
						Intent it = new Intent(mContext, GoodsInfoActivity.class);
						it.putExtra("good_id", goodTwo.id);
						it.putExtra("isProGoods", true);
						mContext.startActivity(it);
						((Activity) mContext).overridePendingTransition(
								R.anim.push_right_in, R.anim.push_right_out);
					}
				});
				promotionPriceTvTwo.setText(goodTwo.price);
				// The flag is set on the view's own paint, so it stays on across rebinds, and
				// OR-ing it again has no further effect.
				promotionPriceTvTwo.getPaint().setFlags(
						promotionPriceTvTwo.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				// INVISIBLE keeps slot two's space in the layout while hiding its old contents.
				goodsItemTwo.setVisibility(View.INVISIBLE);
			}
		}
	}
}
