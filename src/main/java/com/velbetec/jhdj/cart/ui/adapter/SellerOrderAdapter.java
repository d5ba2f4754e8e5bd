/*
 * Renders each seller order as one list row: the order number, one inflated sub-row per goods
 * item, the add time, totals, a status label, and cancel and ship buttons. The base JCXAdapter
 * supplies dataList, mInflater and mContext. createCellView inflates the row, createCellHolder
 * caches its child views in an OrderHolder, and bindData fills them from the SellerOrder at the
 * given position. Button clicks send requests through the orderModel of the SellerOrderFragment
 * passed to the four-argument constructor.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.SellerOrder;
import com.velbetec.jhdj.cart.model.domain.SellerOrderGoods;
import com.velbetec.jhdj.cart.ui.fragment.SellerOrderFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.InputDialogView;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 卖家订单列表的adapter
 */
public class SellerOrderAdapter extends JCXAdapter {
	private int orderType;
	private ImageLoader imageLoader;
	private Context context;
	/**
	 * Receives the cancel and shipped requests from the row buttons; only the four-argument
	 * constructor sets it.
	 */
	private SellerOrderFragment fragment;
	
	/**
	 * Request paths handed to the fragment's order model. Both are public and non-final, and the
	 * click listeners read them at click time, so a caller's replacement takes effect on the next
	 * click.
	 */
	public String orderCancleApiCode = "/sellerorder/cancel_order";
	public String orderShippedApiCode = "/sellerorder/shipped";
	//进行中订单或历史订单
	public SellerOrderAdapter(Context context,
			ArrayList<?> dataList, int orderType) {
		// The unchecked cast accepts a list of any element type, but bindData casts each element
		// to SellerOrder, so every element must be one.
		super(context, (ArrayList<Object>) dataList);
		this.orderType=orderType;
		this.context=context;
		imageLoader = JhdjApp.getImageLoader(mContext);
	}
	//进行中订单或历史订单
	public SellerOrderAdapter(Context context,
			ArrayList<?> dataList, int orderType, SellerOrderFragment fragment) {
		super(context, (ArrayList<Object>) dataList);
		this.orderType=orderType;
		this.context=context;
		this.fragment = fragment;
		imageLoader = JhdjApp.getImageLoader(mContext);
	}

	@Override
	public View createCellView() {
		// Inflated with a null parent, so the layout root's own layout parameters are not applied
		// at inflate time.
		return mInflater.inflate(R.layout.sellerorder_list_item, null);
	}
	/**
	 * Caches the row's child views so bindData can refill a recycled row without looking them up
	 * again.
	 */
	public class OrderHolder extends JCXItemHolder {
		TextView orderSnTv;
	    TextView orderStatusTv;
	    LinearLayout orderGoodsLl;
	    TextView orderAddTimeTv;
	    TextView totalCountTv;
	    TextView totalPriceTv;
	    RelativeLayout orderStatusRl;
	    TextView orderGoodsCountTv;
	    Button cancelOrderBtn;
	    Button shippingOrderBtn;

