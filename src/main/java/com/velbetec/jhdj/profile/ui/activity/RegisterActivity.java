/*
 * Drives phone-number registration as a chain of UserModel requests whose replies all come back
 * through OnMessageResponse, which picks the next step from the reply's apiCode. To get a code,
 * the button checks the number's format and asks for a user check, and only when check is true
 * does that reply trigger the SMS send. The SMS reply then starts a one-second Timer whose ticks
 * proTimeHandler turns into a 60-second countdown on the button. To register, the button first
 * submits the SMS code for checking, and that reply sends either a plain register or, when a
 * third-party login object came in the intent, a fast register. The TextWatcher makes the register
 * button clickable only while all four fields hold text.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.common.util.GetPhone_Message;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.model.domain.ThreeUserInfo;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ViewInject;

/**
 * 注册
 *
 */
public class RegisterActivity extends CommonActivity implements View.OnClickListener, View.OnFocusChangeListener {

	@ViewInject(R.id.title_back_ll)
	private LinearLayout title_back_ll;
	@ViewInject(R.id.title_title_tv)
	private TextView title_title_tv;
	@ViewInject(R.id.title_right_ll)
	private LinearLayout title_right_ll;
	@ViewInject(R.id.register_img_mmqh)
	private ImageView registerMmqh;
	@ViewInject(R.id.register_confirm_img_mmqh)
	private ImageView registerConfirmMmqh;
	@ViewInject(R.id.yanzhm_get_btn)
	private TextView yanzhengmaGetBtn;
	@ViewInject(R.id.phone_et)
	private EditText phoneEt;
	@ViewInject(R.id.password_et)
	private EditText passwordEt;
	@ViewInject(R.id.confirm_password_et)
	private EditText confirmPasswordEt;
	@ViewInject(R.id.yanzhm_et)
	private EditText yanzhengmaEt;
	@ViewInject(R.id.register_btn)
	private Button registerBtn;
	@ViewInject(R.id.register_agreement_ll)
	private LinearLayout registerAgreementLl;

	/**
	 * Absolute end of the SMS countdown in epoch milliseconds, set when the SMS reply arrives.
	 */
	private long distTime;
	/**
	 * Remaining whole seconds, written on the Timer thread and read by proTimeHandler on the UI
	 * thread.
	 */
	private long seconds;
	private Timer timer;
	private UserModel userModel;
	/**
	 * True only when the user check was started by the get-code button, so its reply goes on to
	 * send the SMS; a check started by the phone field losing focus sets it false and sends
	 * nothing.
	 */
	private boolean check = false;
	
	private ThreeUserInfo threeUserInfo;		//第三方登陆传递过来的数据

