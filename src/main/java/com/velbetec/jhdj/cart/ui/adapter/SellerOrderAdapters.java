/*
 * Renders each seller order as a compact row: shop logo and name, order number, total price, a
 * goods area, a status label, and cancel and ship buttons. The base JCXAdapter supplies dataList,
 * mInflater and mContext. createCellView inflates the row, createCellHolder caches its views in an
 * OrderHolder, and bindData fills them from the SellerOrder at the given position. A single goods
 * item is shown in a detailed min layout; otherwise a max layout shows up to three thumbnails with
 * quantity badges. Cancel and ship requests go through the orderModel of the SellerOrderFragment
 * passed to the four-argument constructor.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.SellerOrder;
import com.velbetec.jhdj.cart.model.domain.SellerOrderGoods;
import com.velbetec.jhdj.cart.ui.fragment.SellerOrderFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.InputDialogView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 卖家订单列表的adapter
 */
public class SellerOrderAdapters extends JCXAdapter {
	private int orderType;
	private ImageLoader imageLoader;
	/**
	 * Display options for goods thumbnails. Only the three-argument constructor sets this field,
	 * from JhdjApp.options; the shop logo always uses JhdjApp.options directly.
	 */
	private DisplayImageOptions options;
	private Context context;
	private SellerOrderFragment fragment;
	
