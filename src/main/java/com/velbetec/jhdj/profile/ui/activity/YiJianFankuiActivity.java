/*
 * Collects free-text feedback and submits it. On start the menu button is hidden, clicks are wired
 * and the activity registers as a YijianModel listener. The confirm button sends the text and the
 * session id under "/feedback". The response for that code shows a toast and closes the screen.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.profile.model.YijianModel;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 类描述：意见反馈.
 */
public class YiJianFankuiActivity extends CommonActivity implements View.OnClickListener {

	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv;
	@ViewInject(R.id.tuikuan_seller_memo_et)
	private EditText tuikuanSellerMemoEt;
	@ViewInject(R.id.tuikuan_ok_btn)
	private Button tuikuanOkBtn;
	private YijianModel yijianModel;
	private String comment = "";

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initData();
	}

	/**
	 * 收到请求数据
	 */
	@Override
	public void OnMessageResponse(String apiCode, String s) {
		// Compared by reference. The literal "/feedback" here and the one passed to yijian are the
		// same interned constant, so they match.
		if(apiCode =="/feedback"){
			DialogUtil.showToast(this, "意见反馈成功");
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.tuikuan_ok_btn:
			// Empty text is still sent, as an empty fb_contents.
			comment = tuikuanSellerMemoEt.getText().toString();
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			param.put("fb_contents",comment);
			yijianModel.yijian("/feedback", param);
		default:
			break;
		}
	}

	private void init() {
		titleMenuBtn.setVisibility(View.GONE);
		titleTitleTv.setText("意见反馈");
		titleBackBtn.setOnClickListener(this);
		tuikuanOkBtn.setOnClickListener(this);

	}

	private void initData() {
		if (yijianModel == null) {
			yijianModel = new YijianModel(this);
		}
		// Registering here, before any click, is what routes the submit response to
		// OnMessageResponse, the only place the screen closes after a send.
		yijianModel.addResponseListener(this);
	}

}
