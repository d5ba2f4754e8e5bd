/*
 * Builds a numeric verification code from an on-screen digit keypad and submits it for an order.
 * The system keyboard is suppressed, so digit tiles append characters and a delete button removes
 * the last one. The delete button is shown only while the field has text. The verify button sends
 * the session id and the typed code through the order model, tagged with an API path. When a
 * response with that path arrives, the screen shows a success toast and clears the field.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.OrderModel;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.util.DialogUtil;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

public class SnCodeActivity extends CommonActivity implements View.OnClickListener
{
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv;
	@ViewInject(R.id.sn_code_et)
	private EditText snCodeEt;
	@ViewInject(R.id.sn_code_delete_btn)
	private ImageButton snCodeDeleteBtn;
	@ViewInject(R.id.sn_num1_rl)
	private RelativeLayout snNum1Rl;
	@ViewInject(R.id.sn_num2_rl)
	private RelativeLayout snNum2Rl;
	@ViewInject(R.id.sn_num3_rl)
	private RelativeLayout snNum3Rl;
	@ViewInject(R.id.sn_num4_rl)
	private RelativeLayout snNum4Rl;
	@ViewInject(R.id.sn_num5_rl)
	private RelativeLayout snNum5Rl;
	@ViewInject(R.id.sn_num6_rl)
	private RelativeLayout snNum6Rl;
	@ViewInject(R.id.sn_num7_rl)
	private RelativeLayout snNum7Rl;
	@ViewInject(R.id.sn_num8_rl)
	private RelativeLayout snNum8Rl;
	@ViewInject(R.id.sn_num9_rl)
	private RelativeLayout snNum9Rl;
	@ViewInject(R.id.sn_num0_rl)
	private RelativeLayout snNum0Rl;
	@ViewInject(R.id.sn_verify_btn)
	private Button snVerifyBtn;
	
	/**
	 * Created lazily in initData, which registers this activity as its response listener so
	 * replies arrive in OnMessageResponse.
	 */
	private OrderModel orderModel;
	/**
	 * Used both as the request tag passed to the model and as the key for recognising the matching
	 * response.
	 */
	private String snCodeApiCode="/sellerorder/smscode_order";

	@Override
	protected void onCreateAfter(Bundle savedInstanceState)
	{
		super.onCreateAfter(savedInstanceState);
		// init must run first so the injected views are wired before the model can deliver any
		// response.
		init();
		initData();
	}

	@Override
	public void OnMessageResponse(String apiCode, String res)
	{
		// Only responses tagged with this screen's path are handled. Clearing the field and hiding
		// the delete button returns the keypad to its empty state.
		if(apiCode==snCodeApiCode)
		{
			DialogUtil.showToast(this, "验证成功");
			snCodeEt.setText("");
			snCodeDeleteBtn.setVisibility(View.GONE);
		}

	}
	
	/**
	 * 初始化view
	 */
	private void init()
	{
		//熄灭系统键盘
		snCodeEt.setInputType(InputType.TYPE_NULL);
		// The delete button, the back button, every digit tile and the verify button all share
		// onClick as their handler.
		snCodeDeleteBtn.setOnClickListener(this);
		titleMenuBtn.setVisibility(View.GONE);
		titleTitleTv.setText(getResources().getString(R.string.sn_code_title));
		titleBackBtn.setOnClickListener(this);
		snNum1Rl.setOnClickListener(this);
		snNum2Rl.setOnClickListener(this);
		snNum3Rl.setOnClickListener(this);
		snNum4Rl.setOnClickListener(this);
		snNum5Rl.setOnClickListener(this);
		snNum6Rl.setOnClickListener(this);
		snNum7Rl.setOnClickListener(this);
		snNum8Rl.setOnClickListener(this);
		snNum9Rl.setOnClickListener(this);
		snNum0Rl.setOnClickListener(this);
		snVerifyBtn.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData()
	{
		if(orderModel==null)
		{
			orderModel=new OrderModel(this);
		}
		// The listener is added on every call, including when an existing model is reused.
		orderModel.addResponseListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_back_btn:
				finish();
				break;
			case R.id.sn_num1_rl:
				addSnCode("1");
				break;
			case R.id.sn_num2_rl:
				addSnCode("2");
				break;
			case R.id.sn_num3_rl:
				addSnCode("3");
				break;
			case R.id.sn_num4_rl:
				addSnCode("4");
				break;
			case R.id.sn_num5_rl:
				addSnCode("5");
				break;
			case R.id.sn_num6_rl:
				addSnCode("6");
				break;
			case R.id.sn_num7_rl:
				addSnCode("7");
				break;
			case R.id.sn_num8_rl:
				addSnCode("8");
				break;
			case R.id.sn_num9_rl:
				addSnCode("9");
				break;
			case R.id.sn_num0_rl:
				addSnCode("0");
				break;
			case R.id.sn_verify_btn:
				// The code is sent exactly as typed, with no length check. The session id falls
				// back to an empty string when none is stored.
				HashMap<String, String> param=new HashMap<String, String>();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				param.put("inputPaySMSCode", snCodeEt.getText().toString());
				orderModel.sellerSnCodeOrder(snCodeApiCode, param);
				break;
			case R.id.sn_code_delete_btn:
				deleteSnCode();
				break;
		}
	}

	/**
	 * 添加验证码
	 */
	private void addSnCode(String snCode)
	{

		// Rebuilds the text with the new digit and moves the cursor to the end, e.g. "12" plus "3"
		// gives "123" with the selection at 3.
		snCodeEt.setText(snCodeEt.getText().toString()+snCode);
		snCodeEt.setSelection(snCodeEt.getText().toString().length());
		// Appending a one-character digit makes the length at least 1, so every key press shows
		// the delete button.
		if(snCodeEt.getText().toString().length()>0)
		{
			snCodeDeleteBtn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 删除验证码
	 */
	private void deleteSnCode()
	{
		// Drops the last character, e.g. "123" becomes "12". Reaching zero length hides the
		// button.
		if(snCodeEt.getText().toString().length()>0)
		{
			snCodeEt.setText(snCodeEt.getText().toString().substring(0, snCodeEt.getText().toString().length()-1));
			snCodeEt.setSelection(snCodeEt.getText().toString().length());
			if(snCodeEt.getText().toString().length()==0)
			{
				snCodeDeleteBtn.setVisibility(View.GONE);
			}
		}
		else
		{
			// The field is already empty, so only the button's visibility is corrected.
			snCodeDeleteBtn.setVisibility(View.GONE);
		}
	
	}
}
