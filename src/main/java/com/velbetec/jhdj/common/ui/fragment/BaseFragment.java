/*
 * Base fragment that inflates a layout found by name and runs the application's fragment injector
 * around it. In onCreateView it settles the layout name: the one given to setLayoutName, or else
 * the lowercased simple class name. It then injects resources and members, asks the application's
 * layout loader for the layout id, and inflates that layout into fragmentView without attaching
 * it. Once the host activity is created, onActivityCreated injects views, because fragmentView
 * exists only from that point. Subclasses also get helpers that add or replace fragments and
 * launch activities.
 */
package com.velbetec.jhdj.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbetec.jhdj.common.app.JCXApplication;

/**
 * <h3>Fragment基类</h3>
 * =====================================================================<br>
 * <b>功能描述：</b><br>
 *    根据类名加载布局，并在onActivityCreated中注入视图，
 *    此时Fragment所依附的Activity已经创建完成。
 * <br>
 * =====================================================================<br>
 */
public class BaseFragment extends Fragment {

	/**
	 * 指明使用的布局名称
	 * 默认为类名的小写，如HelloWordActivity 的默认布局名称为hellowordactivity
	 * 也可以通过setLayoutName在onCreateView之前指定
	 */
	private String layoutName="";

	/**
	 * 请求网络使用当前页
	 */
	protected int page = 1;
	
	/**
	 * 请求网络每页页大小
	 */
	protected int pageSize = 20;
	
	/**
	 * 当前加载布局
	 */
	protected View fragmentView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This must run before the inflate because it fixes layoutName, which getDefaultLayout
		// looks up, so setLayoutName only takes effect if it is called before this point.
		initFragment();
		// attachToRoot is false because the fragment manager itself adds the returned view to the
		// container.
		fragmentView = inflater.inflate(getDefaultLayout(), container, false);
		return fragmentView;
	}

	@Override 
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// View injection waits until here, after onCreateView has returned fragmentView, while
		// resource and member injection already ran in initFragment.
		getAPP().getFragmentInjector().injectView(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * 获取当前Application
	 */
	public JCXApplication getAPP() {
		// The cast requires the host's Application to be a JCXApplication, and getActivity() must
		// be non-null, so the fragment has to be attached.
		return (JCXApplication) getActivity().getApplication();
	}

	/**
	 * 获取当前默认的布局，查找失败时抛出IllegalStateException
	 */
	private int getDefaultLayout() {
		// When the lookup throws, the error is rethrown with the layout name attached.
		int id=-1;
		try {
			id= getAPP()
					.getLayoutLoader()
					.getLayoutID(this.layoutName);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot load layout \"" + this.layoutName + "\"", e);
		}
		return id;
	}
	
	/**
	 * 初始化Fragment，注意该方法必须在getDefaultLayout之前执行
	 */
	private void initFragment() {
		// The return value is ignored; the call is made only so that it fills layoutName.
		getLayoutName();
		initInjector();
	}
	
	/**
	 * 获取当前Fragment的布局名称，未指定时取类名的小写
	 */
	private String getLayoutName() {
		// A null or empty name falls back to the lowercased simple class name, e.g.
		// com.velbetec.jhdj.ui.HomeFragment gives "homefragment".
		if (layoutName == null|| layoutName.equalsIgnoreCase("")) {
			// substring(0, length) keeps the whole fully qualified name, and for a nested class
			// the last segment keeps the '$', so Outer$Inner gives "outer$inner".
			String activityName = getClass().getName().substring(0,
					getClass().getName().length());
			String[] s = activityName.split("\\.");
			activityName = s[s.length - 1].toLowerCase();
			layoutName = activityName;
		}
		return layoutName;
	}

	public void setLayoutName(String layoutName){
		this.layoutName = layoutName;
	}
	
	/**
	 * 加载注入框架
	 */
	private void initInjector() {
		getAPP().getFragmentInjector().injectResource(this);
		getAPP().getFragmentInjector().inject(this);
	}

	/**
	 * Fragment 替换
	 * @param fragment
	 * @param argument
	 * @param viewId
	 * @param toStack
	 */
	protected void replaceFragment(Fragment fragment, Bundle argument,int viewId, boolean toStack,FragmentActivity activity) {
		if (argument != null)
			fragment.setArguments(argument);
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

		// replace removes the fragments currently in viewId's container before adding this one,
		// and with toStack the Back key reverses the whole transaction.
		transaction.replace(viewId, fragment);
		if (toStack)
			transaction.addToBackStack(null);
		// commit schedules the transaction on the fragment manager rather than running it at once.
		transaction.commit();
	}
	
	/**
	 * Fragment 开始
	 * @param fragment
	 * @param argument
	 * @param viewId
	 * @param toStack
	 */
	protected void startFragment(Fragment fragment, Bundle argument,int viewId, boolean toStack,FragmentActivity activity) {
		if (argument != null)
			fragment.setArguments(argument);
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		// Unlike replaceFragment, add leaves existing fragments in the container, so the new one
		// is layered over them.
		transaction.add(viewId, fragment);
		if (toStack)
			transaction.addToBackStack(null);
		transaction.commit();
	}
	
	
	/**
	 * 开始Activity
	 * @param descActivity
	 */
	protected void startActivity(Class<?> descActivity) {
		// Passing null means the Intent carries no extras.
		startActivity(descActivity, null);
	}
	
	/**
	 * 开始Activity
	 * @param descActivity
	 * @param param
	 */
	protected void startActivity(Class<?> descActivity, Bundle param) {
		Intent intent = new Intent();
		if (param != null)
			intent.putExtras(param);
		intent.setClass(getActivity(), descActivity);
		startActivity(intent);
	}
}
