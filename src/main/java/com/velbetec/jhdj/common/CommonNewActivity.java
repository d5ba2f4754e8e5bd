/*
 * Base activity that pairs every start and finish with slide animations. It removes itself from
 * the application's activity manager when finishing and reports resume and pause to Umeng
 * analytics.
 */
package com.velbetec.jhdj.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.velbetec.core.app.JCXApplication;
import com.velbetec.core.response.MessageResponse;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.ui.view.ToastView;
import com.umeng.analytics.MobclickAgent;

public abstract class CommonNewActivity extends Activity implements
		MessageResponse {

	@Override
	public void finish() {

		// Removed from the app manager before finishing, so the manager stops tracking this
		// activity.
		getAPP().getAppManager().removeActivity(this);
		
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void startActivity(Class<?> descActivity) {
		// A null bundle means no extras are added to the Intent.
		startActivity(descActivity, null);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	protected void startActivity(Class<?> descActivity, Bundle bundle) {
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.setClass(this, descActivity);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public JCXApplication getAPP() {
		return (JCXApplication) getApplication();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking, paired with MobclickAgent.onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Opens the given activity, then shows tips as a centred toast over it.
	 */
	protected void stratLogin(Class<?> clazz, String tips) {
		this.startActivity(clazz);
		ToastView toast = new ToastView(this, tips);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