	/**
	 * Request paths handed to the fragment's order model. They are read at click time, so a
	 * replacement set by a caller applies to the next click.
	 */
	public String orderCancleApiCode = "/sellerorder/cancel_order";
	public String orderShippedApiCode = "/sellerorder/shipped";
	//进行中订单或历史订单
	public SellerOrderAdapters(Context context,
			ArrayList<?> dataList, int orderType) {
		// The unchecked cast accepts a list of any element type, but bindData casts each element
		// to SellerOrder.
		super(context, (ArrayList<Object>) dataList);
		this.orderType=orderType;
		this.context=context;
		imageLoader = JhdjApp.getImageLoader(mContext);
		options=JhdjApp.options;
	}
	//进行中订单或历史订单
	public SellerOrderAdapters(Context context,
			ArrayList<?> dataList, int orderType, SellerOrderFragment fragment) {
		super(context, (ArrayList<Object>) dataList);
		this.orderType=orderType;
		this.context=context;
		this.fragment = fragment;
		imageLoader = JhdjApp.getImageLoader(mContext);
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.sellerorder_list_items, null);
	}
	public class OrderHolder extends JCXItemHolder {
		//店铺头像
		ImageView orderShopLogoIv;
		//店铺名称
		TextView orderShopNameTv;
		//订单编号
		TextView orderSnTv;
		//订单状态
	    TextView orderStatusTv;
	    //订单商品图片
	    ImageView iv_cell1;
	    ImageView iv_cell2;
	    ImageView iv_cell3;
	    //订单商品数量
	    TextView tv_popNumwode1;
	    TextView tv_popNumwode2;
	    TextView tv_popNumwode3;
	    //订单价格
	    TextView tv_price;
	    //确认发货
	    Button shipping_order_btn;
	    //取消订单
	    Button cancel_order_btn; 
	    
	    /**
	     * min_ll holds the detailed single-goods view and max_ll holds the thumbnail strip;
	     * bindData makes exactly one of them visible.
	     */
	    LinearLayout min_ll;
	    ImageView iv_min;
	    TextView  tv_minname, tv_minnum, tv_minprice;
	    LinearLayout max_ll;

	    public OrderHolder() {
	    	super();
	    }
	}
	

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		OrderHolder holder = new OrderHolder();
		holder.orderShopLogoIv=(ImageView) cellView.findViewById(R.id.order_shop_logo_iv);
		holder.orderShopNameTv=(TextView) cellView.findViewById(R.id.order_shop_name_tv);
		holder.orderSnTv = (TextView)cellView.findViewById(R.id.order_sn_tv);
		holder.orderStatusTv = (TextView)cellView.findViewById(R.id.order_status_tv);
		holder.iv_cell1=(ImageView) cellView.findViewById(R.id.iv_cell1);
		holder.iv_cell2=(ImageView) cellView.findViewById(R.id.iv_cell2);
		holder.iv_cell3=(ImageView) cellView.findViewById(R.id.iv_cell3);
		holder.tv_popNumwode1=(TextView) cellView.findViewById(R.id.tv_popNumwode1);
		holder.tv_popNumwode2=(TextView) cellView.findViewById(R.id.tv_popNumwode2);
		holder.tv_popNumwode3=(TextView) cellView.findViewById(R.id.tv_popNumwode3);
		holder.tv_price=(TextView) cellView.findViewById(R.id.tv_price);
		holder.shipping_order_btn = (Button)cellView.findViewById(R.id.shipping_order_btn);
		holder.cancel_order_btn = (Button)cellView.findViewById(R.id.cancel_order_btn); 
		
		holder.max_ll=(LinearLayout) cellView.findViewById(R.id.sellerorder_list_item_max_ll);
		holder.min_ll=(LinearLayout) cellView.findViewById(R.id.sellerorder_list_item_min_ll);
		holder.iv_min=(ImageView) cellView.findViewById(R.id.sellerorder_list_item_min_iv);
		holder.tv_minname=(TextView) cellView.findViewById(R.id.sellerorder_list_item_min_name);
		holder.tv_minnum=(TextView) cellView.findViewById(R.id.sellerorder_list_item_min_num);
		holder.tv_minprice=(TextView) cellView.findViewById(R.id.sellerorder_list_item_min_price);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			JCXItemHolder viewHolder) {
		final SellerOrder orderItem = (SellerOrder)dataList.get(position);
		OrderHolder holder = (OrderHolder)viewHolder;
		if(orderItem.shop.logo.contains("http://") || orderItem.shop.logo.contains("https://")){
			imageLoader.displayImage(orderItem.shop.logo, holder.orderShopLogoIv, JhdjApp.options);
		}else {
			imageLoader.displayImage(mContext.getResources().getString(R.string.app_url) + "/" + orderItem.shop.logo, holder.orderShopLogoIv, JhdjApp.options);
		}
		holder.orderShopNameTv.setText(orderItem.shop.name);
		holder.orderSnTv.setText(MessageFormat.format(context.getResources().getString(R.string.order_sn_str), orderItem.orderSn));
		// 订单总价
		holder.tv_price.setText(MessageFormat.format(context.getResources().getString(R.string.mondays), orderItem.price));
		// size() is called on this list directly, so orderGoodss must not be null.
		final ArrayList<SellerOrderGoods> goods_list = orderItem.orderGoodss;
		//商家列表订单展示..
		if(goods_list.size()==1){
			holder.min_ll.setVisibility(View.VISIBLE);
			holder.max_ll.setVisibility(View.GONE);
			SellerOrderGoods orderGoods = goods_list.get(0);
			String one = null;
			if(orderGoods.goodsImg.contains("http://") || orderGoods.goodsImg.contains("https://")){
				one = orderGoods.goodsImg;
				
			}else{
				one = mContext.getResources().getString(R.string.app_url) + "/" + orderGoods.goodsImg;
			}
	    	imageLoader.displayImage(one, holder.iv_min, options);
	    	holder.tv_minname.setText(orderGoods.name);
	    	holder.tv_minnum.setText("x" + orderGoods.goodsNum);
    		holder.tv_minprice.setText("￥"+orderGoods.price);
		}else {
			// This branch handles zero or several goods. Only indexes 0 to 2 are drawn, so with
			// five goods the last two are not shown. With an empty list the loop does nothing, and
			// the cells keep whatever the recycled row last showed.
			holder.min_ll.setVisibility(View.GONE);
			holder.max_ll.setVisibility(View.VISIBLE);
			for(int i=0;i<goods_list.size();i++){
				SellerOrderGoods orderGoods = goods_list.get(i);
				String one = null;
				if(goods_list.get(i).goodsImg.contains("http://") || goods_list.get(i).goodsImg.contains("https://")){
					one = goods_list.get(i).goodsImg;
					
				}else{
					one = mContext.getResources().getString(R.string.app_url) + "/" + goods_list.get(i).goodsImg;
				}
				// Each index shows its own cell and hides the later ones, so the last index drawn
				// decides visibility. For example, two goods leave cells 1 and 2 visible and cell
				// 3 hidden. A quantity badge appears only when goodsNum is not exactly "1", and it
				// shows the raw string.
				if(i==0){//第一个商品
					imageLoader.displayImage(one, holder.iv_cell1, options);
					holder.iv_cell1.setVisibility(View.VISIBLE);
					holder.iv_cell2.setVisibility(View.GONE);
					holder.iv_cell3.setVisibility(View.GONE);
					if(orderGoods.goodsNum.equals("1")){
						holder.tv_popNumwode1.setVisibility(View.GONE);
					}else{
						holder.tv_popNumwode1.setVisibility(View.VISIBLE);
						holder.tv_popNumwode1.setText(orderGoods.goodsNum);
					}	
				}else if(i==1){//第二个商品
					imageLoader.displayImage(one, holder.iv_cell2, options);
					holder.iv_cell2.setVisibility(View.VISIBLE);
					holder.iv_cell3.setVisibility(View.GONE);
					if(orderGoods.goodsNum.equals("1")){
						holder.tv_popNumwode2.setVisibility(View.GONE);
					}else{
						holder.tv_popNumwode2.setVisibility(View.VISIBLE);
						holder.tv_popNumwode2.setText(orderGoods.goodsNum);
					}	
				}else if(i==2){//第三个商品
					imageLoader.displayImage(one, holder.iv_cell3, options);
					holder.iv_cell3.setVisibility(View.VISIBLE);
					if(orderGoods.goodsNum.equals("1")){
						holder.tv_popNumwode3.setVisibility(View.GONE);
					}else{
						holder.tv_popNumwode3.setVisibility(View.VISIBLE);
						holder.tv_popNumwode3.setText(orderGoods.goodsNum);
					}	
				}
			}
		}
		// A tk_status of "0" or "4" selects the normal status display. Any other value shows a
		// fixed refund label and hides both buttons. A null tk_status makes equals throw
		// NullPointerException.
		if(orderItem.tk_status.equals("0")||orderItem.tk_status.equals("4")){
		    	// In this display, the cancel button is hidden for every listed status. Ship shows
		    	// for 10 and 20, and status 40 hides the label itself. An unlisted status keeps
		    	// the recycled row's state, and a non-numeric status makes parseInt throw.
		    	switch(Integer.parseInt(orderItem.status)){
			    case 0:
			    	holder.orderStatusTv.setText(R.string.order_type_cancel);
			    	holder.cancel_order_btn.setVisibility(View.GONE);
			    	holder.shipping_order_btn.setVisibility(View.GONE);
			    	holder.orderStatusTv.setVisibility(View.VISIBLE);
			    	break;
			    case 10:
			    	holder.orderStatusTv.setText(R.string.order_type_order);
			    	holder.cancel_order_btn.setVisibility(View.GONE);
			    	holder.shipping_order_btn.setVisibility(View.VISIBLE);
			    	holder.orderStatusTv.setVisibility(View.VISIBLE);
			    	break;
			    case 11:
			    	holder.orderStatusTv.setText(R.string.order_type_await_pay);
			    	holder.cancel_order_btn.setVisibility(View.GONE);
			    	holder.shipping_order_btn.setVisibility(View.GONE);
			    	holder.orderStatusTv.setVisibility(View.VISIBLE);
			    	break;
			    case 20:
			    	holder.orderStatusTv.setText(R.string.order_type_await_ship);
			    	holder.cancel_order_btn.setVisibility(View.GONE);
			    	holder.shipping_order_btn.setVisibility(View.VISIBLE);
			    	holder.orderStatusTv.setVisibility(View.VISIBLE);
			    	break;
			    case 30:
			    	holder.orderStatusTv.setText(R.string.order_type_shipped);
			    	holder.cancel_order_btn.setVisibility(View.GONE);
			    	holder.shipping_order_btn.setVisibility(View.GONE);
			    	holder.orderStatusTv.setVisibility(View.VISIBLE);
			    	break;
			    case 40:
			    	holder.orderStatusTv.setText("已完成");
			    	holder.cancel_order_btn.setVisibility(View.GONE);
			    	holder.shipping_order_btn.setVisibility(View.GONE);
			    	holder.orderStatusTv.setVisibility(View.GONE);
			    	break;
			    }
		}else{
		   	holder.orderStatusTv.setText("退款中");
	    	holder.cancel_order_btn.setVisibility(View.GONE);
	    	holder.shipping_order_btn.setVisibility(View.GONE);
	    	holder.orderStatusTv.setVisibility(View.VISIBLE);
	    }
	    	    
		// Listeners are replaced on every bind, so each one captures the current orderItem. Cancel
		// sends the session id, the order id from the first goods entry, and a fixed reason.
		holder.cancel_order_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				param.put("order_id", orderItem.orderGoodss.get(0).orderId);
				param.put("cancel_reason", "测试");
				fragment.orderModel.sellerCancelOrder(orderCancleApiCode, param, "/order_id=" + orderItem.orderGoodss.get(0).orderId);
			}
		});
		// Shipping asks for confirmation in an InputDialogView with its input hidden. The positive
		// button sends the shipped request with fixed invoice_no "1" and remark values, addressed
		// by the first goods entry's orderId in the path suffix, and then closes the dialog.
		holder.shipping_order_btn.setOnClickListener(new View.OnClickListener() {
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
		
		return cellView;
	}

}
