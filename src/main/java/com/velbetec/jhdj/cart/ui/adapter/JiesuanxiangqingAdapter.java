/*
 * Shows one order per cell: its order number, its total amount, and a nested row for each ordered
 * item with image, name, quantity and unit price. The constructor takes the shared image loader
 * and display options from JhdjApp. createCellHolder finds the cell's fixed views. bindData
 * rebuilds the goods rows on every call by inflating one row layout per OrderGoods into
 * order_goods_ll and loading each row's image through the loader.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.OrderGoods;
import com.velbetec.jhdj.cart.model.domain.OrderXiangQing;
import com.velbetec.jhdj.common.JhdjApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

public class JiesuanxiangqingAdapter extends JCXAdapter {
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Context context;

	public JiesuanxiangqingAdapter(Context c, ArrayList<?> dataList) {
		super(c, dataList);
		context=c;
		// The loader is fetched once per adapter and reused for every goods image in every cell.
		imageLoader = JhdjApp.getImageLoader(mContext);
		options = JhdjApp.options;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.jiesuan_xiangqing_item, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		JiesuanHolder holder=new JiesuanHolder();
		holder.orderSnTv=(TextView) cellView.findViewById(R.id.order_sn_tv);
		holder.orderStatusTv=(TextView) cellView.findViewById(R.id.order_status_tv);
		holder.tv_price=(TextView) cellView.findViewById(R.id.tv_price);
		holder.cancel_order_btn=(Button) cellView.findViewById(R.id.cancel_order_btn);
		holder.shipping_order_btn=(Button) cellView.findViewById(R.id.shipping_order_btn);
		holder.order_goods_ll=(LinearLayout) cellView.findViewById(R.id.order_goods_ll);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h) {
		OrderXiangQing orderItem=(OrderXiangQing) dataList.get(position);
		JiesuanHolder holder=(JiesuanHolder) h;
		holder.orderSnTv.setText(MessageFormat.format(context.getResources().getString(R.string.order_sn_str), orderItem.order_sn));
		ArrayList<OrderGoods> orderGoodss=orderItem.orderGoodss;
		// goods_amount fills a literal pattern, so a numeric value gets locale grouping: 1234.5
		// shows as ￥1,234.5.
		holder.tv_price.setText(MessageFormat.format("￥{0}", orderItem.goods_amount));
		// If this cell view is bound again for another order, clearing first stops the previous
		// order's goods rows from staying above the new ones.
		holder.order_goods_ll.removeAllViews();
		// A null goods list leaves the container empty, just as an empty list does.
		if(orderGoodss!=null){
			for (int i = 0; i < orderGoodss.size(); i++) {
				View view = LayoutInflater.from(context). inflate(R.layout.jiesuan_xiangqing_linearyout_item, null);
				
				ImageView iv_xiangqing = (ImageView) view.findViewById(R.id.iv_xiangqing);
				TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
				TextView tv_total = (TextView) view.findViewById(R.id.tv_total);
				// These lookups search only the new row, so this tv_price is the row's own view
				// and not holder.tv_price in the cell.
				TextView tv_price = (TextView) view.findViewById(R.id.tv_price);

				holder.order_goods_ll.addView(view);
				OrderGoods og=orderGoodss.get(i);
				// displayImage starts loading goodsImage into the row's ImageView without waiting
				// for the load to finish.
				imageLoader.displayImage(og.goodsImage, iv_xiangqing, JhdjApp.options);
				tv_name.setText(og.name);
				// The quantity gets an x prefix, so a quantity of 3 shows as x3.
				tv_total.setText("x"+og.quantity);
				tv_price.setText("￥"+og.price);
			}
		}
		return cellView;
	}
	
	/**
	 * Holds the cell's fixed views found once in createCellHolder. The per-goods rows are not held
	 * here because bindData recreates them on every call.
	 */
	public class JiesuanHolder extends JCXItemHolder{
		TextView orderSnTv;
		TextView orderStatusTv;
		TextView tv_price;
		Button cancel_order_btn;
		Button shipping_order_btn;
		LinearLayout order_goods_ll;
	}

}
