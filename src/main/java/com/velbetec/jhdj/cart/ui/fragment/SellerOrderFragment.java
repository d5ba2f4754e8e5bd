/*
 * Lists a seller's orders for the order type held by the hosting SellerOrderActivity, with
 * pull-to-refresh and page-by-page loading. initData registers the fragment with the order model
 * and fetches page 1, and onRefresh and onLoadMore fetch later pages. Every list reply arrives in
 * OnMessageResponse, which builds a new adapter for page 1 and otherwise only notifies the
 * existing one. Cancel and ship replies, whose codes come from the adapter, reload page 1. Tapping
 * a row opens the order detail in seller mode.
 */
package com.velbetec.jhdj.cart.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.OrderModel;
import com.velbetec.jhdj.cart.model.domain.SellerOrder;
import com.velbetec.jhdj.cart.ui.activity.OrderInfoActivity_new;
import com.velbetec.jhdj.cart.ui.activity.SellerOrderActivity;
import com.velbetec.jhdj.cart.ui.adapter.SellerOrderAdapters;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.model.domain.User;

import java.util.HashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 卖家订单Fragment
 * 
 */
public class SellerOrderFragment extends CommonFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	// ----声明-API-CODE-----------------------------
	private String orderListApiCode = "/sellerorder/list";

	// ----声明-MODEL--------------------------------
	public OrderModel orderModel;
	private UserModel userModel;

	// ----声明-VIEW---------------------------------
	@ViewInject(R.id.order_listview)
	private MyListView orderListView;
	private User user;

	private SellerOrderAdapters orderAdapter;
	private SellerOrderActivity orderActivity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The fragment must be hosted by a SellerOrderActivity; this cast and the later casts used
		// to read orderType throw otherwise.
		orderActivity = (SellerOrderActivity) getActivity();

		initData();
		initListview();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {
		if (apiCode == orderListApiCode) {
			orderListView.stopRefresh();
			orderListView.stopLoadMore();

			// On page 1 or below, a new adapter is built over sellerOrderList; later pages only
			// notify the existing adapter, which shows whatever that shared list now holds.
			if (orderModel.orderPagination.currentPage <= 1) {
				orderAdapter = new SellerOrderAdapters(getActivity(), orderModel.sellerOrderList,
						orderActivity.getOrderType(), this);
				orderListView.setAdapter(orderAdapter);
			} else {
				orderAdapter.notifyDataSetChanged();
			}

			// Loading more is turned off once the current page reaches the page count, for example
			// page 3 of 3.
			if (orderModel.orderPagination.currentPage >= orderModel.orderPagination.pageCount)
				orderListView.setPullLoadEnable(false);
			else
				orderListView.setPullLoadEnable(true);
		} else if (apiCode == orderAdapter.orderCancleApiCode) {//卖家取消订单
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("type", ((SellerOrderActivity) getActivity()).orderType);

			// After a cancel, the list restarts at page 1 with a page size of 10, a parameter that
			// initData, onRefresh and onLoadMore do not send.
			page = 1;
			param.put("page", "1");

			param.put("pageSize", "10");

			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));

			orderModel.getSellerOrderListData(orderListApiCode, param, true);
		} else if (apiCode == orderAdapter.orderShippedApiCode) {//卖家确认发货
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("type", ((SellerOrderActivity) getActivity()).orderType);

			page = 1;
			param.put("page", "1");

			param.put("pageSize", "10");

			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));

			orderModel.getSellerOrderListData(orderListApiCode, param, true);
		}
	}

	@Override
	public void onRefresh(int id) {
		// The counter is reset here so that a later onLoadMore asks for page 2.
		page = 1;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("type", ((SellerOrderActivity) getActivity()).orderType);

		param.put("page", "1");

		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));

		orderModel.getSellerOrderListData(orderListApiCode, param, true);
	}

	@Override
	public void onLoadMore(int id) {
		// The counter is advanced before the request, so from page 1 this asks for page 2. The
		// false flag is passed where the other requests pass true.
		page++;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("type", ((SellerOrderActivity) getActivity()).orderType);

		param.put("page", page + "");

		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));

		orderModel.getSellerOrderListData(orderListApiCode, param, false);
	}

	/**
	 * initData(初始化数据)
	 * 
	 */
	private void initData() {
		if (orderModel == null) {
			orderModel = new OrderModel(getActivity());
		}
		orderModel.addResponseListener(this);

		HashMap<String, String> param = new HashMap<String, String>();
		String orderType = ((SellerOrderActivity) getActivity()).orderType;
		param.put("type", ((SellerOrderActivity) getActivity()).orderType);

		page = 1;
		param.put("page", "1");

		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));

		orderModel.getSellerOrderListData(orderListApiCode, param, true);

	}

	private void initListview() {
		orderListView.setPullLoadEnable(true);
		orderListView.setPullRefreshEnable(true);
		orderListView.setXListViewListener(this, 0);
		orderListView.setOnItemClickListener(this);
		View emptyView = fragmentView.findViewById(R.id.no_data_ll);//空白显示控件
		orderListView.setEmptyView(emptyView);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.e("position:" + position);
		// Position is lowered by one before indexing, so the row at position 1 maps to the first
		// order.
		SellerOrder order = orderModel.sellerOrderList.get(position - 1);
		Bundle bundle_order = new Bundle();
		// The order id is taken from the first goods entry, so each order needs at least one goods
		// entry.
		bundle_order.putString("order_id",order.orderGoodss.get(0).orderId);
		bundle_order.putBoolean("isBuyer", false);
		startActivity(OrderInfoActivity_new.class,bundle_order);

	}
}
