/*
 * Lets the user pay one order whose id, number and price come from the launching intent. It first
 * asks the server through PayModel which payment methods exist and hides the rows for methods not
 * enabled. Tapping a row records that method's id and name, asks for confirmation, then sends a
 * pay request. Responses return through OnMessageResponse, keyed by API code, and the recorded
 * name picks the UnionPay, Alipay or WeChat path. UnionPay results arrive in onActivityResult and
 * Alipay results in mHandler; on success both open WXPayEntryActivity with the payment name and
 * the total fee.
 */
package com.velbetec.jhdj.cart.ui.activity;

import alipay.android.AliPayUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.PayModel;
import com.velbetec.jhdj.cart.model.domain.Order;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.JhdjKeyManager;
import com.velbetec.jhdj.common.ui.view.DialogView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.wxapi.WXPayEntryActivity;
import com.velbetec.jhdj.wxapi.WxPayUtil;
import com.unionpay.UPPayAssistEx;

import java.text.MessageFormat;
import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

public class PaysActivity extends CommonActivity implements View.OnClickListener {

	@ViewInject(R.id.title_back_btn) 
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;

	@ViewInject(R.id.paytype_zhifubao_ll)
	private RelativeLayout paytypeZhifubaoRl;
	@ViewInject(R.id.paytype_weixin_ll)
	private RelativeLayout paytypeWeixinRl;
	@ViewInject(R.id.paytype_yinlian_ll)
	private RelativeLayout paytypeYinlianRl;
	
	@ViewInject(R.id.pay_order_sn_tv)
	private TextView payOrderSnTv;
	@ViewInject(R.id.pay_order_price_tv)
	private TextView payOrderPriceTv;
	
	private String payOrderId;
	private String payOrderSn;
	private String payOrderPrice;
	private Order payOrder;
	
	private PayModel payModel;
	/**
	 * Set in onClick before any pay request is sent, so the later response can be routed by
	 * paymentName and the request can carry payment_id.
	 */
	private String paymentId;
	private String paymentName;
	
	/**
	 * Replaced on every row tap, so the dialog listeners always refer to the newest dialog.
	 */
	private DialogView mDialog;

	//支付信息
	private final String mMode = "00";
    /**
     * Request code checked in onActivityResult to pick out the UnionPay plugin's result.
     */
    private static final int REQUEST_UNIONPAY = 10;

    @ViewInject(R.id.title_title_tv)
	private TextView titleTItleTv;

