/*
 * Shows one seller order's details as a goods list with a header and a footer. The header holds
 * status, prices, order number, time, note, consignee, address and shop; the footer holds a phone
 * line that can be tapped to call. onCreateAfter inflates the header and footer, finds their text
 * views, asks OrderModel for the order named by the "order_id" extra, and attaches the header,
 * footer and empty view to the list. When the model calls OnMessageResponse, the goods adapter is
 * created and setHeaderView and setFooterView copy fields from orderModel.order into the views,
 * which keep their layout text until then.
 */
package com.velbetec.jhdj.cart.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.OrderModel;
import com.velbetec.jhdj.cart.ui.adapter.OrderInfoAdapter;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.maxwin.view.XListView;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 商家订单详情
 * 
 */
public class SellerOrderInfoActivity extends CommonActivity implements View.OnClickListener,XListView.IXListViewListener{

	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTItleTv;
	@ViewInject(R.id.seller_order_info_listview)
	private MyListView goodsListView;
	
	private TextView orderShopNameTv;//所属店铺店铺
	private TextView orderShopPhoneTv;//联系商家
	
	private TextView orderStatusTv;//订单状态
	private TextView orderPriceTv;//商品价格
	private TextView orderFreightTv;//运费
	private TextView orderSnTv;//订单号
	private TextView orderTimeTv;//下单时间
	private TextView orderBeizhuTv;//备注
	private TextView orderPersonTv;//收货人
	private TextView orderAddressTv;//收货地址
	
	private LinearLayout headerView;//订单头
	private LinearLayout footerView;//订单尾
	
	private OrderInfoAdapter orderInfoAdapter;
	
	private OrderModel orderModel;
	
	/**
	 * Serves both as the intent extra key callers pass and as the request parameter name.
	 */
	public static final String Order_ID = "order_id";
	
