/*
 * Changes the account email. The user enters a new address and the current password, and saving
 * sends both, with the session id, through UserModel. onCreateAfter sets up the title and click
 * listeners, then creates the model and registers this activity for replies. A reply for the email
 * API shows a success toast and closes the screen. An eye icon toggles whether the password field
 * is masked.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.profile.model.UserModel;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 电子邮箱修改界面
 */
public class EmailActivity extends CommonActivity implements View.OnClickListener {

	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn; // 返回btn
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn; // 菜单btn
	@ViewInject(R.id.title_title_tv)
	private TextView titleTItleTv; // 标题tv

	@ViewInject(R.id.email_et)
	private EditText emailEt; // 电子邮箱编辑框
	@ViewInject(R.id.email_password_et)
	private EditText passwordEt; // 密码编辑框
	@ViewInject(R.id.email_img_mmqh)
	private ImageView mmqh;
	@ViewInject(R.id.email_btn)
	private Button saveBtn; // 保存按钮

	private UserModel userModel;

	private String emailApiCode = "/user/email"; // 电子邮箱修改API

	/**
	 * Activity后期构造
	 */
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initData();
	}

	public void OnMessageResponse(String api, String jsonString) {
		// Matched by reference against the string passed to userEmail. jsonString is not read, so
		// any reply delivered for this api is treated as success.
		if (api == emailApiCode) {

			DialogUtil.showToast(EmailActivity.this, "电子邮箱修改成功！");
			finish();

		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		titleMenuBtn.setVisibility(View.GONE);
		titleTItleTv.setText(getResources().getString(R.string.email_title));
		titleBackBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		mmqh.setOnClickListener(this);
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

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn: // 返回按钮

			finish();

			break;
		case R.id.email_img_mmqh:
			// The icon's focusable flag stores the toggle state. When it is set, the password is
			// shown, and a tap masks it and clears the flag. When it is clear, a tap unmasks the
			// password and sets the flag.
			if (mmqh.isFocusable()) {
				mmqh.setFocusable(false);
				mmqh.setBackgroundResource(R.drawable.login_mm_bxs);
				// 设置内容为密码格式
				passwordEt.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				// Changing the input type can move the cursor, so it is put back at the end of the
				// text.
				passwordEt.setSelection(passwordEt.getText().toString()
						.length());
			} else {

				mmqh.setFocusable(true);
				mmqh.setBackgroundResource(R.drawable.login_mm_xs);
				// 设置内容为可显示格式
				passwordEt.setInputType(InputType.TYPE_CLASS_TEXT);
				passwordEt.setSelection(passwordEt.getText().toString()
						.length());
			}

			break;
		case R.id.email_btn: // 保存按钮

			HashMap<String, String> param = new HashMap<String, String>();
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString(
					"JSESSIONID", ""));
			param.put("email", emailEt.getText().toString());
			param.put("orig_password", passwordEt.getText().toString());

			userModel.userEmail(emailApiCode, param);
			break;

		default:

			break;
		}
	}

}
