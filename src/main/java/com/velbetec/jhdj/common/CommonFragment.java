/*
 * Base class for the app's fragments that also act as MessageResponse listeners. It fills
 * @ViewInject fields through xUtils and adds a slide-in-from-right animation whenever an activity
 * is started.
 */
package com.velbetec.jhdj.common;

import android.os.Bundle;
import android.view.View;

import com.velbetec.core.response.MessageResponse;
import com.velbetec.core.ui.activity.fragment.BaseFragment;
import com.velbetec.jhdj.R;

import org.xutils.x;

public abstract class CommonFragment extends BaseFragment implements MessageResponse {

	@Override
	protected void onCreateInject(View fragmentView) {
		// Until this runs, fields annotated @ViewInject, such as those in CategoryFragment, stay
		// null.
		x.view().inject(this, fragmentView);
	}

	@Override
	protected void startActivity(Class<?> descActivity) {
		super.startActivity(descActivity);
		// Must run after the start call, since overridePendingTransition applies to the transition
		// just requested.
		getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void startActivity(Class<?> descActivity, Bundle bundle) {
		super.startActivity(descActivity, bundle);
		getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
