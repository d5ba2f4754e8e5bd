/*
 * Shows read-only goods rows on the checkout screen, with the image, name, price and quantity of
 * each CartGoods. Tapping the image or the row's right-hand area opens the goods detail screen for
 * that item's goodsId with a slide transition, and no cart state changes.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.CartGoods;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

public class CheckoutGoodsAdapter extends JCXAdapter {
	
	private Context context;
    private ImageLoader imageLoader;

	public CheckoutGoodsAdapter(Context c, ArrayList<?> dataList) {
		super(c, dataList);
		context = c;
		// Fetches the app's shared image loader for this context, used for every row's picture.
		this.imageLoader = JhdjApp.getImageLoader(mContext);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.checkoutgoods_list_item,null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		GoodsCollectionHolder holder = new GoodsCollectionHolder();
		holder.goodsLogoIv = (ImageView) cellView.findViewById(R.id.checkout_goods_logo_iv);
		holder.goodsNameTv = (TextView) cellView.findViewById(R.id.checkout_goods_name_tv);
		holder.goodsPriceTv = (TextView) cellView.findViewById(R.id.checkout_goods_price_tv);
		holder.goodsCountTv = (TextView) cellView.findViewById(R.id.checkout_goods_count_tv);
		holder.checkout_goods_right_rl = (RelativeLayout) cellView.findViewById(R.id.checkout_goods_right_rl);
		return holder;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h) {
		final CartGoods  goodsItem = (CartGoods) this.dataList.get(position);
		final GoodsCollectionHolder holder = (GoodsCollectionHolder) h;
		
		// The image URL is the app_url resource, a slash, then the item's relative goodsImage
		// path, loaded with the shared display options.
		this.imageLoader.displayImage(mContext.getResources().getString(R.string.app_url)+"/"+goodsItem.goodsImage,holder.goodsLogoIv,JhdjApp.options);
		// Both tap targets start the same intent; mContext must be an Activity, because the
		// transition call casts it.
		holder.goodsLogoIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it= new Intent (mContext,GoodsInfoActivity.class);
				it.putExtra("good_id", goodsItem.goodsId);
				LogUtil.e("goods_id:"+goodsItem.goodsId);
				mContext.startActivity(it);
				((Activity)mContext).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
		holder.checkout_goods_right_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it= new Intent (mContext,GoodsInfoActivity.class);
				it.putExtra("good_id", goodsItem.goodsId);
				LogUtil.e("goods_id:"+goodsItem.goodsId);
				mContext.startActivity(it);
				((Activity)mContext).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
		holder.goodsNameTv.setText(goodsItem.goodsName);
		// MessageFormat inserts these string fields as they are, e.g. price "12.5" shows as ￥12.5
		// and quantity "2" as x2, with no decimal padding.
		holder.goodsPriceTv.setText(MessageFormat.format("商品价格：  ￥{0}",goodsItem.price));
		holder.goodsCountTv.setText(MessageFormat.format("商品数量：  x{0}",goodsItem.quantity));
		return cellView;
	}
	
	/**
	 * Holds the row views found in createCellHolder so that bindData can fill them without further
	 * lookups.
	 */
	public class GoodsCollectionHolder extends JCXItemHolder {
		ImageView goodsLogoIv;
		TextView goodsNameTv;
		TextView goodsPriceTv;
		TextView goodsCountTv;
		RelativeLayout checkout_goods_right_rl;
	}
	
}
