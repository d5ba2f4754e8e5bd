/*
 * Binds buyer-side refund records into list rows showing the store logo and name, order number,
 * total amount, a status label and a goods preview. createCellView inflates the row,
 * createCellHolder caches its views in an OrderHolder, and bindData fills them from the TuiKuan at
 * the position. The preview shows one item in a detailed layout whose image opens the goods detail
 * screen, or up to three thumbnails with quantity badges. mContext must be an Activity, because
 * the click handler casts it to one to set the screen transition.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.TuiKuaiGoods;
import com.velbetec.jhdj.cart.model.domain.TuiKuan;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 退款Adapter
 */
public class TuiKuanAdapter extends JCXAdapter {
	/**
	 * Obtained once from JhdjApp in the constructor and shared by every image this adapter loads.
	 */
	private ImageLoader imageLoader; // imageUrl loader
	private Context context;

	public TuiKuanAdapter(Context c, ArrayList<?> dataList) {
		super(c, dataList);
		this.context = c;
		imageLoader = JhdjApp.getImageLoader(c);
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.tuikuan_order_list_item, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		OrderHolder holder = new OrderHolder();
		holder.orderShopLogoIv = (ImageView) cellView.findViewById(R.id.order_shop_logo_iv);
		holder.orderShopNameTv = (TextView) cellView.findViewById(R.id.order_shop_name_tv);
		holder.orderStatusTv = (TextView) cellView.findViewById(R.id.order_status_tv);
		holder.orderSnTv = (TextView) cellView.findViewById(R.id.order_sn_tv);
		holder.totalPriceTv = (TextView) cellView.findViewById(R.id.total_price_tv);
		holder.onlyone_orderGoodsLl = (LinearLayout) cellView.findViewById(R.id.sellerorder_list_item_min_ll);
		holder.onlyone_orderGoodsLogoIv = (ImageView) cellView.findViewById(R.id.sellerorder_list_item_min_iv);
		holder.onlyone_orderGoodsDescTv = (TextView) cellView.findViewById(R.id.sellerorder_list_item_min_name);
		holder.onlyone_orderGoodsCountTv = (TextView) cellView.findViewById(R.id.sellerorder_list_item_min_num);
		holder.onlyone_orderGoodsTotalTv = (TextView) cellView.findViewById(R.id.sellerorder_list_item_min_price);
		holder.max_orderGoodsLl = (LinearLayout) cellView.findViewById(R.id.order_list_item_max_ll);// 数量大于1层，该层包括好多张商品图片
		holder.max_ll_iv_cell1 = (ImageView) cellView.findViewById(R.id.order_list_item_max_ll_iv_cell1);// 第0个商品图片
		holder.max_ll_tv_popNumwode1 = (TextView) cellView.findViewById(R.id.order_list_item_max_ll_tv_popNumwode1);// 第0个商品数量
		holder.max_ll_iv_cell2 = (ImageView) cellView.findViewById(R.id.order_list_item_max_ll_iv_cell2);// 第1个商品图片
		holder.max_ll_tv_popNumwode2 = (TextView) cellView.findViewById(R.id.order_list_item_max_ll_tv_popNumwode2);// 第1个商品数量
		holder.max_ll_iv_cell3 = (ImageView) cellView.findViewById(R.id.order_list_item_max_ll_iv_cell3);// 第2个商品图片
		holder.max_ll_tv_popNumwode3 = (TextView) cellView.findViewById(R.id.order_list_item_max_ll_tv_popNumwode3);// 第2个商品数量
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h) {

		// dataList must hold TuiKuan objects, or this cast throws ClassCastException.
		TuiKuan tuikuanItem = (TuiKuan) dataList.get(position);

		OrderHolder holder = (OrderHolder) h;
		if (tuikuanItem.store_logo.contains("http://") || tuikuanItem.store_logo.contains("https://")) {
			imageLoader.displayImage(tuikuanItem.store_logo, holder.orderShopLogoIv, JhdjApp.options);
		} else {
			imageLoader.displayImage(mContext.getResources().getString(R.string.app_url) + "/" + tuikuanItem.store_logo,
					holder.orderShopLogoIv, JhdjApp.options_head_small);
		}

		holder.orderSnTv.setText(
				MessageFormat.format(mContext.getResources().getString(R.string.order_info_sn_str), tuikuanItem.orderNumber)); //订单编号
		holder.orderShopNameTv.setText(tuikuanItem.sellerName);//商家名称
		// This uses a literal pattern rather than a resource, and MessageFormat renders a null
		// amount as the text "null".
		holder.totalPriceTv.setText(MessageFormat.format( "￥{0}", tuikuanItem.order_amount) );//订单总金额

		// Codes 1 and 2 share the pending-review label. Unlisted codes, including 0, clear the
		// text, and a null status throws.
		if (tuikuanItem.status.equals("1")) {
			holder.orderStatusTv.setText("待审核");
		} else if (tuikuanItem.status.equals("2")) {
			holder.orderStatusTv.setText("待审核");
		} else if (tuikuanItem.status.equals("3")) {
			holder.orderStatusTv.setText("退款中");
		} else if (tuikuanItem.status.equals("4")) {
			holder.orderStatusTv.setText("拒绝退款");
		} else if (tuikuanItem.status.equals("5")) {
			holder.orderStatusTv.setText("已完成");
		} else {
			holder.orderStatusTv.setText("");
		}

		List<TuiKuaiGoods> goods_list = tuikuanItem.goods;

		// A null or empty goods list hides both layouts.
		if (goods_list != null && goods_list.size() > 0) { //list不为空右滚动图
			// One item fills the detailed layout and more fill the thumbnail strip; each branch
			// hides the other layout in case a recycled row still shows it.
			if (goods_list.size() == 1) {
				holder.onlyone_orderGoodsLl.setVisibility(View.VISIBLE);
				holder.max_orderGoodsLl.setVisibility(View.GONE);
				final TuiKuaiGoods og = goods_list.get(0);
				// Unlike the store logo, goods image paths get no app_url prefix here and go to
				// the loader unchanged.
				imageLoader.displayImage(og.goods_image, holder.onlyone_orderGoodsLogoIv, JhdjApp.options);
				// The listener is set again on every bind, so a recycled view opens the goods of
				// the row it now shows. og is final so that the anonymous class can capture it.
				holder.onlyone_orderGoodsLogoIv.setOnClickListener( new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						//Intent商品跳转
						Intent it=new Intent(mContext,GoodsInfoActivity.class);
						// The goods id travels to the detail screen under the extra key good_id.
						it.putExtra("good_id",og.goods_id);
						mContext.startActivity(it);
						((Activity) mContext).overridePendingTransition(
								R.anim.push_right_in,
								R.anim.push_right_out);
					}
				});
				holder.onlyone_orderGoodsDescTv.setText(og.goods_name);
				// Quantity and price are shown as raw text behind a prefix mark, with no number
				// formatting.
				holder.onlyone_orderGoodsCountTv.setText("x" + og.quantity);
				holder.onlyone_orderGoodsTotalTv.setText("￥" + og.price);
			} else {
				holder.onlyone_orderGoodsLl.setVisibility(View.GONE);
				holder.max_orderGoodsLl.setVisibility(View.VISIBLE);
				// Only indexes 0 to 2 are drawn. Index 0 hides thumbnails 2 and 3 first, so a
				// recycled row with fewer items does not keep old ones, and each later index then
				// shows its own slot.
				for (int i = 0; i < goods_list.size(); i++) {
					TuiKuaiGoods orderGoods = goods_list.get(i);
					if (i == 0) {
						imageLoader.displayImage(orderGoods.goods_image, holder.max_ll_iv_cell1, JhdjApp.options);// 第0个商品图片
						holder.max_ll_iv_cell1.setVisibility(View.VISIBLE);
						holder.max_ll_iv_cell2.setVisibility(View.GONE);//默认不显示
						holder.max_ll_iv_cell3.setVisibility(View.GONE);//默认不显示
						// The badge is hidden only for the exact text "1"; any other quantity is
						// shown as is, and a null quantity throws NullPointerException.
						if (orderGoods.quantity.equals("1")) {
							holder.max_ll_tv_popNumwode1.setVisibility(View.GONE);// 第0个商品数量
						} else {
							holder.max_ll_tv_popNumwode1.setVisibility(View.VISIBLE);// 第0个商品数量
							holder.max_ll_tv_popNumwode1.setText(orderGoods.quantity);// 第0个商品数量
						}
					} else if (i == 1) {
						imageLoader.displayImage(orderGoods.goods_image, holder.max_ll_iv_cell2, JhdjApp.options);
						holder.max_ll_iv_cell2.setVisibility(View.VISIBLE);
						holder.max_ll_iv_cell3.setVisibility(View.GONE);
						if (orderGoods.quantity.equals("1")) {
							holder.max_ll_tv_popNumwode2.setVisibility(View.GONE);// 第1个商品数量
						} else {
							holder.max_ll_tv_popNumwode2.setVisibility(View.VISIBLE);// 第1个商品数量
							holder.max_ll_tv_popNumwode2.setText(orderGoods.quantity);// 第1个商品数量
						}
					} else if (i == 2) {
						imageLoader.displayImage(orderGoods.goods_image, holder.max_ll_iv_cell3, JhdjApp.options);
						holder.max_ll_iv_cell3.setVisibility(View.VISIBLE);
						if (orderGoods.quantity.equals("1")) {
							holder.max_ll_tv_popNumwode3.setVisibility(View.GONE);// 第2个商品数量
						} else {
							holder.max_ll_tv_popNumwode3.setVisibility(View.VISIBLE);// 第2个商品数量
							holder.max_ll_tv_popNumwode3.setText(orderGoods.quantity);// 第2个商品数量
						}
					}

				}
			}
		} else {
			// With no goods, both preview layouts are hidden, and only the store, order number,
			// amount and status remain.
			holder.onlyone_orderGoodsLl.setVisibility(View.GONE);
			holder.max_orderGoodsLl.setVisibility(View.GONE);
		}

		return cellView;
	}

	/**
	 * Caches the views found by createCellHolder, so that bindData only sets their content,
	 * visibility and the click listener.
	 */
	public class OrderHolder extends JCXItemHolder {
		ImageView orderShopLogoIv;
		TextView orderShopNameTv;
		TextView orderStatusTv;
		TextView orderSnTv;
		TextView totalPriceTv;
		LinearLayout onlyone_orderGoodsLl; //单点
		ImageView onlyone_orderGoodsLogoIv; //单点的图标
		TextView onlyone_orderGoodsDescTv; //单点的描述
		TextView onlyone_orderGoodsCountTv;//单点的数量
		TextView onlyone_orderGoodsTotalTv;//单点的价格
		LinearLayout max_orderGoodsLl;      /*goodslist*/
		ImageView max_ll_iv_cell1; //滚动图片中的第一张图片
		TextView max_ll_tv_popNumwode1;//滚动图片中的第一张图片数量
		ImageView max_ll_iv_cell2;//滚动图片中的第二张图片
		TextView max_ll_tv_popNumwode2;//滚动图片中的第二张图片数量
		ImageView max_ll_iv_cell3;//滚动图片中的第三张图片
		TextView max_ll_tv_popNumwode3;//滚动图片中的第三张图片数量
	}

}
