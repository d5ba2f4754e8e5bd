/*
 * Lists a shop's reviews with pull-to-refresh and load-more paging. onActivityCreated creates the
 * ShopModel, registers this fragment as its listener and requests page 1 with oper set to
 * comments. Replies arrive in OnMessageResponse, which rebuilds the adapter and uses the model's
 * pagination to switch load-more on or off.
 */
package com.velbetec.jhdj.shop.ui.fragment;

import android.os.Bundle;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.shop.model.ShopModel;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;
import com.velbetec.jhdj.shop.ui.adapter.ShopPingJiaAdapter;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

public class PingJiaFragment extends CommonFragment implements XListView.IXListViewListener{
	private String shopinfonew = "/store/home";
	@ViewInject(R.id.pingjia_listview)
	private MyListView mListView;
	private ShopModel shopModel;
	private String shopid;
	/**
	 * Reads the shop id from the hosting ShopInfoActivity, and every request below sends it as id.
	 */
	public PingJiaFragment(){
		ShopInfoActivity activity= (ShopInfoActivity) getActivity();
		 shopid = activity.shopId;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
		initDate();
	}
	private void initDate() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("id", shopid);
		param.put("oper", "comments");
		param.put("page", "1");
		param.put("JHSESSION_ID",  JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "")); 
		shopModel.getPingListData(shopinfonew, param, true);
	}
	
	private void init(){
		if (shopModel==null) {
			shopModel = new ShopModel(getActivity());
		}
		shopModel.addResponseListener(this);
		
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this,0);
	}
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		if(apiCode==shopinfonew){
			// Both pull animations are stopped before the list check, so they end even when a
			// reply brings no reviews.
			mListView.stopRefresh();
			mListView.stopLoadMore();
			if (shopModel.shangpinpingjiaList!=null&&shopModel.shangpinpingjiaList.size()>0) {
				Pagination pagination = shopModel.pingjiaPagination;
				if(pagination.currentPage<=1){
					mListView.setAdapter(new ShopPingJiaAdapter(getActivity(), shopModel.shangpinpingjiaList));
				}else{
					ShopPingJiaAdapter listAdapter =new ShopPingJiaAdapter(getActivity(), shopModel.shangpinpingjiaList);
					// For later pages the adapter is replaced with one over the model's current
					// list. Restoring the first visible position keeps the view from jumping back
					// to the top.
					int position = mListView.getFirstVisiblePosition();
					mListView.setAdapter(listAdapter);
					mListView.setSelection(position);
				}
				// Load-more stays enabled until the last page. With currentPage 3 and pageCount 3
				// it is turned off.
				if (pagination.currentPage>=pagination.pageCount) {
					mListView.setPullLoadEnable(false);
				}else {
					mListView.setPullLoadEnable(true);
				}
			}
		}
	}
	@Override
	public void onRefresh(int id) {
		page = 1;
		initDate();
	}
	@Override
	public void onLoadMore(int id) {
		// page is advanced before the request, so the first load-more after page 1 asks for page
		// 2. Unlike initDate, false is passed as the last argument.
		page++;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("id", shopid);
		param.put("oper", "comments");
		param.put("page", page+"");
		param.put("JHSESSION_ID",  JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		shopModel.getPingListData(shopinfonew, param, false);

	}
}
