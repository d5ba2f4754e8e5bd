/*
 * Lets the user pay for an order whose id, sn and price arrive as intent extras, using Alipay,
 * WeChat or UnionPay. On every resume it asks PayModel for the payment methods and hides the row
 * of each channel that is not enabled. A tap on a row records that method's id and name, asks for
 * confirmation, and then requests that channel's payment data from the server. Replies arrive in
 * OnMessageResponse, where paymentName picks the SDK to launch. Success, reported through
 * onActivityResult for UnionPay or mHandler for Alipay, opens WXPayEntryActivity with payment and
 * total_fee extras.
 */
package com.velbetec.jhdj.cart.ui.activity;

import alipay.android.AliPayUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.PayModel;
import com.velbetec.jhdj.cart.model.domain.Order;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjKeyManager;
import com.velbetec.jhdj.common.annotation.JCXInjectorView;
import com.velbetec.jhdj.common.ui.view.DialogView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.wxapi.WXPayEntryActivity;
import com.velbetec.jhdj.wxapi.WxPayUtil;
import com.unionpay.UPPayAssistEx;

import java.text.MessageFormat;
import java.util.HashMap;

public class PayActivity extends CommonActivity implements OnClickListener {

	//订单页面传过来的订单参数对象
	private Order payOrder;
	@JCXInjectorView(id = R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@JCXInjectorView(id = R.id.title_title_tv)
	private TextView titleTItleTv;
	@JCXInjectorView(id = R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	@JCXInjectorView(id = R.id.pay_order_sn_tv)
	private TextView payOrderSnTv;
	
	@JCXInjectorView(id = R.id.pay_order_price_tv)
	private TextView payOrderPriceTv;
	
	@JCXInjectorView(id = R.id.paytype_zhifubao_ll)
	private RelativeLayout paytypeZhifubaoRl;
	
	@JCXInjectorView(id = R.id.paytype_weixin_ll)
	private RelativeLayout paytypeWeixinRl;
	
	@JCXInjectorView(id = R.id.paytype_yinlian_ll)
	private RelativeLayout paytypeYinlianRl;
	
	// 获取从订单页面传過来的订单Id
	private String payOrderId;
	// 获取从订单页面传過来的订单Sn
	private String payOrderSn;
	// 获取从订单页面传過来的订单金额
	private String payOrderPrice;
	/**
	 * Api codes double as the keys OnMessageResponse uses to tell which request a reply belongs
	 * to.
	 */
	private String payPaymentApiCode = "/pay/payment";
	private String goToPayApiCode = "/pay/goto_pay";
	/**
	 * This holds the same text as goToPayApiCode, so WeChat replies are routed into the goto_pay
	 * branch and told apart only by paymentName.
	 */
	private String weiXinPayApiCode = "/pay/goto_pay";
	private PayModel payModel;

	private static final int REQUEST_UNIONPAY = 10;
	// 这个mode代表启动哪种模式，
	private final String mMode = "00";
	private DialogView mDialog;
	/**
	 * paymentId and paymentName are filled in by onClick before any pay request is sent. The
	 * goto_pay branch of OnMessageResponse reads paymentName and needs it to be non-null.
	 */
	private String paymentId;
	private String paymentName;

	
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}


	/**
	 * Called by PayModel when a request finishes. The status argument is not read here. The
	 * payment-list reply only hides rows; it never shows them again, so a row hidden once stays
	 * hidden for the life of the activity.
	 */
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		
		if (apiCode == payPaymentApiCode) {
			boolean hasZhifubao = false; 
			boolean hasWeixinzhifu = false; 
			boolean hasYinlianzhifu = false; 
			// A channel counts as available only when its exact display name appears with enabled
			// equal to "1". Entries with any other name are ignored.
			for (int i = 0; i < payModel.paymentList.size(); i++) {
				if (payModel.paymentList.get(i).paymentName.equals("支付宝") && payModel.paymentList.get(i).enabled.equals("1")) {
					hasZhifubao = true;
				}
				if (payModel.paymentList.get(i).paymentName.equals("微信支付") && payModel.paymentList.get(i).enabled.equals("1")) {
					hasWeixinzhifu = true;
				}
				if (payModel.paymentList.get(i).paymentName.equals("银联在线") && payModel.paymentList.get(i).enabled.equals("1")) {
					hasYinlianzhifu = true;
				}
			}
			if (!hasZhifubao) {
				paytypeZhifubaoRl.setVisibility(View.GONE);
			}
			if (!hasWeixinzhifu) {
				paytypeWeixinRl.setVisibility(View.GONE);
			}
			if (!hasYinlianzhifu) {
				paytypeYinlianRl.setVisibility(View.GONE);
			}
		} else if (apiCode == goToPayApiCode) {
			// yinlianTn is the transaction number the UnionPay plugin needs. When it is null, the
			// server's respMsg is shown instead.
			if (paymentName.equals("银联在线")) {
				if (payModel.yinlianTn == null) {
					DialogUtil.showToast(this, payModel.yinlianReq.respMsg);
				} else {
					UPPayAssistEx.startPayByJAR(this, com.unionpay.uppay.PayActivity.class, null, null, payModel.yinlianTn, mMode);
				}
			} else if (paymentName.equals("支付宝")) {
				// Alipay starts only when all five keys from JhdjKeyManager are present. If any
				// key is missing, the tap does nothing and no message is shown.
				if (JhdjKeyManager.getAlipayCallback(getApplicationContext()) != null 
						&& JhdjKeyManager.getAlipayParterId(getApplicationContext()) != null 
								&& JhdjKeyManager.getAlipaySellerId(getApplicationContext()) != null 
										&& JhdjKeyManager.getRsaAlipayPublic() != null 
												&& JhdjKeyManager.getRsaPrivate(getApplicationContext()) != null) {
					
					AliPayUtil.orderPay(this, payOrder, mHandler);
				}
			} else if (paymentName.equals("微信支付") ) {
				if (payModel.weixinReq != null) {
					// The activity finishes right after the WeChat request is sent. The price is
					// saved under weixin_total_fee so whatever handles the WeChat result can read
					// it after this screen is gone.
					if (payModel.weixinReq.resultCode.equals("SUCCESS")) {
						// 吊起支付
						WxPayUtil.sendPayReq(this, payModel.weixinReq.prepayId);
						getAPP().getAppConfig().setString("weixin_total_fee", payOrderPrice);
						finish();
					} else {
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
			// Scans the whole list, so if two entries share the name, the last one's id is used.
			for (int i = 0; i < payModel.paymentList.size(); i++) {
				if (payModel.paymentList.get(i).paymentName.equals("支付宝")) {
					paymentId = payModel.paymentList.get(i).id;
					paymentName = payModel.paymentList.get(i).paymentName;
				}
			}
			payAli();
			break;
		case R.id.paytype_weixin_ll:
			for (int i = 0; i < payModel.paymentList.size(); i++) {
				if (payModel.paymentList.get(i).paymentName.equals("微信支付")) {
					paymentId = payModel.paymentList.get(i).id;
					paymentName = payModel.paymentList.get(i).paymentName;
				}
			}
			payWeixin();
			break;
		case R.id.paytype_yinlian_ll:
			for (int i = 0; i < payModel.paymentList.size(); i++) {
				if (payModel.paymentList.get(i).paymentName.equals("银联在线")) {
					paymentId = payModel.paymentList.get(i).id;
					paymentName = payModel.paymentList.get(i).paymentName;
				}
			}
			payYinlian();
			break;
		}
	}
	
	// 银联支付控件返回结果：success、fail、cancel
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The UnionPay plugin reports its outcome in the pay_result extra as success, fail or
		// cancel. Any other value leaves msg empty.
		if (requestCode == REQUEST_UNIONPAY) {
			if (data == null) {
				return;
			}
			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				Bundle bundle = new Bundle();
				bundle.putString("payment", "银联在线");
				bundle.putString("total_fee", payOrderPrice);
				// On success, the same result screen used for the other channels opens, with the
				// channel name and amount.
				startActivity(WXPayEntryActivity.class, bundle);
				finish();
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
			DialogUtil.showToast(this, msg);
		}
	}
	
	
	/**
	 * Runs once from onCreateAfter, after the annotated views are injected, and must run before
	 * initData because payOrderId is read there.
	 */
	private void init() {
		titleTItleTv.setText(getResources().getString(R.string.pay_title));
		titleBackBtn.setOnClickListener(this);
		titleMenuBtn.setVisibility(View.GONE);
		paytypeZhifubaoRl.setOnClickListener(this);
		paytypeWeixinRl.setOnClickListener(this);
		paytypeYinlianRl.setOnClickListener(this);
		payOrderId = getIntent().getStringExtra("order_id");
		payOrderSn = getIntent().getStringExtra("order_sn");
		payOrderPrice = getIntent().getStringExtra("order_price");;
		
		// payOrder is built only for AliPayUtil.orderPay. The other channels send just payOrderId
		// and paymentId.
		payOrder = new Order(payOrderId, payOrderSn, payOrderPrice);

		payOrderSnTv.setText(MessageFormat.format(getResources().getString(R.string.order_sn_str), payOrderSn));
		payOrderPriceTv.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str), payOrderPrice));
	}

	/**
	 * Runs on every onResume, so the method list is fetched again each time the screen returns to
	 * the front. payModel is created only once and then reused.
	 */
	private void initData() {
		if (payModel == null) {
			payModel = new PayModel(PayActivity.this);
		}
		payModel.addResponseListener(this);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("order_id", payOrderId);
		payModel.getPayment(payPaymentApiCode, param);
	}

	/**
	 * Receives the Alipay result as msg.obj. Only what == 1 is handled. Any exception, such as a
	 * null or malformed result string, is caught and printed, so no toast is shown.
	 */
	private Handler mHandler = new Handler() {
		private static final int RQF_PAY = 1;

		@Override
		public void handleMessage(Message msg) {
			try {
				String ret = (String) msg.obj;
				switch (msg.what) {
				case RQF_PAY: {
					String tradeStatus = "resultStatus={";
					// Takes the code between "resultStatus={" and "};memo=". For example, with
					// "resultStatus={9000};memo={}" the start is 0 + 14 = 14 and the end is 18, so
					// substring(14, 18) gives "9000".
					int imemoStart = ret.indexOf("resultStatus=");
					imemoStart += tradeStatus.length();
					int imemoEnd = ret.indexOf("};memo=");
					tradeStatus = ret.substring(imemoStart, imemoEnd);
					// 判断交易状态码，9000为支付成功
					if (tradeStatus.equals("9000")) {
						Bundle bundle = new Bundle();
						bundle.putString("payment", "支付宝");
						bundle.putString("total_fee", payOrderPrice);
						startActivity(WXPayEntryActivity.class, bundle);
						finish();
					} else if (tradeStatus.equals("8000")) {
						DialogUtil.showToast(PayActivity.this, "正在处理中");
					} else if (tradeStatus.equals("4000")) {
						DialogUtil.showToast(PayActivity.this, "订单支付失败");
					} else if (tradeStatus.equals("6001")) {
						DialogUtil.showToast(PayActivity.this, "用户取消了支付");
					} else if (tradeStatus.equals("6002")) {
						DialogUtil.showToast(PayActivity.this, "用户取消了支付");
					}
					break;
				}
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
	
	
	/**
	 * Each pay method replaces mDialog with a new dialog, and its positive button sends the
	 * request. Cancelling only dismisses the dialog, so no request is made.
	 */
	private void payAli() {
		mDialog = new DialogView(this, getResources().getString(R.string.dialog_title), "您确认使用支付宝进行支付吗？");
		mDialog.show();
		mDialog.positive.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("payment_id", paymentId);
				// The order id is passed as a path suffix, not in the param map. The reply comes
				// back under goToPayApiCode.
				payModel.goToPay(goToPayApiCode, param, "/order_id=" + payOrderId);
			}
		});
		mDialog.negative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
	private void payWeixin() {
		mDialog = new DialogView(this, getResources().getString(R.string.dialog_title), "您确认使用微信进行支付吗？");
		mDialog.show();
		mDialog.positive.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("payment_id", paymentId);
				// WeChat uses getWeixinTn2. Its reply fills payModel.weixinReq, which the goto_pay
				// branch checks.
				payModel.getWeixinTn2(weiXinPayApiCode, param, "/order_id=" + payOrderId);
			}
		});
		mDialog.negative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
	
	private void payYinlian() {
		mDialog = new DialogView(this, getResources().getString(R.string.dialog_title), "您确认使用银联进行支付吗？");
		mDialog.show();
		mDialog.positive.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("payment_id", paymentId);
				// UnionPay uses getYinlianTn under goToPayApiCode. Its reply fills yinlianTn, or
				// yinlianReq when there is an error.
				payModel.getYinlianTn(goToPayApiCode, param, "/order_id=" + payOrderId);
			}
		});
		mDialog.negative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
	
}
