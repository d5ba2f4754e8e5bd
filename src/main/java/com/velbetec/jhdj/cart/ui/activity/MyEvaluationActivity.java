/*
 * Collects an evaluation of one order: an overall verdict from a radio group, three 1-to-5 star
 * ratings for goods, service and shipping, and a free-text comment. onCreateAfter runs init, which
 * sets up the title bar, registers this activity as the click and checked-change listener and
 * reads the order id from the intent, and then initData, which creates the OrderModel and
 * registers this activity for its responses. Taps only update string fields; the submit button
 * reads all of them into a parameter map and calls evaluate. When a response for the evaluate api
 * code arrives, a toast is shown and the screen closes.
 */
package com.velbetec.jhdj.cart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.OrderModel;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.util.DialogUtil;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * The activity is its own listener for every star, the back and submit buttons and the radio
 * group, so all user input passes through onClick and onCheckedChanged.
 */
public class MyEvaluationActivity extends CommonActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * These views are filled by the xUtils view injector from the matching layout ids, and init
	 * uses them, so they must be bound by then.
	 */
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv;
	@ViewInject(R.id.evaluation_rg)
	private RadioGroup evaluationRg;
	@ViewInject(R.id.evaluation_good_rb)
	private RadioButton evaluationGoodRb;
	@ViewInject(R.id.evaluation_normal_rb)
	private RadioButton evaluationNormalRb;
	@ViewInject(R.id.evaluation_bad_rb)
	private RadioButton evaluationBadRb;
	@ViewInject(R.id.evaluation_et)
	private EditText evaluationEt;
	@ViewInject(R.id.evaluation_btn)
	private Button evaluationBtn;
	/**
	 * Each category has five stars; tapping star n in a row gives stars 1 to n the _down drawable
	 * and the rest the plain one.
	 */
	@ViewInject(R.id.goods_evaluation_star1_iv)
	private ImageView goodsEvaluationStar1Iv;
	@ViewInject(R.id.goods_evaluation_star2_iv)
	private ImageView goodsEvaluationStar2Iv;
	@ViewInject(R.id.goods_evaluation_star3_iv)
	private ImageView goodsEvaluationStar3Iv;
	@ViewInject(R.id.goods_evaluation_star4_iv)
	private ImageView goodsEvaluationStar4Iv;
	@ViewInject(R.id.goods_evaluation_star5_iv)
	private ImageView goodsEvaluationStar5Iv;
	@ViewInject(R.id.service_evaluation_star1_iv)
	private ImageView serviceEvaluationStar1Iv;
	@ViewInject(R.id.service_evaluation_star2_iv)
	private ImageView serviceEvaluationStar2Iv;
	@ViewInject(R.id.service_evaluation_star3_iv)
	private ImageView serviceEvaluationStar3Iv;
	@ViewInject(R.id.service_evaluation_star4_iv)
	private ImageView serviceEvaluationStar4Iv;
	@ViewInject(R.id.service_evaluation_star5_iv)
	private ImageView serviceEvaluationStar5Iv;
	@ViewInject(R.id.shipping_evaluation_star1_iv)
	private ImageView shippingEvaluationStar1Iv;
	@ViewInject(R.id.shipping_evaluation_star2_iv)
	private ImageView shippingEvaluationStar2Iv;
	@ViewInject(R.id.shipping_evaluation_star3_iv)
	private ImageView shippingEvaluationStar3Iv;
	@ViewInject(R.id.shipping_evaluation_star4_iv)
	private ImageView shippingEvaluationStar4Iv;
	@ViewInject(R.id.shipping_evaluation_star5_iv)
	private ImageView shippingEvaluationStar5Iv;

	/**
	 * Created in initData and used by the submit button; this activity listens for its responses.
	 */
	private OrderModel orderModel;
	/**
	 * Passed to evaluate and compared in OnMessageResponse to pick out this screen's response.
	 */
	private String orderEvaluateApiCode = "/order/evaluate";
	/**
	 * Read from the order_id intent extra in init and appended to the request path on submit.
	 */
	private String orderId;
	/**
	 * Overall verdict sent as evaluation: "3" good, "2" normal, "1" bad, as set in
	 * onCheckedChanged. It starts at "3", the good value, so a submit without touching the radio
	 * group sends "3".
	 */
	private String evaluationId = "3";
	/**
	 * Overwritten from the text box on each submit.
	 */
	private String comment = "";
	/**
	 * Star counts "1" to "5" held as strings; a row stays at "0" until one of its stars is tapped,
	 * and "0" is what gets sent if none is.
	 */
	private String goodsEvaluation = "0";
	private String serviceEvaluation = "0";
	private String shippedEvaluation = "0";

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		// Listeners are attached in init and the model is created in initData; both run during
		// creation, before any tap can reach onClick.
		init();
		initData();
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {
		// Responses for other api codes are ignored here.
		if (apiCode == orderEvaluateApiCode) {
			DialogUtil.showToast(MyEvaluationActivity.this, "评价成功");
			finish();
		}
	}

	@Override
	public void onClick(View v) {

		// Dispatches on the view id; ids not listed fall to default and do nothing.
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		// Each star case repaints all five stars of its row, not just the tapped one, so a lower
		// tap after a higher one clears the stars above it. For example, tapping star 4 and then
		// star 2 leaves stars 1 and 2 with the _down drawable, stars 3 to 5 plain, and
		// goodsEvaluation at "2".
		case R.id.goods_evaluation_star1_iv:
			goodsEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic);
			goodsEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic);
			goodsEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic);
			goodsEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
			goodsEvaluation = "1";
			break;
		case R.id.goods_evaluation_star2_iv:
			goodsEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic);
			goodsEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic);
			goodsEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
			goodsEvaluation = "2";
			break;
		case R.id.goods_evaluation_star3_iv:
			goodsEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic);
			goodsEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
			goodsEvaluation = "3";
			break;
		case R.id.goods_evaluation_star4_iv:
			goodsEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
			goodsEvaluation = "4";
			break;
			
		case R.id.goods_evaluation_star5_iv:
			goodsEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			goodsEvaluation = "5";
			break;
			
		// Same pattern as the goods row, writing serviceEvaluation.
		case R.id.service_evaluation_star1_iv:
			serviceEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic);
			serviceEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic);
			serviceEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic);
			serviceEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
			serviceEvaluation = "1";
			break;
			
		case R.id.service_evaluation_star2_iv:
			serviceEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic);
			serviceEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic);
			serviceEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
			serviceEvaluation = "2";
			break;
			
		case R.id.service_evaluation_star3_iv:
			serviceEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic);
			serviceEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
			serviceEvaluation = "3";
			break;
			
		case R.id.service_evaluation_star4_iv:
			serviceEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
			serviceEvaluation = "4";
			break;
			
		case R.id.service_evaluation_star5_iv:
			serviceEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			serviceEvaluation = "5";
			break;
			
		// Same pattern for the shipping row; the value goes to shippedEvaluation, which is sent as
		// shipped_evaluation.
		case R.id.shipping_evaluation_star1_iv:
			shippingEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippingEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic);
			shippingEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic);
			shippingEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic);
			shippingEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
			shippedEvaluation = "1";
			break;
			
		case R.id.shipping_evaluation_star2_iv:
			shippingEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippingEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippingEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic);
			shippingEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic);
			shippingEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
			shippedEvaluation = "2";
			break;
			
		case R.id.shipping_evaluation_star3_iv:
			shippingEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippingEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippingEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippingEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic);
			shippingEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
			shippedEvaluation = "3";
			break;
			
		case R.id.shipping_evaluation_star4_iv:
			shippingEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippingEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippingEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippingEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippingEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
			shippedEvaluation = "4";
			break;
			
		case R.id.shipping_evaluation_star5_iv:
			shippingEvaluationStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippingEvaluationStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippingEvaluationStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippingEvaluationStar4Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippingEvaluationStar5Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			shippedEvaluation = "5";
			break;

		case R.id.evaluation_btn:

			// The comment is read at tap time, so it includes edits made right up to the submit.
			comment = evaluationEt.getText().toString();
			HashMap<String, String> param = new HashMap<String, String>();
			// The session id is read from the app config key JSESSIONID but sent under the key
			// JHSESSION_ID; when none is stored, the default empty string is sent.
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
					.getString("JSESSIONID", ""));
			// The rating values are whatever the last taps set, or their starting values if no tap
			// changed them.
			param.put("evaluation", evaluationId);
			param.put("comment", comment);
			param.put("goods_evaluation", goodsEvaluation);
			param.put("service_evaluation", serviceEvaluation);
			param.put("shipped_evaluation", shippedEvaluation);

			// The order id travels as a path suffix rather than in the map: with orderId "42" the
			// suffix is "/order_id=42", and a missing extra yields "/order_id=null" by string
			// concatenation. The reply is matched in OnMessageResponse by orderEvaluateApiCode.
			orderModel.evaluate(orderEvaluateApiCode, param, "/order_id="
					+ orderId);

			break;

		default:
			break;
		}

	}

	private void init() {
		// Only the back button and the title of the title bar are used on this screen.
		titleMenuBtn.setVisibility(View.GONE);
		titleTitleTv.setText(getResources().getString(
				R.string.evaluation_title));
		titleBackBtn.setOnClickListener(this);
		evaluationBtn.setOnClickListener(this);
		evaluationRg.setOnCheckedChangeListener(this);
		// Each of the fifteen star views gets this activity as its listener; a star left out here
		// would never reach its case in onClick.
		goodsEvaluationStar1Iv.setOnClickListener(this);
		goodsEvaluationStar2Iv.setOnClickListener(this);
		goodsEvaluationStar3Iv.setOnClickListener(this);
		goodsEvaluationStar4Iv.setOnClickListener(this);
		goodsEvaluationStar5Iv.setOnClickListener(this);
		serviceEvaluationStar1Iv.setOnClickListener(this);
		serviceEvaluationStar2Iv.setOnClickListener(this);
		serviceEvaluationStar3Iv.setOnClickListener(this);
		serviceEvaluationStar4Iv.setOnClickListener(this);
		serviceEvaluationStar5Iv.setOnClickListener(this);
		shippingEvaluationStar1Iv.setOnClickListener(this);
		shippingEvaluationStar2Iv.setOnClickListener(this);
		shippingEvaluationStar3Iv.setOnClickListener(this);
		shippingEvaluationStar4Iv.setOnClickListener(this);
		shippingEvaluationStar5Iv.setOnClickListener(this);
		// This is null if the launching intent did not set order_id; nothing here checks for that.
		orderId = getIntent().getStringExtra("order_id");
	}

	private void initData() {
		// The null check keeps the existing model if initData runs again.
		if (orderModel == null) {
			orderModel = new OrderModel(MyEvaluationActivity.this);
		}

		// Registers this activity so that OnMessageResponse receives the model's replies.
		orderModel.addResponseListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Compares against the buttons' ids; an id that matches none of them, such as -1 when the
		// group is cleared, leaves evaluationId unchanged.
		if (checkedId == evaluationGoodRb.getId()) {
			evaluationId = "3";
		} else if (checkedId == evaluationNormalRb.getId()) {
			evaluationId = "2";
		} else if (checkedId == evaluationBadRb.getId()) {
			evaluationId = "1";
		}

	}

}
