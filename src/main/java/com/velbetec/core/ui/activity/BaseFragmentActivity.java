/*
 * Fragment-capable counterpart of the plain base activity, with the same onCreate order:
 * onCreatePre, then the framework's onCreate, then registration with the application's activity
 * manager, then layout loading by name, then onCreateInject. The layout name falls back to the
 * lowercased simple class name, so a subclass must set a custom name in onCreatePre or earlier.
 * Each setContentView overload calls setContentViewAfter, and finish unregisters the activity
 * before finishing. It also has helpers that add a fragment to a container and pop the support
 * back stack.
 */
package com.velbetec.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velbetec.core.app.JCXApplication;

/**
 * FragmentActivity基类
 */
public class BaseFragmentActivity extends FragmentActivity {

	private String moduleName = "";
	private String layoutName = "";

	/**
	 * Paging state kept for subclasses, starting at page 1 with 20 items per page.
	 */
	protected int page = 1;
	protected int pageSize = 20;

	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.onCreatePre(savedInstanceState);
		super.onCreate(savedInstanceState);
		getAPP().getAppManager().addActivity(this);
		initActivity();
		this.onCreateInject(savedInstanceState);
	}

	public JCXApplication getAPP(){
		return (JCXApplication)getApplication();
	}

	/**
	 * 初始化引用之前的方法执行
	 */
	protected void onCreatePre(Bundle savedInstanceState) {

	}

	/**
	 * 装载Activity
	 */
	private void initActivity(){
		// The module name is resolved first, because the layout name falls back to it.
		this.getModuleName();
		this.getLayoutName();
		this.loadDefaultLayout();
	}

	/**
	 * 默认初始化方法
	 */
	protected void onCreateInject(Bundle savedInstanceState) {

	}

	/**
	 * 获取模块名称
	 */
	private String getModuleName() {
		if ((this.moduleName == null) || this.moduleName.equalsIgnoreCase("")) {
			// Defaults to the lowercased simple class name, e.g. com.velbetec.app.MainActivity gives
			// "mainactivity".
			String[] nameArrays = super.getClass().getName()
					.substring(0, super.getClass().getName().length()).split("\\.");
			this.moduleName = nameArrays[(nameArrays.length - 1)].toLowerCase();
		}
		return this.moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * 获取布局名称
	 */
	private String getLayoutName() {
		if ((this.layoutName == null) || this.layoutName.equalsIgnoreCase("")) {
			this.layoutName = this.moduleName;
		}
		return this.layoutName;
	}

	public void setLayoutName(String layoutName) {
		this.layoutName = layoutName;
	}

	/**
	 * 加载默认布局
	 */
	private void loadDefaultLayout() {
		try {
			// On failure the stack trace is only printed, so the activity has no content view and
			// setContentViewAfter is not called.
			int layoutID = getAPP().getLayoutLoader().getLayoutID(this.layoutName);
			this.setContentView(layoutID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		this.setContentViewAfter();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.setContentViewAfter();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.setContentViewAfter();
	}


	/**
	 * Runs after each setContentView overload, including the default layout load during onCreate.
	 */
	protected void setContentViewAfter() {

	}

	@Override
	public void finish() {
		getAPP().getAppManager().removeActivity(this);
		super.finish();
	}

	private void exitApp(boolean isBackground){
		getAPP().exitApp(isBackground);
	}

	private void exitApp(){
		getAPP().exitApp(false);
	}

	public void exitAppToBackground(){
		getAPP().exitApp(true);
	}


    protected void  startActivity(Class<?> descActivity){
    	this.startActivity(descActivity, null);
    }

    protected void  startActivity(Class<?> descActivity,Bundle bundle){
    	Intent intent = new Intent();
    	if(null!=bundle){
    		intent.putExtras(bundle);
    	}
    	intent.setClass(this, descActivity);
        startActivity(intent);
    }


	/**
	 * 装入Fragment;
	 */
	protected void addFragment(Fragment fragment, int containerID) {
		// The fragment is added without addToBackStack, so the back button does not remove it, and
		// the commit only schedules the transaction.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(containerID, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * 清空堆栈
	 */
	protected void clearBackStack() {
		// popBackStack only queues a pop, so the count read in the condition does not drop while
		// the loop runs; with 2 entries it queues three pop requests.
		for (int i = 0; i <= getSupportFragmentManager().getBackStackEntryCount(); i++) {
			getSupportFragmentManager().popBackStack();
		}
	}


	/**
	 * 出栈
	 */
	protected void popStack() {
		// Queues a pop of the top back stack entry; it does nothing if the stack is empty.
		getSupportFragmentManager().popBackStack();
	}
}
