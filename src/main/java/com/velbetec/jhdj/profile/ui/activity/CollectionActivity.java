/*
 * Screen with two tabs, goods and shops, hosted in a FragmentTabHost. onCreateAfter sets the title
 * and back button, then initTab builds one tab per entry and picks the starting tab from the
 * "type" extra.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonFragmentActivity;
import com.velbetec.jhdj.profile.ui.fragment.CollectionGoodsFragment;
import com.velbetec.jhdj.profile.ui.fragment.CollectionShopFragment;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的关注（宝贝、店铺）
 */
public class CollectionActivity extends CommonFragmentActivity implements View.OnClickListener{

	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTItleTv;

	@ViewInject(android.R.id.tabhost)
	private FragmentTabHost mTabHost;

	/**
	 * Parallel to mTextviewArray: index i pairs a fragment class with its label, and the label
	 * also serves as the tab tag.
	 */
	private Class<?> fragmentArray[] = { CollectionGoodsFragment.class, CollectionShopFragment.class };

	private String[] mTextviewArray = {"宝贝" , "店铺" };

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		titleTItleTv.setText("我的关注");
		titleBackBtn.setOnClickListener(this);
		initTab();
	}

	@Override
	public void OnMessageResponse(String respanse, String responseMsg) {

	}

	/**
	 * 初始化TabHost，"type"为"shop"时打开店铺
	 */
	private void initTab() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// setup must come before any addTab, because the host needs its fragment manager and
		// content container to attach fragments.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		for (int i = 0; i < fragmentArray.length; i++) {
			View view = layoutInflater.inflate(R.layout.collection_tab_item, null);
			((TextView) view.findViewById(R.id.collection_tab_tv)).setText(mTextviewArray[i]);
			mTabHost.addTab(mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(view), fragmentArray[i], null);
			// Child i is the indicator just added, since tabs are appended in loop order.
			mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);
		}
		// Only "shop" selects index 1, the shop fragment. A missing or different value opens the
		// goods tab.
		mTabHost.setCurrentTab("shop".equals(getIntent().getStringExtra("type")) ? 1 : 0);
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
