/*
 * Shows a seller's refunds as five tabs, labelled 全部, 待回复, 待审核, 待退款 and 已完成, and each tab hosts a
 * SellerTuiKuanFragment. initTab creates the tabs from two parallel arrays and registers a
 * listener that records the selected tab's position as tuikuanType. getTuiKuanType returns that
 * value. The back button closes the screen, and the menu button is hidden.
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
import com.velbetec.jhdj.cart.ui.fragment.SellerTuiKuanFragment;
import com.velbetec.jhdj.common.CommonFragmentActivity;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 商家退款列表
 * 
 */
public class SellerTuiKuanActivity extends CommonFragmentActivity implements View.OnClickListener{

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
	 * Index i of this array and of mTextviewArray together make one tab, so both arrays must keep
	 * the same length and order.
	 */
	@SuppressWarnings("rawtypes")
	private Class fragmentArray[] = { SellerTuiKuanFragment.class, SellerTuiKuanFragment.class,SellerTuiKuanFragment.class,SellerTuiKuanFragment.class, SellerTuiKuanFragment.class };

    private String[] mTextviewArray = {"全部" , "待回复" , "待审核","待退款", "已完成" };
    
    /**
     * Code of the selected tab, 0 to 4 in tab order; it stays 0 until a tab change is reported.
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
		titleTItleTv.setText(getResources().getString(R.string.seller_tuikuan_title));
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
			// The label is also the tab tag that onTabChanged compares against.
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);//添加fragment
			mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);//选项卡的背景
			// Each pass replaces the previous listener with an equal one, so one listener ends up
			// active.
			mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				
				@Override
				public void onTabChanged(String tabId) {
					LogUtil.e("tabId:"+tabId);
					// Each label maps to its position, so "待审核" gives 2. An unknown tag leaves the
					// value as it was.
					if(tabId.equals("全部")){
						tuikuanType = 0;
					}else if(tabId.equals("待回复")){
						tuikuanType = 1;
					}else if(tabId.equals("待审核")){
						tuikuanType = 2;
					}else if(tabId.equals("待退款")){
						tuikuanType = 3;
					}else if(tabId.equals("已完成")){
						tuikuanType = 4;
					}
				}
			});
		}
		
		// tuikuanType is still 0 here and adding the first tab already selected it, so the first
		// tab stays shown.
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
	 * Returns the last recorded code rather than a tab label.
	 */
	public int getTuiKuanType(){
		
		return tuikuanType;
		
	}

}
