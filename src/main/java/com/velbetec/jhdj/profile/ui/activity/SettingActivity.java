/*
 * Settings screen whose entries open other screens. Account, password and email entries go to
 * LoginActivity with login type 1 when the stored session id is empty, and to their own screens
 * otherwise. Logout sends a request and logs the chat helper out at once, and the reply clears the
 * stored user, hides the main screen's store view and opens LoginActivity with the login type this
 * screen was started with. The version entry runs a Umeng update check and reports its result
 * through onUpdateReturned.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.DemoHelper;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.model.domain.User;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 设置
 * 
 */
public class SettingActivity extends CommonActivity implements View.OnClickListener, UmengUpdateListener {

	@ViewInject(R.id.title_back_ll)
	private LinearLayout title_back_ll;
	@ViewInject(R.id.title_title_tv)
	private TextView title_title_tv;
	@ViewInject(R.id.title_right_ll)
	private LinearLayout title_right_ll;
	@ViewInject(R.id.account_ll)
	private LinearLayout accountLl;
	@ViewInject(R.id.change_password_ll)
	private LinearLayout changePasswordLl;
	@ViewInject(R.id.change_email_ll)
	private LinearLayout changeEmailLl;
	@ViewInject(R.id.version_ll)
	private LinearLayout versionLl;
	@ViewInject(R.id.license_ll)
	private LinearLayout licenseLl;
	@ViewInject(R.id.help_ll)
	private LinearLayout helpLl;
	@ViewInject(R.id.logout_ll)
	private LinearLayout logoutLl;
	@ViewInject(R.id.logout_btn)
	private Button logoutBtn;

	private UserModel userModel;
	/**
	 * Snapshot of the user taken in init; only its id is used, for the logout request.
	 */
	private User user;
	/**
	 * Login type handed back to LoginActivity after logout; 1 when the intent has none.
	 */
	private int loginType;

	/**
	 * Matched with == in OnMessageResponse, so the reply must carry this same String instance.
	 */
	private String logoutApiCode = "/user/logout";

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initData();
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {
		if (apiCode == logoutApiCode) {	// 登出
			// Reloads the user from config rather than using the snapshot, blanks session, name,
			// password and store, and saves it back.
			User user = getAPP().getAppConfig().getConfig(User.class);
			user.sessionid = "";
			user.userName = "";
			user.password = "";
			user.storeId = "";
			getAPP().getAppConfig().setConfig(user);

			getAPP().getAppConfig().setInt("liulanjilu", 0);
			// Any exception from posting to the main screen's handler is swallowed, so logout
			// still reaches the login screen.
			try {
				MainActivity_c.handler.sendEmptyMessage(MainActivity_c.MYSTORE_GONE);
			} catch (Exception e) {}

			Bundle bundle = new Bundle();
			bundle.putInt("login_type", loginType);
			startActivity(LoginActivity.class, bundle);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.title_back_ll:
			finish();
			break;
		case R.id.account_ll:
			// An empty session id means nobody is logged in.
			if (JhdjApp.getUserInfo().sessionid.equals("")) {	// 跳登录页
				startLogin(1);
			} else {	// 跳转所需页面
				startActivity(UserActivity.class);
			}
			break;
		case R.id.change_password_ll:
			if (JhdjApp.getUserInfo().sessionid.equals("")) {
				startLogin(1);
			} else {
				startActivity(PasswordActivity.class);
			}
			break;
		case R.id.change_email_ll:
			if (JhdjApp.getUserInfo().sessionid.equals("")) {
				startLogin(1);
			} else {
				startActivity(EmailActivity.class);
			}
			break;
		case R.id.version_ll:
			// The listener is set before forcing the check so its result reaches onUpdateReturned.
			UmengUpdateAgent.setUpdateListener(this);
			UmengUpdateAgent.forceUpdate(this);
			break;
		case R.id.license_ll:
			// RegisterAgreementActivity reads this "html" extra as the address to load.
			bundle.putString("html", getResources().getString(R.string.register_agreement_url));
			startActivity(RegisterAgreementActivity.class, bundle);
			break;
		case R.id.help_ll:
			bundle.putString("html", getResources().getString(R.string.help_url));
			startActivity(HelpActivity.class, bundle);
			break;
		case R.id.logout_btn:
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			param.put("user_id", user.id);
			userModel.userLogout(logoutApiCode, param);
			// The chat logout runs right after the request is sent, without waiting for its reply.
			DemoHelper.getInstance().logout(false, null);
			break;
		default:
			break;
		}

	}

	private void init() {
		title_back_ll.setOnClickListener(this);
		title_title_tv.setText(R.string.setting_title);
		title_right_ll.setVisibility(View.GONE);

		// Hides the logout section when no one is logged in.
		if (JhdjApp.getUserInfo().sessionid.equals("")) {
			logoutLl.setVisibility(View.GONE);
		}

		accountLl.setOnClickListener(this);
		changePasswordLl.setOnClickListener(this);
		changeEmailLl.setOnClickListener(this);
		versionLl.setOnClickListener(this);
		licenseLl.setOnClickListener(this);
		helpLl.setOnClickListener(this);
		logoutBtn.setOnClickListener(this);

		user = JhdjApp.getUserInfo();
		loginType = getIntent().getIntExtra("login_type", 1);
	}

	private void initData() {
		if (userModel == null) {
			userModel = new UserModel(this);
		}
		userModel.addResponseListener(this);
	}

	/**
	 * The parameter shadows the field, so these entries always pass the value given here, 1 at
	 * every call.
	 */
	private void startLogin(int loginType) {
		Bundle bundle = new Bundle();
		bundle.putInt("login_type", loginType);
		startActivity(LoginActivity.class, bundle);
	}

	@Override
	public void onUpdateReturned(int statusCode, UpdateResponse updateinfo) {
		// Only status 1 shows the latest-version toast; other codes show nothing here.
		if (statusCode == 1) {
			DialogUtil.showToast(this, "当前版本为最新版本！");
		}
	}
}
