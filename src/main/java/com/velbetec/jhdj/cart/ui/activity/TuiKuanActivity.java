/*
 * Shows the customer's own refunds as four tabs, labelled 全部, 待审核, 待退款 and 已退款, and each tab hosts
 * a TuiKuanFragment. initTab builds the tabs from two parallel arrays and registers a listener
 * that stores a code for the selected tab in tuikuanType. That code is read through
 * getTuiKuanType. The back button closes the screen, and the menu button is hidden.
 */
package com.velbetec.jhdj.cart.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.ui.fragment.TuiKuanFragment;
import com.velbetec.jhdj.common.CommonFragmentActivity;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的退款(客户)
 * 
 */
public class TuiKuanActivity extends CommonFragmentActivity implements View.OnClickListener{

	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTItleTv;
	
	
	@ViewInject(android.R.id.tabhost)
	private FragmentTabHost mTabHost;
	private LayoutInflater layoutInflater;
	
	/**
	 * Pairs by index with mTextviewArray, four entries each, so both arrays must change together.
	 */
	@SuppressWarnings("rawtypes")
	private Class fragmentArray[] = { TuiKuanFragment.class, TuiKuanFragment.class,
		TuiKuanFragment.class,TuiKuanFragment.class };

    private String[] mTextviewArray = {"全部" , "待审核" , "待退款","已退款" };
    
    /**
     * Holds a status code, not the tab index, and is 0 until a tab change is reported.
     */
    public int tuikuanType;
    
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initTab();
	}
	
	private void init(){
		titleMenuBtn.setVisibility(View.GONE);
		titleTItleTv.setText(getResources().getString(R.string.tuikuan_title));
		titleBackBtn.setOnClickListener(this);
		
	}
	@Override
	public void OnMessageResponse(String respanse, String responseMsg) {
		
		
	}
	/** 
	 * 初始化TabHost 添加TabSpce
	 */
	@SuppressWarnings("unchecked")
	private void initTab() {
		layoutInflater = LayoutInflater.from(this);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		for (int i = 0; i < fragmentArray.length; i++) {
			// The label is also the tag passed to onTabChanged.
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);//添加fragment
			mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);//选项卡的背景
			mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				
				@Override
				public void onTabChanged(String tabId) {
					LogUtil.e("tabId:"+tabId);
					// Codes follow the status labels rather than tab positions: the second tab,
					// "待审核", stores 2, and the fourth, "已退款", stores 4.
					if(tabId.equals("全部")){
						tuikuanType = 0;
					}else if(tabId.equals("待回复")){
						tuikuanType = 1;
					}else if(tabId.equals("待审核")){
						tuikuanType = 2;
					}else if(tabId.equals("待退款")){
						tuikuanType = 3;
					}else if(tabId.equals("已退款")){
						tuikuanType = 4;
					}
				}
			});
		}
		
		// With tuikuanType still 0 and the first tab already selected by addTab, this keeps the
		// first tab shown.
		mTabHost.setCurrentTab(tuikuanType);

         }

	/** 
	 * 给Tab按钮设置文字
	 */
	private View getTabItemView(int index) {
		View view = layoutInflater.inflate(R.layout.collection_tab_item, null); 

		TextView textView = (TextView) view.findViewById(R.id.collection_tab_tv);
		textView.setText(mTextviewArray[index]);
		return view;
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
	
	/**
	 * Returns the stored code, which for every tab after the first is one more than its index.
	 */
	public int getTuiKuanType(){
		
		return tuikuanType;
		
	}

}
