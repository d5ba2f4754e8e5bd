/*
 * Displays the outcome of an order payment. onCreateAfter runs init, which sets the title, hides
 * the back and menu buttons, and shows a success view at once when the launching intent carries a
 * non-empty payment extra. init then creates the WeChat API handle and passes it the intent, so a
 * WeChat payment result arrives in onResp. onNewIntent does the same for a later intent and needs
 * init to have run first. onResp fills the success view or swaps in the error view, and the finish
 * button closes the screen.
 */
package com.velbetec.jhdj.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjKeyManager;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.MessageFormat;

import org.xutils.view.annotation.ViewInject;

/**
 * 微信支付回调Activity
 * 
 */
public class WXPayEntryActivity extends CommonActivity implements
		IWXAPIEventHandler, View.OnClickListener {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	/** 标题栏返回按钮 */
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;

	/** 标题栏菜单按钮 */
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;

	/** 标题栏标题 */
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv;

	/** 订单提交完成按钮 */
	@ViewInject(R.id.order_end_btn)
	private Button orderEndBtn;

	/** 订单提交完成支付成功容器 */
	@ViewInject(R.id.order_end_ll)
	private LinearLayout orderEndLl;

	/** 订单提交完成支付失败视图 */
	@ViewInject(R.id.order_end_error_tv)
	private TextView orderEndErrorTv;

	/** 订单提交完成支付方式 */
	@ViewInject(R.id.order_end_payment_tv)
	private TextView orderEndPaymentTv;

	/** 订单提交完成总金额 */
	@ViewInject(R.id.order_end_total_fee_tv)
	private TextView orderEndTotalFeeTv;

	/** 订单提交完成短信提示 */
	@ViewInject(R.id.sms_tip_tv)
	private TextView smsTipTv;

	/**
	 * Payment method name from the intent extra "payment"; a non-empty value marks the order as
	 * already paid.
	 */
	private String payment;

	/**
	 * Amount from the "total_fee" extra, shown only alongside a non-empty payment.
	 */
	private String totalFee;

	private IWXAPI api;

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		this.init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
		// The new intent is stored before dispatch so that later getIntent calls see it.
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		// Only payment responses are handled: errCode 0 is success, and any other code shows the
		// error view. On success the amount comes from the app config key weixin_total_fee, with
		// "0.01" when the key is absent, not from totalFee.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == 0) {
				titleTitleTv.setText("支付成功");
				orderEndPaymentTv.setText("微信支付");
				orderEndTotalFeeTv.setText(MessageFormat.format(getResources()
						.getString(R.string.order_end_total_fee_str),
						super.getAPP().getAppConfig()
								.getString("weixin_total_fee", "0.01")));
				smsTipTv.setVisibility(View.VISIBLE);
			} else {
				orderEndLl.setVisibility(View.GONE);
				orderEndErrorTv.setVisibility(View.VISIBLE);
				smsTipTv.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_end_btn:
			finish();
			break;

		default:
			break;
		}
	}

	/** 初始化数据 */
	private void init() {
		titleTitleTv.setText(getResources()
				.getString(R.string.order_end_title));
		titleBackBtn.setVisibility(View.GONE);
		titleMenuBtn.setVisibility(View.GONE);

		orderEndBtn.setOnClickListener(this);
		payment = this.getIntent().getStringExtra("payment");
		totalFee = this.getIntent().getStringExtra("total_fee");
		if (payment != null && !payment.equals("")) {
			titleTitleTv.setText("支付成功");
			orderEndPaymentTv.setText(payment);
			orderEndTotalFeeTv
					.setText(MessageFormat.format(getResources().getString(
							R.string.order_end_total_fee_str), totalFee));
			smsTipTv.setVisibility(View.VISIBLE);
		}

		// Created after the intent-extra branch; onNewIntent relies on this field being set.
		api = WXAPIFactory.createWXAPI(this, JhdjKeyManager.getWeixinAppId());
		api.handleIntent(getIntent(), this);
	}

}