	    public OrderHolder() {
	    	super();
	    }
	}
	

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		OrderHolder holder = new OrderHolder();
		holder.orderSnTv = (TextView)cellView.findViewById(R.id.order_sn_tv);
		holder.orderStatusTv = (TextView)cellView.findViewById(R.id.order_status_tv);
		holder.orderGoodsLl = (LinearLayout)cellView.findViewById(R.id.order_goods_ll);
		holder.orderAddTimeTv = (TextView)cellView.findViewById(R.id.order_add_time_tv);
		holder.totalPriceTv = (TextView)cellView.findViewById(R.id.total_price_tv);
		holder.totalCountTv = (TextView)cellView.findViewById(R.id.total_count_tv);
		holder.orderStatusRl = (RelativeLayout)cellView.findViewById(R.id.order_status_rl);
		holder.cancelOrderBtn = (Button)cellView.findViewById(R.id.cancel_order_btn);
		holder.shippingOrderBtn = (Button)cellView.findViewById(R.id.shipping_order_btn);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			JCXItemHolder viewHolder) {
		// The element at position must be a SellerOrder, or the cast throws ClassCastException.
		final SellerOrder orderItem = (SellerOrder)dataList.get(position);
		OrderHolder holder = (OrderHolder)viewHolder;
		holder.orderSnTv.setText(MessageFormat.format(context.getResources().getString(R.string.order_sn_str), orderItem.orderSn));

		//订单中商品信息的展示
        holder.orderGoodsLl.removeAllViews();
        // The goods container was emptied just above, so a recycled row ends up with exactly one
        // freshly inflated order_shop_item per goods entry, in list order. A null list leaves the
        // container empty.
        List<SellerOrderGoods> goods_list = orderItem.orderGoodss;
        if (goods_list != null) {
	        for (int i = 0; i < goods_list.size(); i++) {
	        	View view = LayoutInflater.from(context).inflate(R.layout.order_shop_item, null);
	        	ImageView orderGoodsLogoIv = (ImageView)view.findViewById(R.id.order_goods_logo_iv);
	        	TextView orderGoodsDescTv = (TextView)view.findViewById(R.id.order_goods_desc_tv);
	        	TextView orderGoodsSpecTv = (TextView)view.findViewById(R.id.order_goods_spec_tv);
	        	TextView orderGoodsPriceTv = (TextView)view.findViewById(R.id.order_goods_price_tv);
	        	TextView orderGoodsCountTv = (TextView)view.findViewById(R.id.order_goods_count_tv);
	        	TextView orderGoodsTotalTv = (TextView)view.findViewById(R.id.order_goods_total_tv);
	    		holder.orderGoodsLl.addView(view);
	    		final SellerOrderGoods orderGoods = goods_list.get(i);
	    		// The image URL is the app_url string resource, then "/", then goodsImg. For
	    		// example, goodsImg "img/a.jpg" becomes app_url + "/img/a.jpg".
	    		imageLoader.displayImage(mContext.getResources().getString(R.string.app_url) + "/" + orderGoods.goodsImg, orderGoodsLogoIv, JhdjApp.options);
	    		// Each listener captures its own orderGoods, so tapping an image opens
	    		// GoodsInfoActivity for that goods id with a right-slide transition. The cast
	    		// below requires mContext to be an Activity.
	    		orderGoodsLogoIv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent it = new Intent(mContext,GoodsInfoActivity.class);
						it.putExtra("good_id", orderGoods.id);
						mContext.startActivity(it);
						((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
				});
	    		orderGoodsDescTv.setText(orderGoods.name);
	    		orderGoodsSpecTv.setText(orderGoods.specification);
	    		// Price, count and subtotal are each inserted as the first argument into their own
	    		// MessageFormat pattern taken from string resources.
	    		orderGoodsPriceTv.setText(MessageFormat.format(context.getResources().getString(R.string.goods_price_str), orderGoods.price));
	    		orderGoodsCountTv.setText(MessageFormat.format(context.getResources().getString(R.string.goods_count_str), orderGoods.goodsNum));
	        	orderGoodsTotalTv.setText(MessageFormat.format(context.getResources().getString(R.string.goods_total_str), orderGoods.subTotal));
	   		
	        }
        }
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		// addTime is read as seconds and converted to milliseconds, and the formatter then
		// applies the device's default time zone. For example, "1000" gives 1000 * 1000 =
		// 1000000 ms.
		long lt=Long.valueOf(orderItem.addTime)*1000;
		holder.orderAddTimeTv.setText(MessageFormat.format(context.getResources().getString(R.string.add_time_str), format.format(lt)));
		holder.totalCountTv.setText(MessageFormat.format(context.getResources().getString(R.string.order_goods_count_str), orderItem.count));
	    holder.totalPriceTv.setText(MessageFormat.format(context.getResources().getString(R.string.order_total_price_str), orderItem.price));
	    // Cancel sends the stored session id (empty if none is stored), the order id and a fixed
	    // cancel_reason. The order id comes from the first goods entry, so orderGoodss must be
	    // non-empty when the button is tapped.
	    holder.cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				param.put("order_id", orderItem.orderGoodss.get(0).orderId);
				param.put("cancel_reason", "测试");
				fragment.orderModel.sellerCancelOrder(orderCancleApiCode, param, "/order_id=" + orderItem.orderGoodss.get(0).orderId);
			}
		});
	    // Shipping is confirmed first. The dialog hides its text input, the negative button only
	    // closes it, and the positive button sends the shipped request with fixed invoice_no and
	    // remark values before closing.
	    holder.shippingOrderBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final InputDialogView dv = new InputDialogView(mContext,
						mContext.getResources().getString(R.string.dialog_title), "是否确认发货？");
				dv.input_dialog_et.setVisibility(View.GONE);
				dv.negative.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dv.dismiss();
					}
				});
				dv.positive.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						HashMap<String, String> param = new HashMap<String, String>();
						param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
						param.put("invoice_no", "1");
						param.put("remark", "自动");
						fragment.orderModel.sellerShippedorder(orderShippedApiCode, param, "/order_id=" + orderItem.orderGoodss.get(0).orderId);
						dv.dismiss();
					}
				});
				dv.show();
			}
		});
	    
	    // status must parse as an integer, or Integer.parseInt throws NumberFormatException.
	    // Button visibility follows status: 10 shows both buttons, 11 shows only cancel, 20 shows
	    // only ship, and 0, 30 and 40 hide both. Any other value leaves the text and visibility
	    // that a recycled row already had.
	    switch(Integer.parseInt(orderItem.status)){
	    case 0:
	    	holder.orderStatusTv.setText(R.string.order_type_cancel);
	    	holder.cancelOrderBtn.setVisibility(View.GONE);
	    	holder.shippingOrderBtn.setVisibility(View.GONE);
	    	break;
	    case 10:
	    	holder.orderStatusTv.setText(R.string.order_type_order);
	    	holder.cancelOrderBtn.setVisibility(View.VISIBLE);
	    	holder.shippingOrderBtn.setVisibility(View.VISIBLE);
	    	break;
	    case 11:
	    	holder.orderStatusTv.setText(R.string.order_type_await_pay);
	    	holder.cancelOrderBtn.setVisibility(View.VISIBLE);
	    	holder.shippingOrderBtn.setVisibility(View.GONE);
	    	break;
	    case 20:
	    	holder.orderStatusTv.setText(R.string.order_type_await_ship);
	    	holder.cancelOrderBtn.setVisibility(View.GONE);
	    	holder.shippingOrderBtn.setVisibility(View.VISIBLE);
	    	break;
	    case 30:
	    	holder.orderStatusTv.setText(R.string.order_type_shipped);
	    	holder.cancelOrderBtn.setVisibility(View.GONE);
	    	holder.shippingOrderBtn.setVisibility(View.GONE);
	    	break;
	    case 40:
	    	holder.orderStatusTv.setText("已完成");
	    	holder.cancelOrderBtn.setVisibility(View.GONE);
	    	holder.shippingOrderBtn.setVisibility(View.GONE);
	    	break;
	    }
		
		return cellView;
	}

}
