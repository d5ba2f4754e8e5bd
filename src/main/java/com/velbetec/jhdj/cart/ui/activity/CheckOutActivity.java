/*
 * Runs the order confirmation screen for one store. On creation it asks OrderModel for the
 * checkout form, and the first response fills the goods list, the store header, the coupon count,
 * the total and the default address. The user then picks an address, delivery time, coupon and
 * remark through child screens; onActivityResult writes each result back into fields and views.
 * The confirm button posts the order under the same api code, and because isPost is true by then,
 * the reply opens the payment screen and closes this one.
 */
package com.velbetec.jhdj.cart.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.OrderModel;
import com.velbetec.jhdj.cart.model.domain.BussinessTime;
import com.velbetec.jhdj.cart.ui.adapter.CheckoutGoodsAdapter;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.datedialog.JCXDateTimeDialog;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuRefreshListView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.profile.model.domain.Address;
import com.velbetec.jhdj.profile.model.domain.Coupon;
import com.velbetec.jhdj.profile.ui.activity.AddressEditActivity;
import com.velbetec.jhdj.profile.ui.activity.AddressListActivity;
import com.velbetec.jhdj.profile.ui.activity.CouponListMoreActivity;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class CheckOutActivity extends CommonActivity implements View.OnClickListener,SwipeMenuRefreshListView.IXListViewListener,RadioGroup.OnCheckedChangeListener{

	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv;
	
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	@ViewInject(R.id.total_price_tv)
	private TextView totalPriceTv;
	private TextView Total_amount;
	private TextView coupont_price;
	private TextView Total_amount_price;
	private RelativeLayout rl_title_top;
	@ViewInject(R.id.checkout_ok_btn)
	private Button checkoutBtn;
	private LinearLayout checkoutAddressLl;
	private LinearLayout checkoutCouponLl;
	private LinearLayout checkoutRemarkLl;
	private RadioGroup evaluationRg;
	private RadioButton evaluationGoodRb;
	private RadioButton evaluationNormalRb;
	private LinearLayout checkoutShippingTimeLl;
	private TextView shippingTimeTv;
	private TextView checkoutShopNameTv;
	private TextView checkoutShopOrderConditionTv;
	private TextView addressNameTv;
	private TextView addressPhoneTv;
	private TextView addressAddressTv;
	private TextView checkoutCouponTv;
	private TextView checkoutRemarkTv;
	private TextView tv_songdashijian;
	
	private LinearLayout ll_zhifufangshi;
	private LinearLayout ll_peisongfangshi;
	private LinearLayout ll_songdashijian;
	private LinearLayout ll_bottom;
	
	private CheckoutGoodsAdapter checkoutGoodsAdapter;
	@ViewInject(R.id.checkout_goods_lv)
	private SwipeMenuRefreshListView checkoutGoodsListView;
	
	private LinearLayout checkOutHeaderView;
	private LinearLayout checkOutFooterView;
	
	private OrderModel orderModel;
	
	
	/**
	 * One code serves both the form request and the order submission, so isPost is what tells
	 * their responses apart.
	 */
	private String orderAddApiCode = "/order/add";
	/**
	 * Stays false until the first form response is handled; while true, a response under
	 * orderAddApiCode is treated as the reply to a submitted order.
	 */
	private boolean isPost = false;
	/**
	 * Address sent with the order; it counts as usable only when it is non-null and has a
	 * non-empty name.
	 */
	private Address selectAddress;
	
	/**
	 * Request codes for the address screens; the other child screens use literal codes 1100
	 * (delivery time), 110 (coupon) and 1111 (remark).
	 */
	public static int  SELECT_ADDRESS_REQUEST = 1;
	public static int  ADD_ADDRESS_REQUEST = 2;
	
	private String store_name;
	/**
	 * Chosen delivery time, set by SelectActivity or the date dialog; null or empty means no
	 * delivery time is added to the order parameters.
	 */
	private String shippingTime;
	private int selectCoupon = -1;
	/**
	 * Sent as save_address; it becomes 1 only after an address comes back from
	 * AddressEditActivity.
	 */
	private int isNewAddress = 0;
	/**
	 * Coupon returned by CouponListMoreActivity; while null, no coupon_sn is sent.
	 */
	private Coupon coupon;
	private int istrue = 0;
    /**
     * Business hours taken from the checkout form and handed to SelectActivity.
     */
    private ArrayList<BussinessTime> bussiness_times;
	
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		
		init();
		initListView();
		initData();
	}
	
	@Override
	public void OnMessageResponse(String apiCode, String jsonData) {
		if(apiCode == orderAddApiCode){
			// First response: the checkout form for this store.
			if(!isPost){
				checkoutGoodsListView.stopRefresh();
				
				// The adapter is rebuilt from the goods in the response.
				checkoutGoodsAdapter = new CheckoutGoodsAdapter(this, orderModel.checkoutGoodsInfo.orderGoodss);
				checkoutGoodsListView.setAdapter(checkoutGoodsAdapter);
				
				checkoutShopNameTv.setText(getIntent().getStringExtra("store_name"));
				// The store name and order condition come from the launching intent, not from the
				// response.
				checkoutShopOrderConditionTv.setText(MessageFormat.format(getResources().getString(R.string.order_condition_str), getIntent().getStringExtra("order_condition")));
				// The coupon row gets its click listener only here and only when coupons exist;
				// otherwise it is hidden, so its click case can only run with a non-empty list.
				if(orderModel.checkoutCouponList != null && orderModel.checkoutCouponList.size() > 0){
					checkoutCouponTv.setText(MessageFormat.format(getResources().getString(R.string.coupon_value_str),orderModel.checkoutCouponList.size()+""));
					checkoutCouponLl.setOnClickListener(this);
				}else{
					checkoutCouponLl.setVisibility(View.GONE);
				}
				
				totalPriceTv.setText(MessageFormat.format(getResources().getString(R.string.total_price_str), orderModel.checkoutGoodsInfo.amount));
				
				// From here on, any response with this api code is taken as the reply to a
				// submitted order.
				isPost = true;
				
				selectAddress = orderModel.defaultAddress;
				
				// The default address is shown only when it has a name; without one, the confirm
				// button sends the user to add an address.
				if(null != selectAddress && selectAddress.name != null && !selectAddress.name.equals("")){
					addressNameTv.setText(selectAddress.name);
					addressPhoneTv.setText(selectAddress.phone);
					addressAddressTv.setText(selectAddress.city +","+selectAddress.address);
				}

                bussiness_times = orderModel.checkoutForm.bussiness_times;
			}else{
				
				// Order created: the id, sn and amount go to PaysActivity, and this screen
				// finishes so that going back does not return to a submitted form.
				Bundle bundle = new Bundle();
				bundle.putString("order_id", orderModel.orderId);
				bundle.putString("order_sn", orderModel.orderSn);
				bundle.putString("order_price", orderModel.orderAmount);
				startActivity(PaysActivity.class, bundle);
				
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back_btn:
				finish();
				break;
			// All three rows open the same time picker under request 1100, passing the current
			// choice and the business hours.
			case R.id.ll_zhifufangshi:
				Intent is=new Intent(this, SelectActivity.class);
				is.putExtra("selectTime",shippingTime);
				is.putExtra("bussiness_times",bussiness_times);
				startActivityForResult(is, 1100);
				break;
			case R.id.ll_peisongfangshi:
				Intent iss=new Intent(this, SelectActivity.class);
				iss.putExtra("selectTime",shippingTime);
				iss.putExtra("bussiness_times",bussiness_times);
				startActivityForResult(iss, 1100);
				break;

			case R.id.ll_songdashijian:
				Intent isss=new Intent(this, SelectActivity.class);
				isss.putExtra("selectTime",shippingTime);
				isss.putExtra("bussiness_times",bussiness_times);
				startActivityForResult(isss, 1100);
				break;
			// The coupon list goes over as a Serializable; the pick comes back under request 110.
			case R.id.checkout_coupon_ll:
				Intent i = new Intent(this,CouponListMoreActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("listcoupon", orderModel.checkoutCouponList);
				i.putExtras(b);
				startActivityForResult(i , 110);
				break;
			case R.id.checkout_remark_ll:
				
				// The current remark text is handed over for editing and returns under request
				// 1111.
				Intent remarkIntent = new Intent(this,CheckOutRemarkActivity.class);
				remarkIntent.putExtra("remarkContent", checkoutRemarkTv.getText().toString()+"");
				startActivityForResult(remarkIntent, 1111);
				break;
			case R.id.checkout_address_ll:
				
				// Opens the address list with isSelect set; the chosen address comes back under
				// SELECT_ADDRESS_REQUEST.
				Intent intent = new Intent(this,AddressListActivity.class);
				intent.putExtra("isSelect", true);
				startActivityForResult(intent, SELECT_ADDRESS_REQUEST);		
				break;
			case R.id.rl_title_top:
				// The store_id extra is passed on to the store info screen under the key shop_id.
				String id=getIntent().getStringExtra("store_id");
				Bundle bundles=new Bundle();
				bundles.putString("shop_id", id);
				startActivity(ShopInfoActivity.class, bundles);
				break;
			case R.id.checkout_ok_btn:
				
				// Submission needs an address with a non-empty name and a non-empty delivery time
				// shown in tv_songdashijian; otherwise a toast is shown, or the add-address screen
				// is opened.
				if(selectAddress != null && selectAddress.name != null && !selectAddress.name.equals("")){
					if(tv_songdashijian.getText().toString().equals("")){
						DialogUtil.showToast(this, "请选择收货时间");
						return;
					}
					
					String store_id = getIntent().getStringExtra("store_id");
					
					HashMap<String, String> param = new HashMap<String, String>();
					
					// Session id from the app config, or an empty string if none is stored.
					param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
					param.put("consignee", selectAddress.name);
					param.put("region_id", selectAddress.cityId);
					param.put("region_name", selectAddress.city);
					param.put("address", selectAddress.address);
					param.put("phone_tel", selectAddress.phone);
					// The mobile field is always empty; the address phone goes into phone_tel.
					param.put("phone_mob", "");
					param.put("save_address",isNewAddress+"");
					// The shipping id comes from the form's default shipping.
					param.put("shipping_id", orderModel.defaultShipping.id);
					if(coupon!=null)
					{
						if(!coupon.couponSn.equals("")){
							param.put("coupon_sn", coupon.couponSn);
						}
					}
					// With a time set, the postscript is the time in parentheses followed by the
					// remark, and the time is also sent alone as pre_delivery_time.
					if(shippingTime != null && !shippingTime.equals("")){
						param.put("postscript", "送达时间(" + shippingTime+")  " +checkoutRemarkTv.getText().toString());
						param.put("pre_delivery_time", shippingTime);
					}else{
						param.put("postscript", checkoutRemarkTv.getText().toString());
					}
					
					// The store id travels in the third argument as "/store_id=" plus the id, not
					// in the parameter map.
					orderModel.addOrder(orderAddApiCode, param, "/store_id="+store_id);
				}else {
					DialogUtil.showToast(this, "新用户没有收货地址不能购物商品，请添加收货地址");
					
					// Type 3 is passed to the edit screen; the new address returns under
					// ADD_ADDRESS_REQUEST.
					Intent intent3 =new Intent(this,AddressEditActivity.class);
					intent3.putExtra("type",3);
					startActivityForResult(intent3,ADD_ADDRESS_REQUEST);
				}
				break;

			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Each branch acts only on RESULT_OK, so a cancelled child screen leaves the current
		// choices unchanged.
		if(requestCode == SELECT_ADDRESS_REQUEST){
			if(resultCode == RESULT_OK){
				selectAddress = (Address) data.getSerializableExtra("address");
				addressNameTv.setText(selectAddress.name);
				addressPhoneTv.setText(selectAddress.phone);
				addressAddressTv.setText(selectAddress.city +","+selectAddress.address);
				
			}
		}else if(requestCode == ADD_ADDRESS_REQUEST){
			if(resultCode == RESULT_OK){
				selectAddress = (Address) data.getSerializableExtra("address");
				addressNameTv.setText(selectAddress.name);
				addressPhoneTv.setText(selectAddress.phone);
				addressAddressTv.setText(selectAddress.city +","+selectAddress.address);
				// Marks the new address to be saved together with the order.
				isNewAddress = 1;
				isPost = true;
			}
		}else if(requestCode == 110){
			if(resultCode == RESULT_OK){
				// Reveals the price breakdown row, which appears only after a coupon is picked.
				ll_bottom.setVisibility(View.VISIBLE);
				coupon = (Coupon) data.getSerializableExtra("coupon");
				checkoutCouponTv.setText(MessageFormat.format(getResources().getString(R.string.coupon_value),coupon.couponValue));
				// Both strings are parsed as floats and subtracted; for example, an amount of "50"
				// and a coupon value of "10" show 40 in the total.
				totalPriceTv.setText(MessageFormat.format(getResources().getString(R.string.total_price_str), 
						Float.parseFloat(orderModel.checkoutGoodsInfo.amount)-Float.parseFloat(coupon.couponValue)));
				Total_amount.setText(MessageFormat.format(getResources().getString(R.string.sign),Float.parseFloat(orderModel.checkoutGoodsInfo.amount)));
				coupont_price.setText(MessageFormat.format(getResources().getString(R.string.minus_sign),Float.parseFloat(coupon.couponValue)));
				Total_amount_price.setText(MessageFormat.format(getResources().getString(R.string.sign),Float.parseFloat(orderModel.checkoutGoodsInfo.amount)-Float.parseFloat(coupon.couponValue)));
			}
		}else if(requestCode == 1100){
			if(resultCode == RESULT_OK){
				// The chosen time comes back in the "shijian" extra, and tv_songdashijian is the
				// view that the confirm check reads.
				shippingTime=data.getStringExtra("shijian");
				tv_songdashijian.setText(shippingTime);
			}
		}
		else if(requestCode == 1111){
			if(resultCode == RESULT_OK){
				// The confirm button builds the postscript from this view, so the remark is stored
				// only here.
				checkoutRemarkTv.setText(data.getStringExtra("remarkContent")+"");
			}
		}
		
	}
	
	/**
	 * Looks up the header views (address, store) and the footer views (shipping type and time,
	 * coupon, remark, totals) and wires their click listeners.
	 */
	private void init(){
		
		titleTitleTv.setText(getResources().getString(R.string.order_check_title));
		titleBackBtn.setOnClickListener(this);
		titleMenuBtn.setVisibility(View.GONE);
		checkoutBtn.setOnClickListener(this);
		
		// Inflated with no parent; initListView attaches both layouts to the list.
		checkOutHeaderView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.checkout_header_view, null);
		
		checkOutFooterView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.checkout_footer_view, null);
		
		addressNameTv = (TextView) checkOutHeaderView.findViewById(R.id.checkout_address_name_tv);
		addressPhoneTv = (TextView) checkOutHeaderView.findViewById(R.id.checkout_address_phone_tv);
		addressAddressTv = (TextView) checkOutHeaderView.findViewById(R.id.checkout_address_address_tv);
		
		checkoutShopNameTv = (TextView) checkOutHeaderView.findViewById(R.id.checkout_shop_name_tv);
		rl_title_top= (RelativeLayout) checkOutHeaderView.findViewById(R.id.rl_title_top);
		rl_title_top.setOnClickListener(this);
		checkoutShopOrderConditionTv = (TextView) checkOutHeaderView.findViewById(R.id.checkout_shop_order_condition_tv);
		
		checkoutAddressLl = (LinearLayout) checkOutHeaderView.findViewById(R.id.checkout_address_ll);
		checkoutAddressLl.setOnClickListener(this);
		
		evaluationRg = (RadioGroup) checkOutFooterView.findViewById(R.id.shipping_type_rg);
		evaluationGoodRb = (RadioButton) checkOutFooterView.findViewById(R.id.checkout_shipping_type1_rb);
		evaluationNormalRb = (RadioButton) checkOutFooterView.findViewById(R.id.checkout_shipping_type2_rb);
		
		checkoutShippingTimeLl = (LinearLayout) checkOutFooterView.findViewById(R.id.checkout_shipping_time_ll);
		shippingTimeTv = (TextView) checkOutFooterView.findViewById(R.id.checkout_shipping_time_tv);
		
		checkoutCouponLl = (LinearLayout) checkOutFooterView.findViewById(R.id.checkout_coupon_ll);
		checkoutCouponTv = (TextView) checkOutFooterView.findViewById(R.id.checkout_coupon_tv);
		
		checkoutRemarkLl = (LinearLayout) checkOutFooterView.findViewById(R.id.checkout_remark_ll);
		checkoutRemarkLl.setOnClickListener(this);
		checkoutRemarkTv = (TextView) checkOutFooterView.findViewById(R.id.checkout_remark_tv);
		Total_amount= (TextView) checkOutFooterView.findViewById(R.id.Total_amount);
		coupont_price= (TextView) checkOutFooterView.findViewById(R.id.coupont_price);
		Total_amount_price= (TextView) checkOutFooterView.findViewById(R.id.Total_amount_price);
		ll_bottom= (LinearLayout) checkOutFooterView.findViewById(R.id.ll_bottom);
		tv_songdashijian= (TextView) checkOutFooterView.findViewById(R.id.tv_songdashijian);
		ll_zhifufangshi= (LinearLayout) checkOutFooterView.findViewById(R.id.ll_zhifufangshi);
		ll_peisongfangshi= (LinearLayout) checkOutFooterView.findViewById(R.id.ll_peisongfangshi);
		ll_songdashijian= (LinearLayout) checkOutFooterView.findViewById(R.id.ll_songdashijian);
		ll_peisongfangshi.setOnClickListener(this);
		ll_zhifufangshi.setOnClickListener(this);
		ll_songdashijian.setOnClickListener(this);
		evaluationRg.setOnCheckedChangeListener(this);
		
		
	}
	
	/**
	 * Creates the model only once, registers this activity for responses, resets isPost so the
	 * next reply is read as the form, and requests the checkout form for store_id.
	 */
	private void initData(){
		if(null == orderModel){
			orderModel = new OrderModel(this);
		}
		
		orderModel.addResponseListener(this);
		
		isPost = false;
		
		String store_id = getIntent().getStringExtra("store_id");
		store_name=getIntent().getStringExtra("store_name");
		LogUtil.e("initDataStoreId:" + store_id);
		
		HashMap<String, String> param = new HashMap<String, String>();
		
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("store_id", store_id);
		
		orderModel.addOrderGet(orderAddApiCode, param);
	}

	
	private void initListView(){
		
		checkoutGoodsListView.addHeaderView(checkOutHeaderView);
		checkoutGoodsListView.addFooterView(checkOutFooterView);
		
		// Pull-to-refresh and load-more are both off, so onRefresh and onLoadMore are left empty.
		checkoutGoodsListView.setPullLoadEnable(false);
		checkoutGoodsListView.setPullRefreshEnable(false);
		checkoutGoodsListView.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		
		
	}

	@Override
	public void onLoadMore() {
		
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId == evaluationGoodRb.getId()){
			shippingTime = null;
			checkoutShippingTimeLl.setVisibility(View.GONE);
		}else if(checkedId == evaluationNormalRb.getId()){
			selectDate();
		}
	}

	
	/**
	 * Opens the date-time dialog; a time is kept only if it is not earlier than the current
	 * moment.
	 */
	private void selectDate() {
		JCXDateTimeDialog timeDialog = new JCXDateTimeDialog(CheckOutActivity.this,
				R.style.dialog,"配送时间",true,new JCXDateTimeDialog.OnDateSetListener() {

					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						// On dismiss, the shipping type goes back to the first option and the time
						// is cleared.
						LogUtil.e("JCXDateTimeDialogDismiss");
						evaluationGoodRb.setChecked(true);
						shippingTime = null;
						checkoutShippingTimeLl.setVisibility(View.GONE);
					}

					@Override
					public void onDateSet(String year, String monthOfYear,
										  String dayOfMonth, String hourOfDay, String minOfHour,
                                          String dialogStr) {
						// Seconds are appended so the string matches the pattern used below; for
						// example "09:05" becomes "09:05:00", whose digits end in 090500.
						String s=dialogStr+":00";
						// compare both dates as yyyyMMddHHmmss numbers
						String datetime=s.replace("-", "").replace(" ", "").replace(":", "");
						long setData=Long.valueOf(datetime);
						Date date = new Date();
						String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
						LogUtil.e("setDate:" + setData);
						LogUtil.e("currentDate:" + Long.valueOf(currentDate.replace("-", "").replace(" ", "").replace(":","")));
						LogUtil.e("currentDate-setDate=" + (Long.valueOf(currentDate.replace("-", "").replace(" ", "").replace(":","")) - setData));
						// If the current time is later than the chosen one, a toast is shown and
						// nothing is stored.
						if(Long.valueOf(currentDate.replace("-", "").replace(" ", "").replace(":", "")) > setData){
							DialogUtil.showToast(CheckOutActivity.this, "选择日期不能小于当前日期");
							return;
						}
						// Accepted: the time is stored, shown with the shipping_time_str format,
						// and its row is made visible.
						shippingTime = s;
						shippingTimeTv.setText(MessageFormat.format(getResources().getString(R.string.shipping_time_str), s));
						checkoutShippingTimeLl.setVisibility(View.VISIBLE);
					}
				});
		timeDialog.show();
	}
	
}
