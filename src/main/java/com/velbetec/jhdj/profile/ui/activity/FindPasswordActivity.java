/*
 * Starts password recovery. The phone number the user types is sent as the username, with the
 * session id, through UserModel. A reply for the find-password API shows a notice that an SMS was
 * sent and closes the screen. init wires the title and buttons, then initData creates the model
 * and registers this activity for replies.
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
import com.velbetec.jhdj.profile.model.UserModel;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 忘记密码页面
 */
public class FindPasswordActivity extends CommonActivity implements
		View.OnClickListener {

	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn; // 返回btn
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn; // 菜单btn
	@ViewInject(R.id.title_title_tv)
	private TextView titleTItleTv; // 标题tv

	@ViewInject(R.id.find_phone_et)
	private EditText phoneEt;
	@ViewInject(R.id.find_btn)
	private Button findBtn;

	private UserModel userModel;

	private String findPasswordApiCode = "/user/findpassword"; // 找回密码API

	/**
	 * Activity后期构造
	 */
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initData();
	}

	public void OnMessageResponse(String api, String jsonString) {
		// Compared by reference with the string passed to findPassword. The reply body is not
		// read, so any delivered reply counts as sent.
		if (api == findPasswordApiCode) {

			DialogUtil.showToast(this, "已发送短信通知，请注意查收");
			finish();

		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn: // 返回按钮

			finish();

			break;
		case R.id.find_btn:

			HashMap<String, String> param = new HashMap<String, String>();
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString(
					"JSESSIONID", ""));
			// The number is sent unchecked, so an empty field still sends a request with an empty
			// username.
			param.put("username", phoneEt.getText().toString());

			userModel.findPassword(findPasswordApiCode, param);

			break;

		default:

			break;
		}

	}

	/**
	 * 初始化
	 */
	private void init() {
		titleMenuBtn.setVisibility(View.GONE);
		titleTItleTv.setText(getResources()
				.getString(R.string.find_password_title));
		titleBackBtn.setOnClickListener(this);
		findBtn.setOnClickListener(this);
	}

	/**
	 * 初始化网络数据
	 */
	private void initData() {

		if (null == userModel) {
			userModel = new UserModel(this);
		}
		userModel.addResponseListener(this);

	}

}