	/**
	 * The activity compares response codes against these fields, so each request must be sent with
	 * one of them.
	 */
	private String payPaymentApiCode = "/pay/payment";
	private String goToPayApiCode = "/pay/goto_pay";
	/**
	 * Holds the same path as goToPayApiCode, so WeChat responses are handled in the goToPayApiCode
	 * branch and told apart only by paymentName.
	 */
	private String weiXinPayApiCode = "/pay/goto_pay";

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {
		// Response to the initial getPayment call sent by initData.
		if(apiCode == payPaymentApiCode){
			//获取到支付信息后，隐藏未启用的支付方式
			boolean hasZhifubao = false;
			boolean hasWeixinzhifu = false;
			boolean hasYinlianzhifu = false;
			// A method counts as available when any entry has its exact name and enabled equal to
			// "1"; entries with other names are ignored.
			for (int i = 0; i < payModel.paymentList.size(); i ++){
				if(payModel.paymentList.get(i).paymentName.equals("支付宝") && payModel.paymentList.get(i).enabled.equals("1")){
					hasZhifubao = true;
				}
				if(payModel.paymentList.get(i).paymentName.equals("微信支付") && payModel.paymentList.get(i).enabled.equals("1")){
					hasWeixinzhifu = true;
				}
				if(payModel.paymentList.get(i).paymentName.equals("银联在线") && payModel.paymentList.get(i).enabled.equals("1")){
					hasYinlianzhifu = true;
				}
			}
			
			// All three rows stay visible until this response arrives, and afterwards only the
			// matching ones are hidden.
			if(!hasZhifubao){
				paytypeZhifubaoRl.setVisibility(View.GONE);
			}
			if(!hasWeixinzhifu){
				paytypeWeixinRl.setVisibility(View.GONE);
			}
			if(!hasYinlianzhifu){
				paytypeYinlianRl.setVisibility(View.GONE);
			}
		}else if(apiCode == goToPayApiCode){
			// The same response code serves all three methods, so the name saved by the last row
			// tap decides which SDK is started.
			if(paymentName.equals("银联在线")){
				// A null transaction number means the server returned none; its message from
				// yinlianReq is shown instead.
				if(payModel.yinlianTn == null){
					//后台获取支付流水失败
					DialogUtil.showToast(this, payModel.yinlianReq.respMsg);
				}else{
					UPPayAssistEx.startPay(this, null, null, payModel.yinlianTn, mMode);
				}
			}else if(paymentName.equals("支付宝")){
				// Alipay starts only when all five keys are present; if any is null, nothing
				// happens and no message is shown.
				if(JhdjKeyManager.getAlipayCallback(getApplicationContext()) != null && JhdjKeyManager.getAlipayParterId(getApplicationContext()) != null
						&& JhdjKeyManager.getAlipaySellerId(getApplicationContext()) != null
						&& JhdjKeyManager.getRsaAlipayPublic() != null && JhdjKeyManager.getRsaPrivate(getApplicationContext()) != null){
					AliPayUtil.orderPay(this, payOrder, mHandler);
				}
			}else if(paymentName.equals("微信支付")){
				if(payModel.weixinReq != null){
					if(payModel.weixinReq.resultCode.equals("SUCCESS")){
						WxPayUtil.sendPayReq(this, payModel.weixinReq.prepayId);
						// The activity finishes right after sending the request, so the price is
						// saved under "weixin_total_fee" in the app config for whatever reads that
						// key later.
						getAPP().getAppConfig().setString("weixin_total_fee", payOrderPrice);
						finish();
					}else{
						//后台获取支付流水失败
						DialogUtil.showToast(this, "支付出错，请查看是否重复提交");
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.paytype_zhifubao_ll:
			// If several entries share the name, the last one wins, because the loop does not stop
			// at the first match.
			for (int i = 0; i < payModel.paymentList.size(); i ++){
				if(payModel.paymentList.get(i).paymentName.equals("支付宝")){
					paymentId = payModel.paymentList.get(i).id;
					paymentName = payModel.paymentList.get(i).paymentName;
				}
			}
			payAli();
			break;
		case R.id.paytype_weixin_ll:
			for (int i = 0; i < payModel.paymentList.size(); i ++){
				if(payModel.paymentList.get(i).paymentName.equals("微信支付")){
					paymentId = payModel.paymentList.get(i).id;
					paymentName = payModel.paymentList.get(i).paymentName;
				}
			}
			payWeixin();
			break;
		case R.id.paytype_yinlian_ll:
			for (int i = 0; i < payModel.paymentList.size(); i ++){
				if(payModel.paymentList.get(i).paymentName.equals("银联在线")){
					paymentId = payModel.paymentList.get(i).id;
					paymentName = payModel.paymentList.get(i).paymentName;
				}
			}
			payYinlian();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//银联支付回调
		if (requestCode == REQUEST_UNIONPAY) {
			// A null Intent returns early, before pay_result is read.
			if (data == null) {
				return;
			}
			String msg = ""; 
			String str = data.getExtras().getString("pay_result");
			// "success" opens the result screen and closes this one; "fail" and "cancel" set a
			// toast text; any other value leaves msg empty.
			if (str.equalsIgnoreCase("success")) {
				Bundle bundle= new Bundle();
		  		bundle.putString("payment", "银联在线");
		  		bundle.putString("total_fee", payOrderPrice);
	            startActivity(WXPayEntryActivity.class, bundle);
	            finish();
			} else if (str.equalsIgnoreCase("fail")) {
				//支付失败
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}

			DialogUtil.showToast(this, msg);
		}
	}
	
	private void init() {
        titleTItleTv.setText("付款");
		titleBackBtn.setOnClickListener(this);
		titleMenuBtn.setVisibility(View.GONE);
		
		paytypeZhifubaoRl.setOnClickListener(this);
		paytypeWeixinRl.setOnClickListener(this);
		paytypeYinlianRl.setOnClickListener(this);
		
		// All three extras must be supplied by the caller; payOrder built from them is what
		// AliPayUtil receives.
		payOrderId = getIntent().getStringExtra("order_id");
		payOrderSn = getIntent().getStringExtra("order_sn");
		payOrderPrice = getIntent().getStringExtra("order_price");
		payOrder = new Order(payOrderId, payOrderSn, payOrderPrice);
		
		// Each resource string is a MessageFormat pattern whose {0} is filled with the order
		// number or price.
		payOrderSnTv.setText(MessageFormat.format(getResources().getString(R.string.order_sn_str), payOrderSn));
		payOrderPriceTv.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str), payOrderPrice));
	}
	
	private void initData() {
		if(payModel == null){
			payModel = new PayModel(this);
		}
		// Registering before the request ensures the payment-list response reaches
		// OnMessageResponse.
		payModel.addResponseListener(this);
		
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("order_id", payOrderId);
		payModel.getPayment(payPaymentApiCode, param);
	}
	
	private void payAli() {
		mDialog = new DialogView(this, getResources()
				.getString(R.string.dialog_title), "您确认使用支付宝进行支付吗？");
		mDialog.show();

		mDialog.positive.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						//初始化需要用到的数据
						HashMap<String, String> param = new HashMap<String, String>();
						param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
						param.put("payment_id", paymentId);
						// The order id goes in the path suffix, while the session id and chosen
						// payment id go in the parameters.
						payModel.goToPay(goToPayApiCode, param, "/order_id=" + payOrderId);
					}
				});

		mDialog.negative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
	
	private void payWeixin() {
		mDialog = new DialogView(this, getResources()
				.getString(R.string.dialog_title), "您确认使用微信进行支付吗？");
		mDialog.show();

		mDialog.positive.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						// 初始化需要用到的数据
						HashMap<String, String> param = new HashMap<String, String>();
						param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
								.getString("JSESSIONID", ""));
						param.put("payment_id", paymentId);
						// Sent under the shared "/pay/goto_pay" code, so the reply is handled
						// where paymentName is "微信支付".
						payModel.getWeixinTn2(weiXinPayApiCode, param, "/order_id=" + payOrderId);
					}
				});

		mDialog.negative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
	
	private void payYinlian() {
		mDialog = new DialogView(this, getResources()
				.getString(R.string.dialog_title), "您确认使用银联进行支付吗？");
		mDialog.show();

		mDialog.positive.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						//初始化需要用到的数据
						HashMap<String, String> param = new HashMap<String, String>();
						param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
						param.put("payment_id", paymentId);
						// Uses the same code as Alipay; the reply fills yinlianTn or yinlianReq,
						// which OnMessageResponse reads.
						payModel.getYinlianTn(goToPayApiCode, param, "/order_id=" + payOrderId);
					}
				});

		mDialog.negative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		private static final int RQF_PAY = 1;

		// Receives the result text that AliPayUtil posts; any parse error, such as a missing
		// marker, is caught and printed.
		public void handleMessage(Message msg) {
			try{
				String ret = (String) msg.obj;
				String tradeStatus = "resultStatus={";
				switch (msg.what) {
				case RQF_PAY:
					//同步返回需要验证的信息
					int imemoStart = ret.indexOf("resultStatus=");
					// Skips past "resultStatus={" (14 characters). For
					// "resultStatus={9000};memo={}", the start is 0+14=14 and the end at "};memo="
					// is 18, so the status is "9000".
					imemoStart += tradeStatus.length();
					int imemoEnd = ret.indexOf("};memo=");
					tradeStatus = ret.substring(imemoStart, imemoEnd);
					// Only "9000" leads to the success screen; 8000, 4000, 6001 and 6002 show
					// toasts, and other codes do nothing.
					if(tradeStatus.equals("9000")){
						Bundle bundle= new Bundle();
				  		bundle.putString("payment", "支付宝");
				  		bundle.putString("total_fee", payOrderPrice);
			            startActivity(WXPayEntryActivity.class, bundle);
			            finish();
					}else if(tradeStatus.equals("8000")){
						DialogUtil.showToast(PaysActivity.this, "正在处理中");
					}else if(tradeStatus.equals("4000")){
						DialogUtil.showToast(PaysActivity.this, "订单支付失败");
					}else if(tradeStatus.equals("6001")){
						DialogUtil.showToast(PaysActivity.this, "用户取消了支付");
					}else if(tradeStatus.equals("6002")){
						DialogUtil.showToast(PaysActivity.this, "用户取消了支付");
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
}
