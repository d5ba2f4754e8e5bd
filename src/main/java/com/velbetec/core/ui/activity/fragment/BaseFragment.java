/*
 * Base fragment that inflates a layout resolved by name and offers helpers for fragment
 * transactions and for launching activities. In onCreateView it first resolves the module and
 * layout names, falling back to the lowercased simple class name. It then looks up the layout ID
 * through the application's layout loader, inflates it into fragmentView and passes that view to
 * onCreateInject. Unlike the activity bases, a failed lookup throws, so the fragment never shows
 * an empty view. Most helpers reach the application through the hosting activity, so they only
 * work while the fragment is attached.
 */
package com.velbetec.core.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbetec.core.app.JCXApplication;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

	private String moduleName = "";
	private String layoutName = "";

	/**
	 * Root view inflated in onCreateView; it is null until then.
	 */
	protected View fragmentView;

	protected int page = 1;
	protected int pageSize = 20;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Names must be resolved before getDefaultLayout reads layoutName.
		this.initFragment();
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		this.fragmentView = inflater.inflate(this.getDefaultLayout(), container, false);
		onCreateInject(this.fragmentView);
		return this.fragmentView;
	}

	protected void onCreateInject( View fragmentView) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	public JCXApplication getAPP() {
		// getActivity returns null when the fragment is not attached, so this call needs an
		// attached fragment.
		return (JCXApplication) getActivity().getApplication();
	}

	/**
	 * 获取默认布局
	 */
	private int getDefaultLayout() {
		// A failed lookup is rethrown with its cause.
		int layoutID = -1;
		try {
			layoutID = getAPP().getLayoutLoader().getLayoutID(
					this.layoutName);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot resolve layout: " + this.layoutName, e);
		}
		return layoutID;
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragment(){
		this.getModuleName();
		this.getLayoutName();
	}

	private String getModuleName() {
		if ((this.moduleName == null) || this.moduleName.equalsIgnoreCase("")) {
			// Defaults to the lowercased simple class name, e.g. com.velbetec.app.HomeFragment gives
			// "homefragment".
			String[] nameArrays = super.getClass().getName()
					.substring(0, super.getClass().getName().length())
					.split("\\.");
			this.moduleName = nameArrays[(nameArrays.length - 1)].toLowerCase();
		}
		return this.moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	private String getLayoutName() {
		// With no layout name set, a HomeFragment inflates the layout named "homefragment".
		if ((this.layoutName == null) || this.layoutName.equalsIgnoreCase("")) {
			this.layoutName = this.moduleName;
		}
		return this.layoutName;
	}

	public void setLayoutName(String layoutName) {
		this.layoutName = layoutName;
	}

	/**
	 * 装入Fragment;
	 */
	protected void startFragment(Fragment fragment, Bundle bundle,
                                 int containerID, boolean isNeedHistory,
                                 FragmentActivity activity) {
		// A null bundle leaves any arguments already set on the fragment unchanged.
		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		FragmentTransaction transaction = activity
				.getSupportFragmentManager().beginTransaction();
		// add places the fragment on top of whatever the container already holds.
		transaction.add(containerID, fragment);
		if (isNeedHistory) {
			// With history, the back button undoes this transaction; without it, the fragment
			// stays until it is removed some other way.
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	protected void replaceFragment(Fragment fragment, Bundle bundle,
                                   int containerID, boolean isNeedHistory,
                                   FragmentActivity activity) {
		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		FragmentTransaction transaction = activity
				.getSupportFragmentManager().beginTransaction();
		// replace removes the fragments already in the container before adding this one.
		transaction.replace(containerID, fragment);
		if (isNeedHistory) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	/**
	 * 启动Activity;
	 */
	protected void startActivity(Class<?> descActivity) {
		startActivity(descActivity, null);
	}

	protected void startActivity(Class<?> descActivity, Bundle bundle) {
		Intent intent = new Intent();
		if (null != bundle) {
			intent.putExtras(bundle);
		}
		// The hosting activity serves as the intent's context, so the fragment must be attached.
		intent.setClass(this.getActivity(), descActivity);
		startActivity(intent);
	}

}
