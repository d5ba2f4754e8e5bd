/*
 * Lists the goods of one refund as rows of the shared order-item layout, each showing an image,
 * name, unit price and quantity. The base adapter drives the flow: createCellView inflates a row,
 * createCellHolder caches that row's views in an OrderGoodsHolder, and bindData fills the holder
 * from the TuiKuaiGoods at the row's position. Tapping a row's image opens that item's detail
 * screen.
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
import com.velbetec.jhdj.cart.model.domain.TuiKuaiGoods;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

public class TuiKuanInfoAdapter extends JCXAdapter {

	// 显示图片类
	private ImageLoader imageLoader;

	public TuiKuanInfoAdapter(Context ctx, ArrayList<?> dataList) {
		super(ctx, dataList);
		// 引入显示图片的类
		imageLoader = JhdjApp.getImageLoader(mContext);
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.orderinfo_list_item, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		OrderGoodsHolder holder = new OrderGoodsHolder();
		holder.orderGoodsLogoIv = (ImageView) cellView
				.findViewById(R.id.orderinfo_goods_logo_iv);
		holder.orderGoodsNameTv = (TextView) cellView
				.findViewById(R.id.orderinfo_goods_name_tv);
		holder.orderGoodsSpecTv = (TextView) cellView
				.findViewById(R.id.orderinfo_goods_spec_tv);
		holder.orderGoodsPriceTv = (TextView) cellView
				.findViewById(R.id.orderinfo_goods_price_tv);
		holder.orderGoodsCountTv = (TextView) cellView
				.findViewById(R.id.orderinfo_goods_count_tv);
		holder.orderGoodsTotalTv = (TextView) cellView
				.findViewById(R.id.orderinfo_goods_total_tv);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			JCXItemHolder itemHolder) {

		// 获取适当数据
		final TuiKuaiGoods orderItem = (TuiKuaiGoods) dataList.get(position);

		OrderGoodsHolder holder = (OrderGoodsHolder) itemHolder;
		imageLoader.displayImage(orderItem.goods_image,
				holder.orderGoodsLogoIv, JhdjApp.options);

		holder.orderGoodsLogoIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mContext must be an Activity, because it is cast to one below to set the slide
				// transition after the detail screen starts.
				Intent it = new Intent(mContext, GoodsInfoActivity.class);
				it.putExtra("good_id", orderItem.goods_id);
				LogUtil.e("goods_id:" + orderItem.goods_id);
				mContext.startActivity(it);
				((Activity) mContext).overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		holder.orderGoodsNameTv.setText(orderItem.goods_name);
		// Refund goods do not fill the layout's spec and total fields, so both are hidden on every
		// bind, including on recycled rows.
		holder.orderGoodsSpecTv.setVisibility(View.GONE);

		// When the value is numeric, MessageFormat applies locale number formatting, so 1234.5
		// shows as 1,234.5; a string value is inserted unchanged.
		holder.orderGoodsPriceTv.setText(MessageFormat.format(
				"商品价格：    ￥{0}", orderItem.price));
		holder.orderGoodsCountTv.setText(MessageFormat.format(
				"商品数量：    x{0}", orderItem.quantity));
		holder.orderGoodsTotalTv.setVisibility(View.GONE);

		return cellView;
	}

	public class OrderGoodsHolder extends JCXItemHolder {
		ImageView orderGoodsLogoIv;
		TextView orderGoodsNameTv, orderGoodsSpecTv, orderGoodsPriceTv,
				orderGoodsCountTv, orderGoodsTotalTv;

	}

}
