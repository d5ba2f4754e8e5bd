/*
 * Shows a seller's orders as five tabs, labelled 全部, 待付款, 待发货, 已发货 and 已完成, and each tab hosts a
 * SellerOrderFragment. initTab builds the tabs from two parallel arrays. It then selects the tab
 * whose index arrives in the "order_type" intent extra. A tab-change listener keeps orderType and
 * typeId in step with the selected tab, and getOrderType hands typeId out. Only the title-bar back
 * button is handled, and the menu button is hidden.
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
import com.velbetec.jhdj.cart.ui.fragment.SellerOrderFragment;
import com.velbetec.jhdj.common.CommonFragmentActivity;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 商家订单列表
 * 
 */
public class SellerOrderActivity extends CommonFragmentActivity implements View.OnClickListener{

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
	 * Parallel to mTextviewArray: index i pairs a fragment class with a tab label, so both arrays
	 * must keep the same length and order.
	 */
	@SuppressWarnings("rawtypes")
	private Class fragmentArray[] = { SellerOrderFragment.class, 
			SellerOrderFragment.class,  SellerOrderFragment.class, SellerOrderFragment.class,SellerOrderFragment.class };

    private String[] mTextviewArray = {"全部" , "待付款" , "待发货","已发货", "已完成" };
    
    /**
     * Request keyword and tab index for the selected tab, written by the tab-change listener;
     * their starting values match the first tab.
     */
    public String orderType = "all_orders";
    public int typeId = 0;
    
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initTab();
	}
	
	private void init(){
		titleMenuBtn.setVisibility(View.GONE);
		titleTItleTv.setText(getResources().getString(R.string.seller_order_title));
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
			// The label doubles as the tab tag, which is what onTabChanged receives and compares
			// below.
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);//添加fragment
			mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);//选项卡的背景
			// Each pass installs an equal listener that replaces the previous one, so a single
			// listener is active. The first tab was selected by addTab before any listener
			// existed.
			mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				
				@Override
				public void onTabChanged(String tabId) {
					LogUtil.e("tabId:"+tabId);
					
					// Maps the tag back to a keyword and an index; for example "待发货" gives
					// "accepted" and 2. A tag not in this list leaves both fields unchanged.
					if(tabId.equals("全部")){
						orderType = "all_orders";
						typeId = 0;
					}else if(tabId.equals("待付款")){
						orderType = "pending";
						typeId = 1;
					}else if(tabId.equals("待发货")){
						orderType = "accepted";
						typeId = 2;
					}else if(tabId.equals("已发货")){
						orderType = "shipped";
						typeId = 3;
					}else if(tabId.equals("已完成")){
						orderType = "finished";
						typeId = 4;
					}
					
				}
			});
		}
		
		// The listener is already set, so choosing another tab here also runs it; order_type 3
		// sets orderType to "shipped". With the extra absent, typeId is 0 and the first tab stays
		// selected.
		typeId = getIntent().getIntExtra("order_type", 0);
		mTabHost.setCurrentTab(typeId);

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
	 * Returns the index of the selected tab, 0 to 4, not the orderType keyword.
	 */
	public int getOrderType(){
		
		return typeId;
		
	}

}