	/**
	 * Passed to getOrderInfo as the request code, then compared with the code handed back to
	 * OnMessageResponse to pick out this response.
	 */
	private String orderInfoApiCode = "/sellerorder/view";
	
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		
		init();
		initData();
		initListview();

	}

	@Override
	public void OnMessageResponse(String responseCode, String responseMsg) {
		
		// Reads orderModel.order, so the model must have filled it before calling back with this
		// code.
		if(orderInfoApiCode == responseCode){//订单详情
			orderInfoAdapter = new OrderInfoAdapter(this, orderModel.order.orderGoodss);
			goodsListView.setAdapter(orderInfoAdapter);
			
			setHeaderView();
			setFooterView();
		}
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.title_back_btn: //标题返回按钮
			finish();
			break;
		case R.id.order_shop_phone_tv: //联系商家
			// Dials whatever text the footer currently shows, as formatted by
			// order_shop_phone_str2. ACTION_CALL needs the CALL_PHONE permission; without it
			// the dialer is opened instead.
			String number = orderShopPhoneTv.getText().toString();
			Intent phoneIntent = new Intent("android.intent.action.CALL", Uri
					.parse("tel:" + number));
			try {
				startActivity(phoneIntent);
			} catch (SecurityException e) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
			}
			break;
		default:
			break;
		}
		
	}
	
	private void init(){
		
		titleTItleTv.setText(getResources().getString(R.string.order_info_title));
		titleBackBtn.setOnClickListener(this);
		titleMenuBtn.setVisibility(View.GONE);
		
		// Inflated without a parent so initListview can add them as list rows; their child views
		// are looked up here, before any data arrives.
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.orderinfo_header_view, null);
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.orderinfo_footer_view, null);
		
		//头
		orderStatusTv = (TextView) headerView.findViewById(R.id.order_status_tv);
		orderPriceTv = (TextView) headerView.findViewById(R.id.order_price_tv);
		orderFreightTv = (TextView) headerView.findViewById(R.id.order_freight_tv);
		orderSnTv = (TextView) headerView.findViewById(R.id.order_sn_tv);
		orderTimeTv = (TextView) headerView.findViewById(R.id.order_time_tv);
		orderBeizhuTv = (TextView) headerView.findViewById(R.id.order_beizhu_tv);
		orderPersonTv = (TextView) headerView.findViewById(R.id.order_person_tv);
		orderAddressTv = (TextView) headerView.findViewById(R.id.order_address_tv);
		orderShopNameTv = (TextView) headerView.findViewById(R.id.order_shop_name_tv);
		
		//尾
		orderShopPhoneTv = (TextView) footerView.findViewById(R.id.order_shop_phone_tv);
		
	}
	
	private void initData(){
		
		// Creates the model once and registers this activity so the model's replies reach
		// OnMessageResponse.
		if(orderModel == null){
			orderModel = new OrderModel(this);
		}
		orderModel.addResponseListener(this);
		
		String order_id = getIntent().getStringExtra(Order_ID);
		
		HashMap<String, String> param = new HashMap<String, String>();
		// The session id is read from the app config and sent along with the order id.
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put(Order_ID, order_id);
		
		orderModel.getOrderInfo(orderInfoApiCode, param);
		
	}
	

	private void initListview(){
		goodsListView.addHeaderView(headerView);
		goodsListView.addFooterView(footerView);
		
		// Both pull gestures are off, so onRefresh and onLoadMore are not reached by pulling.
		goodsListView.setPullLoadEnable(false);
		goodsListView.setPullRefreshEnable(false);
		goodsListView.setXListViewListener(this, 0);
		View emptyView = findViewById(R.id.no_data_ll);
		goodsListView.setEmptyView(emptyView);
	}
	
	private void setHeaderView(){//设置头
		
		// The status is a numeric string, and parseInt throws for text that is not an integer. A
		// code other than 0, 10, 11, 20, 30 or 40 leaves the status text unchanged.
		switch (Integer.parseInt(orderModel.order.status)) {
		case 0:
			orderStatusTv.setText("已取消");
			break;
		case 10:
			orderStatusTv.setText("已下单");
			break;
		case 11:
			orderStatusTv.setText("待付款");
			break;
		case 20:
			orderStatusTv.setText("待发货");
			break;
		case 30:
			orderStatusTv.setText("已发货");
			break;
		case 40:
			orderStatusTv.setText("交易成功");
			break;
		default:
			break;
		}
		
		
		orderSnTv.setText(MessageFormat.format(getResources().getString(R.string.order_info_sn_str),orderModel.order.orderSn));
		// orderPrice is shown as received, with only the currency sign in front.
		orderPriceTv.setText(getResources().getString(R.string.renminbi)+orderModel.order.orderPrice);
		
		// The freight field gets the absolute gap between order price and goods price, formatted
		// to two decimals; orderPrice "25.5" and goodsPrice "20" give 5.5, shown as "5.50".
		Float couponPrice = Float.valueOf(orderModel.order.orderPrice) - Float.valueOf(orderModel.order.goodsPrice);
		DecimalFormat myformat = new DecimalFormat("0.00");
		String couponDiscount = myformat.format(Math.abs(couponPrice));
		orderFreightTv.setText(getResources().getString(R.string.renminbi)+couponDiscount);
		
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		// add_time is in seconds and is scaled to milliseconds. The formatter applies the
		// device time zone.
		Long time = Long.valueOf(orderModel.order.add_time)*1000;
		String dateStr = format.format(time);
		orderTimeTv.setText(dateStr);
		orderBeizhuTv.setText(orderModel.order.postscript+"");
		// consignee and phoneTel are joined with a full-width comma and placed into the template's
		// placeholder.
		orderPersonTv.setText(MessageFormat.format(getResources().getString(R.string.order_info_person_str),orderModel.order.orderExtm.consignee+"，"+orderModel.order.orderExtm.phoneTel));
		// With a region name, the text becomes region + "，" + address; otherwise the address alone
		// fills the template.
		if(orderModel.order.orderExtm.regionName != null && !orderModel.order.orderExtm.regionName.isEmpty()){//如果地区名称有值
			orderAddressTv.setText(MessageFormat.format(getResources().getString(R.string.order_info_address_str),orderModel.order.orderExtm.regionName+"，"+orderModel.order.orderExtm.address));
		}else{
			orderAddressTv.setText(MessageFormat.format(getResources().getString(R.string.order_info_address_str),orderModel.order.orderExtm.address));
		}
		
		orderShopNameTv.setText(orderModel.order.sellerName);
		
	}
	
	private void setFooterView(){//设置尾部
		
		// The footer line uses the same orderExtm.phoneTel as the consignee line, formatted
		// through order_shop_phone_str2, and onClick dials this displayed text.
		orderShopPhoneTv.setText(MessageFormat.format(getResources().getString(R.string.order_shop_phone_str2),orderModel.order.orderExtm.phoneTel));
		orderShopPhoneTv.setOnClickListener(this);
		
	}
	
	/**
	 * Left empty, since initListview disables pull refresh and load-more.
	 */
	@Override
	public void onRefresh(int id) {
		
	}

	@Override
	public void onLoadMore(int id) {
		
	}
}
