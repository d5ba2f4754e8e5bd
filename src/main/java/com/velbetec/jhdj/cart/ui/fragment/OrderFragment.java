/*
 * Shows the signed-in user's orders for the order type held by the hosting OrderActivity_New,
 * fetching pages through OrderModel into a pull-to-refresh list. Each resume requests page 1 and
 * wires up the list. OnMessageResponse receives the model's callback: it builds the adapter on
 * page 1, otherwise notifies it, and turns load-more on or off by comparing the current page with
 * the page count. A shared page counter is post-incremented on each request, so it holds the next
 * page to fetch. Tapping a row opens the detail screen for that order.
 */
package com.velbetec.jhdj.cart.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.OrderModel;
import com.velbetec.jhdj.cart.model.domain.Order;
import com.velbetec.jhdj.cart.ui.activity.OrderInfoActivity_new;
import com.velbetec.jhdj.cart.ui.adapter.OrderAdapter;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.annotation.JCXInjectorView;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.profile.ui.activity.OrderActivity_New;

import java.util.HashMap;

/**
 * Describe:我的订单列表主页
 */
public class OrderFragment extends CommonFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
	private User user;
	@JCXInjectorView(id = R.id.order_listview)
	private MyListView orderListView;
	private OrderAdapter orderAdapter;
	private String orderListApiCode = "/order/list";
	public OrderModel orderModel;
	private OrderActivity_New orderActivity;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity is cached because each new adapter receives it and its order type, so
		// this fragment must be hosted by OrderActivity_New.
		orderActivity=(OrderActivity_New)getActivity();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// initData runs before initListview, so every return to the screen requests page 1 again.
		initData();
		initListview();
	}
	
	
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		if(apiCode==orderListApiCode){
			orderListView.stopRefresh();
			orderListView.stopLoadMore();
			// A page-1 response replaces the adapter with one built on orderModel.orderList; later
			// pages only notify the adapter created for page 1.
			if(orderModel.orderPagination.currentPage<=1){
				orderAdapter = new OrderAdapter(getActivity(), orderModel.orderList,orderActivity.getOrderType(),orderActivity);
				orderListView.setAdapter(orderAdapter);
			}else{
				orderAdapter.notifyDataSetChanged();
			}
			// For example, currentPage 3 of pageCount 3 disables pull-to-load, while currentPage 2
			// of 3 keeps it enabled.
			if(orderModel.orderPagination.currentPage>=orderModel.orderPagination.pageCount){// 如果是最后一页,则
				orderListView.setPullLoadEnable(false);
			}else {// 否则，翻页
				orderListView.setPullLoadEnable(true);
			}
		}else if(apiCode==orderAdapter.orderCancleApiCode){
			/**
			 * 取消成功刷新数据
			 */
			user = JhdjApp.getUserInfo();
			HashMap<String, String> param = new HashMap<String, String>();
			System.out.println("userId:" + user.id);
			param.put("user_id",user.id);
			param.put("order_type",String.valueOf(((OrderActivity_New)getActivity()).orderType));
			// Resetting to 1 and then post-incrementing sends page "1" and leaves page at 2 for
			// the next load-more.
			page = 1;
			param.put("page", String.valueOf(page++));
			orderModel.getOrderListData(orderListApiCode, param);
		}else if(apiCode==orderAdapter.orderCancleApiCode){
			/**
			 * 评价成功提示
			 */
			DialogUtil.showToast(getActivity(), "已成功评价订单");
		}
	}
	/**
	 * 向下拉刷新
	 */
	@Override
	public void onRefresh(int id) {
		// Same reset as initData: page 1 is requested and the counter ends at 2.
		page = 1;
		System.out.println("---------刷新");
		// 首先加载第一页的数据
		HashMap<String, String> param = new HashMap<String, String>();
		System.out.println("userId:" + user.id);
		param.put("user_id",user.id);
		param.put("order_type",String.valueOf(((OrderActivity_New)getActivity()).orderType));
		param.put("page", String.valueOf(page++));
		param.put("pageSize",String.valueOf(pageSize));
		orderModel.getOrderListData(orderListApiCode, param);
	}

	/**
	 * 向上翻页
	 */
	@Override
	public void onLoadMore(int id) {
		System.out.println("---------翻页");
		HashMap<String, String> param = new HashMap<String, String>();
		System.out.println("userId:" + user.id);
		param.put("user_id",user.id);
		param.put("order_type",String.valueOf(((OrderActivity_New)getActivity()).orderType));
		// Sends the current counter, then advances it; after a fresh load the first load-more asks
		// for page 2, then 3.
		param.put("page", String.valueOf(page++));
		param.put("pageSize",String.valueOf(pageSize));
		orderModel.getOrderListData(orderListApiCode, param);		
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// The model is created once and reused across resumes, and this fragment is registered as
		// its listener on each resume.
		if (orderModel == null) {
			orderModel = new OrderModel(getActivity());
		}
		orderModel.addResponseListener(this);
		user = JhdjApp.getUserInfo();
		HashMap<String, String> param = new HashMap<String, String>();
		System.out.println("orderType:" + ((OrderActivity_New)getActivity()).orderType);
		param.put("user_id",user.id);
		param.put("order_type",String.valueOf(((OrderActivity_New)getActivity()).orderType));
		page = 1;
		param.put("page", String.valueOf(page++));
		param.put("pageSize",String.valueOf(pageSize));
		orderModel.getOrderListData(orderListApiCode, param);
	}
	/**
	 * 初始化ListView
	 */
	private void initListview(){
		orderListView.setPullLoadEnable(true);
		orderListView.setPullRefreshEnable(true);
		// Registers this fragment for both refresh and load-more callbacks; neither callback reads
		// the id argument.
		orderListView.setXListViewListener(this,0);
		orderListView.setOnItemClickListener(this);
		//设置为空时要显示的布局
		View emptyView = fragmentView.findViewById(R.id.no_data_ll);
        // AdapterView shows the no_data_ll layout in place of the list whenever the adapter is
        // empty.
        orderListView.setEmptyView(emptyView); 
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("position:"+position);
		// The row position is offset by one, so position 1 maps to orderList index 0.
		Order order=orderModel.orderList.get(position-1);
		System.out.println("========order_id============"+order.orderGoodss.get(0).orderId);
		Bundle bundle = new Bundle();
		// The detail screen receives the order id taken from the order's first goods entry, so the
		// order must have at least one.
		bundle.putString("order_id", order.orderGoodss.get(0).orderId);
		startActivity(OrderInfoActivity_new.class, bundle);
	}
	
	
}
