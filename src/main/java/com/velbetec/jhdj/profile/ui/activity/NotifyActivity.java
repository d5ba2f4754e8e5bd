/*
 * Screen with two tabs that both show NotifyListFragment, with each tab's title doubling as its
 * tag. A tab-change listener turns the selected tag into notifyType, and the back button finishes
 * the activity.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonFragmentActivity;
import com.velbetec.jhdj.profile.ui.fragment.NotifyListFragment;

import org.xutils.view.annotation.ViewInject;

/**
 * 消息通知（新消息、系统消息）
 */
public class NotifyActivity extends CommonFragmentActivity implements View.OnClickListener{

	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTItleTv;

	@ViewInject(android.R.id.tabhost)
	private FragmentTabHost mTabHost;

	/**
	 * The listener compares against the second label's text, so renaming that label without
	 * changing onTabChanged leaves notifyType at 0.
	 */
	private String[] mTextviewArray = {"新消息" , "系统消息" };

	/** 0-新消息 1-系统消息，NotifyListFragment按它请求列表 */
	public int notifyType = 0;

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		titleTItleTv.setText("消息通知");
		titleBackBtn.setOnClickListener(this);
		initTab();
	}

	@Override
	public void OnMessageResponse(String respanse, String responseMsg) {

	}

	/**
	 * 初始化TabHost，两个tab都是NotifyListFragment
	 */
	private void initTab() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		for (int i = 0; i < mTextviewArray.length; i++) {
			View view = layoutInflater.inflate(R.layout.collection_tab_item, null);
			((TextView) view.findViewById(R.id.collection_tab_tv)).setText(mTextviewArray[i]);
			// Both tabs get the same fragment class and no arguments, so only notifyType tells
			// them apart.
			mTabHost.addTab(mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(view), NotifyListFragment.class, null);
			mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);
		}
		// The listener is set after the tabs are added. Adding the first tab makes it current
		// without calling this listener, so that tab relies on notifyType's initial 0.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Any tag other than the second label maps to 0.
				notifyType = tabId.equals("系统消息") ? 1 : 0;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn: //标题返回按钮
			finish();
			break;
		default:
			break;
		}
	}
}
