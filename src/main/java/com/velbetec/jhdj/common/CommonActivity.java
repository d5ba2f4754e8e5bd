/*
 * Base activity whose onCreateInject injects views first through xUtils and then into
 * @JCXInjectorView fields before handing control to onCreateAfter, so subclasses can use every
 * injected view there. It also adds slide transitions to each start and finish, and reports resume
 * and pause to the analytics agent.
 */
package com.velbetec.jhdj.common;

import android.app.Activity;
import android.os.Bundle;

import com.velbetec.core.response.MessageResponse;
import com.velbetec.core.ui.activity.BaseFragmentActivity;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.annotation.JCXInjectorView;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

import java.lang.reflect.Field;

/**
 * 应用Activity基类：布局按类名加载后注入视图（xUtils的@ViewInject/@Event和@JCXInjectorView），再调用onCreateAfter
 */
public abstract class CommonActivity extends BaseFragmentActivity implements MessageResponse {

	@Override
	protected void onCreateInject(Bundle savedInstanceState) {
		x.view().inject(this);
		injectViews(this, this);
		// Runs last, so overrides see all injected fields already set.
		onCreateAfter(savedInstanceState);
	}

	/**
	 * 视图注入之后执行
	 */
	protected void onCreateAfter(Bundle savedInstanceState) {

	}

	/**
	 * 按@JCXInjectorView的id给target的字段赋值
	 */
	static void injectViews(Object target, Activity activity) {
		// Walks up the class chain and stops before Object, so annotated fields declared in base
		// classes are filled as well.
		for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				JCXInjectorView injector = field.getAnnotation(JCXInjectorView.class);
				if (injector != null) {
					try {
						field.setAccessible(true);
						// findViewById returns null for an ID that is not in the current layout,
						// so such a field is set to null.
						field.set(target, activity.findViewById(injector.id()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	protected void startActivity(Class<?> descActivity) {
		// Delegates with a null bundle so both overloads end in the same transition call.
		startActivity(descActivity, null);
	}

	@Override
	protected void startActivity(Class<?> descActivity, Bundle bundle) {
		super.startActivity(descActivity, bundle);
		// overridePendingTransition must come right after the start call to apply to that
		// transition.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void finish() {
		super.finish();
		// Likewise placed after finish so the closing transition uses these animations.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below so the analytics agent can time each visit.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