	/**
	 * These strings are passed to UserModel and compared with == in OnMessageResponse, so a reply
	 * only matches when it hands back the same String instance.
	 */
	private String registerApiCode = "/user/register";
	private String fastRegisterApiCode = "/user/fast_register/";
	private String sendSmsApiCode = "/user/send_sms";
	private String checkSmsApiCode = "/user/check_sms";
	private String checkUserApiCode = "/user/check_user";

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		// Null when the intent has no such extra, which later selects plain registration instead
		// of fast registration.
		threeUserInfo = (ThreeUserInfo) getIntent().getSerializableExtra("ThreeUserInfo");				//获取第三方对象数据
		init();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown thread so it no longer posts ticks after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {
		HashMap<String, String> param = new HashMap<String, String>();
		// Replies are matched with ==, so an apiCode that is equal in text but is a different
		// String object falls through every branch.
		if (apiCode == registerApiCode) {// 注册成功
			DialogUtil.showToast(this, "注册成功，请登录！");
			finish();
		} else if (apiCode == fastRegisterApiCode) {
			DialogUtil.showToast(this, "注册成功，请登录！");
			// Only the fast-register path reports RESULT_OK, so a caller that started this screen
			// for a result can tell a third-party registration succeeded.
			setResult(RESULT_OK);
			finish();
		} else if (apiCode == sendSmsApiCode) {
			// The code button stays disabled until proTimeHandler sees the count reach zero.
			yanzhengmaGetBtn.setClickable(false);
			// For example, a send reply arriving at 1,000,000 ms sets the end to 1,060,000 ms.
			distTime = new Date().getTime() + 60000;
			// Drops any running countdown so two timers never drive the same label after a resend.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			// Runs at once and then every 1000 ms on the Timer's own thread, so it only computes
			// the count and leaves the view update to the handler.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Integer division truncates: with 59,400 ms left this gives 59.
					seconds = (distTime - new Date().getTime()) / 1000;
					proTimeHandler.sendEmptyMessage(0);
				}
			}, 0, 1000);
		} else if (apiCode == checkSmsApiCode) {
			param.clear();
			// Plain registration sends only the form fields and the stored session id.
			if (threeUserInfo == null) {			
				param.put("user_name", phoneEt.getText().toString());
				param.put("password_confirm", confirmPasswordEt.getText().toString());
				param.put("password", passwordEt.getText().toString());
				param.put("agree", "1");
				param.put("sms_check", yanzhengmaEt.getText().toString());
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				userModel.userRegister(registerApiCode, param);
			}else{
				param.put("tp_token", threeUserInfo.getAccess_token());
				param.put("tp_uid",threeUserInfo.getOpenid());
				param.put("tp_type",threeUserInfo.getType());
				param.put("platform","android");
				param.put("app_ver",GetPhone_Message.getVersionNumber(this)+"");
				param.put("user_name", phoneEt.getText().toString());
				param.put("password_confirm", confirmPasswordEt.getText().toString());
				param.put("password", passwordEt.getText().toString());
				param.put("agree", "1");
				param.put("sms_check", yanzhengmaEt.getText().toString());
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				userModel.userRegister(fastRegisterApiCode, param);
			}
			
		} else if (apiCode == checkUserApiCode) {
			// Without check set, this reply came from the focus-loss check and no SMS is sent.
			if (check) {
				param.clear();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				param.put("phone", phoneEt.getText().toString());
				userModel.userSendSms(sendSmsApiCode, param);
			}
		}
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> param = new HashMap<String, String>();
		switch (v.getId()) {

		case R.id.title_back_ll:
			finish();
			break;
		// The eye icon's focusable flag records whether the password is shown as plain text: if
		// set, a tap masks the field and clears it, otherwise a tap unmasks it and sets it.
		case R.id.register_img_mmqh:
			if (registerMmqh.isFocusable()) {
				registerMmqh.setFocusable(false);
				registerMmqh.setBackgroundResource(R.drawable.img_unvisible);
				passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				// Puts the cursor back at the end of the text after the input type changes.
				passwordEt.setSelection(passwordEt.getText().toString().length());
			} else {
				registerMmqh.setFocusable(true);
				registerMmqh.setBackgroundResource(R.drawable.img_visible);
				passwordEt.setInputType(InputType.TYPE_CLASS_TEXT);
				passwordEt.setSelection(passwordEt.getText().toString().length());
			}
			break;
		// Same toggle as above, applied to the confirm-password field.
		case R.id.register_confirm_img_mmqh:
			if (registerConfirmMmqh.isFocusable()) {
				registerConfirmMmqh.setFocusable(false);
				registerConfirmMmqh.setBackgroundResource(R.drawable.img_unvisible);
				confirmPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				confirmPasswordEt.setSelection(confirmPasswordEt.getText().toString().length());
			} else {
				registerConfirmMmqh.setFocusable(true);
				registerConfirmMmqh.setBackgroundResource(R.drawable.img_visible);
				confirmPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT);
				confirmPasswordEt.setSelection(confirmPasswordEt.getText().toString().length());
			}
			break;
		case R.id.yanzhm_get_btn:// 获取验证码
			// Accepts exactly 11 digits starting with 1: "13800000000" passes, a 10-digit number
			// fails.
			Pattern p = Pattern.compile("^1\\d{10}$");
			Matcher m = p.matcher(phoneEt.getText().toString());
			if (m.find()) {
				// Marks this check so its reply goes on to request the SMS code.
				check = true;
				param.clear();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				param.put("user_name", phoneEt.getText().toString());
				userModel.userCheckUser(checkUserApiCode, param);
			} else {
				DialogUtil.showToast(this, "请输入正确的手机号码");
			}
			break;
		case R.id.register_agreement_ll:
			Intent textIntent = new Intent(this, AgreementTextActivity.class);
			textIntent.putExtra("type", "regedit");
			startActivity(textIntent);
			break;
		// First step of registration: the code check's reply in OnMessageResponse sends the actual
		// register request.
		case R.id.register_btn:
			param.clear();
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			param.put("checkCode", yanzhengmaEt.getText().toString());
			userModel.userCheckSms(checkSmsApiCode, param);
			break;
		default:
			break;
		}

	}

	@Override
	public void onFocusChange(View view, boolean hasFoucus) {
		switch (view.getId()) {
		case R.id.phone_et:
			// Checks the number as soon as the field loses focus, with check cleared so the reply
			// sends no SMS.
			if (!hasFoucus) {// 失去焦点
				check = false;
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				param.put("user_name", phoneEt.getText().toString());
				userModel.userCheckUser(checkUserApiCode, param);
			}
			break;
		default:
			break;
		}

	}

	@SuppressWarnings("deprecation")
	private void init() {
		title_right_ll.setVisibility(View.GONE);
		title_title_tv.setText(getResources().getString(R.string.register_title));

		title_back_ll.setOnClickListener(this);
		registerMmqh.setOnClickListener(this);
		registerConfirmMmqh.setOnClickListener(this);
		yanzhengmaGetBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		registerAgreementLl.setOnClickListener(this);

		// Must come after setOnClickListener, which makes a view clickable; this keeps the
		// register button inactive until the TextWatcher sees all four fields filled.
		registerBtn.setClickable(false);

		phoneEt.setOnFocusChangeListener(this);
		// One shared watcher on all four fields, so any edit re-evaluates the register button.
		phoneEt.addTextChangedListener(textWatcher);
		passwordEt.addTextChangedListener(textWatcher);
		confirmPasswordEt.addTextChangedListener(textWatcher);
		yanzhengmaEt.addTextChangedListener(textWatcher);
	}

	private void initData() {
		// Creates the model once and registers this screen so every reply arrives in
		// OnMessageResponse.
		if (userModel == null) {
			userModel = new UserModel(this);
		}
		userModel.addResponseListener(this);
	}

	/**
	 * Runs on the thread that built the activity and applies each Timer tick to the code button.
	 */
	private Handler proTimeHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// At zero the button text is restored, the button is clickable again and the Timer
				// is cancelled.
				if (seconds == 0) {
					yanzhengmaGetBtn.setText(getResources().getString(R.string.yanzhengma_str));
					yanzhengmaGetBtn.setClickable(true);
					timer.cancel();
				} else {
					// Fills the resource's pattern with the remaining seconds.
					yanzhengmaGetBtn.setText(MessageFormat.format(getResources().getString(R.string.yanzhengma_get_str), seconds));
				}
				break;

			default:
				break;
			}
		};
	};

	private TextWatcher textWatcher = new TextWatcher() {

		@SuppressWarnings("deprecation")
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@SuppressWarnings("deprecation")
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@SuppressWarnings("deprecation")
		@Override
		public void afterTextChanged(Editable s) {
			// The button turns active only when none of the phone, password, confirm-password and
			// code fields is empty; clearing any one deactivates it again.
			if (!phoneEt.getText().toString().isEmpty() && !passwordEt.getText().toString().isEmpty() && !confirmPasswordEt.getText().toString().isEmpty() && !yanzhengmaEt.getText().toString().isEmpty()) {
				registerBtn.setBackgroundResource(R.drawable.button_more_bg);
				registerBtn.setClickable(true);
			} else {
				registerBtn.setBackgroundResource(R.drawable.bg_login_inactive);
				registerBtn.setClickable(false);
			}
		}
	};

}
