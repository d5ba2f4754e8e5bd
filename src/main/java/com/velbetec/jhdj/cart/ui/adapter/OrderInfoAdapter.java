/*
 * Lists the goods of one order, one row per OrderGoods, using the context, inflater and data list
 * held by JCXAdapter. createCellView inflates the row layout, createCellHolder looks up its views
 * into an OrderGoodsHolder, and bindData fills that holder from the OrderGoods at the given
 * position. Tapping a goods image opens its detail screen.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.OrderGoods;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

/**
 * 商品订单适配器：
 *
 */
public class OrderInfoAdapter extends JCXAdapter 
{
	/**
	 * Obtained once in the constructor and used for every row's goods image.
	 */
	private ImageLoader imageLoader;

	/**
	 * 构造适配器
	 * @param c	 上下文对象
	 * @param dataList	商品数据源集合
	 */
	public OrderInfoAdapter(Context c,ArrayList<?> dataList) {
		super(c, dataList);
		// mContext here is the one stored by the superclass constructor.
		imageLoader = JhdjApp.getImageLoader(mContext);
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.orderinfo_list_item, null);
	}
	
	
	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		// Looks the row's views up once, so bindData can fill them without further findViewById
		// calls.
		OrderGoodsHolder holder=new OrderGoodsHolder();
		holder.orderGoodsLogoIv=(ImageView) cellView
				.findViewById(R.id.orderinfo_goods_logo_iv);
		holder.orderGoodsNameTv=(TextView) cellView.findViewById(R.id.orderinfo_goods_name_tv);
		holder.orderGoodsSpecTv=(TextView) cellView.findViewById(R.id.orderinfo_goods_spec_tv);
		holder.orderGoodsPriceTv=(TextView) cellView.findViewById(R.id.orderinfo_goods_price_tv);
		holder.orderGoodsCountTv=(TextView) cellView.findViewById(R.id.orderinfo_goods_count_tv);
		holder.orderGoodsTotalTv=(TextView) cellView.findViewById(R.id.orderinfo_goods_total_tv);
	
		return holder;
	}

	/**
	 * Holds the six views of one goods row.
	 */
	public class OrderGoodsHolder extends JCXItemHolder
	{

		ImageView orderGoodsLogoIv;
		TextView orderGoodsNameTv;
		TextView orderGoodsSpecTv;
		TextView orderGoodsPriceTv;
		TextView orderGoodsCountTv;
		TextView orderGoodsTotalTv;
		


	}

	@Override
	protected View bindData(int position, View cellView,ViewGroup parent,JCXItemHolder h) {
		// Every element of dataList must be an OrderGoods, or this cast throws ClassCastException.
		final OrderGoods orderItem = (OrderGoods) dataList.get(position);
		OrderGoodsHolder holder = (OrderGoodsHolder) h;
		
		// goodsImage is always treated as a relative path and prefixed with app_url + "/", so
		// "g/1.png" loads app_url + "/g/1.png".
		imageLoader.displayImage(mContext.getResources().getString(R.string.app_url) + "/" + orderItem.goodsImage,
				holder.orderGoodsLogoIv, JhdjApp.options);
		// Opens the goods detail screen for goodsId; the context is cast to Activity to set the
		// transition animation.
		holder.orderGoodsLogoIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, GoodsInfoActivity.class);
				it.putExtra("good_id",orderItem.goodsId);
				LogUtil.e("goods_id:"+orderItem.goodsId);
				mContext.startActivity(it);
				((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
		holder.orderGoodsNameTv.setText(orderItem.name);
		holder.orderGoodsSpecTv.setText(orderItem.specification);
		// Each MessageFormat call puts the field value into {0} of its fixed label.
		holder.orderGoodsPriceTv.setText(MessageFormat.format("商品价格：    ￥{0}", orderItem.price));
		holder.orderGoodsCountTv.setText(MessageFormat.format("商品数量：    x{0}", orderItem.quantity));
		holder.orderGoodsTotalTv.setText(MessageFormat.format("小计：￥{0}", orderItem.subTotal));
		
		return cellView;
	}

}
