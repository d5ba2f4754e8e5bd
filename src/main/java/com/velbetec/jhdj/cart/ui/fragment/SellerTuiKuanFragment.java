/*
 * Lists refund requests on the seller side, filtered by the status tab that the hosting
 * SellerTuiKuanActivity holds in tuikuanType, with pull-to-refresh and page loading. Each resume
 * calls initData and initListview, which register the fragment with the order model and fetch page
 * 1 again. OnMessageResponse handles list replies by building a new adapter for page 1 and only
 * notifying it for later pages. Tapping a row opens that refund's details together with its goods
 * and amount.
 */
package com.velbetec.jhdj.cart.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.OrderModel;
import com.velbetec.jhdj.cart.model.domain.TuiKuan;
import com.velbetec.jhdj.cart.ui.activity.SellerTuiKuanActivity;
import com.velbetec.jhdj.cart.ui.activity.TuiKuanInfoActivity;
import com.velbetec.jhdj.cart.ui.adapter.SellerTuiKuanAdapters;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.maxwin.view.XListView;

import java.io.Serializable;
import java.util.HashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class SellerTuiKuanFragment extends CommonFragment implements XListView.IXListViewListener,
AdapterView.OnItemClickListener{
	// ----声明-API-CODE-----------------------------
		private String sellerTuikuanListApiCode = "/sellertuikuan/lists";
		
		// ----声明-MODEL--------------------------------
		public OrderModel orderModel;
	
		
		// ----声明-VIEW---------------------------------
		@ViewInject(R.id.seller_tuikuan_listview)
		private MyListView tuikuanLv;
	
		
		private SellerTuiKuanAdapters tuiKuanAdapter;	
	
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		
			
			
		}

		@Override
		public void onResume() {
			super.onResume();
		
			// Loading runs on every resume rather than once, so returning from the detail screen
			// reloads page 1.
			initData();
			initListview();
		}

		@Override
		public void OnMessageResponse(String apiCode, String status) {
			if (apiCode == sellerTuikuanListApiCode) {
				
				tuikuanLv.stopRefresh();
				tuikuanLv.stopLoadMore();
				
				// On page 1 or below, a new adapter is built over tuikuanList; later pages only
				// notify the existing adapter over that same list.
				if (orderModel.orderPagination.currentPage <= 1) {
					tuiKuanAdapter = new SellerTuiKuanAdapters(getActivity(), orderModel.tuikuanList);
					tuikuanLv.setAdapter(tuiKuanAdapter);
				} else {
					tuiKuanAdapter.notifyDataSetChanged();
				}

				// Once currentPage reaches pageCount, for example 4 of 4, pull-to-load is turned
				// off.
				if (orderModel.orderPagination.currentPage >= orderModel.orderPagination.pageCount)
					tuikuanLv.setPullLoadEnable(false);
				else
					tuikuanLv.setPullLoadEnable(true);
			}
		}


		@Override
		public void onRefresh(int id) {
			page = 1;
			LogUtil.e("---------刷新");
			HashMap<String, String> param = new HashMap<String, String>();
			// tuikuanType values 1 to 4 map to toreply, toaudit, refunding and finished; any other
			// value sends no type parameter.
			switch (((SellerTuiKuanActivity)getActivity()).tuikuanType) {
			case 1:
				param.put("type", "toreply");
				
				break;
			case 2:
				param.put("type", "toaudit");
				
				break;
			case 3:
				param.put("type", "refunding");
				
				break;
			case 4:
				param.put("type", "finished");
				
				break;

			default:
				break;
			}
			
			// Post-increment sends the current value and then advances it: after page = 1, this
			// sends 1 and leaves page at 2, ready for the next load.
			param.put("page", page++ + "");
			param.put("pageSize", String.valueOf(pageSize));
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));

			orderModel.getTuiKuanListData(sellerTuikuanListApiCode, param, true);
		}

		@Override
		public void onLoadMore(int id) {
			LogUtil.e("---------翻页");
			HashMap<String, String> param = new HashMap<String, String>();
			switch (((SellerTuiKuanActivity)getActivity()).tuikuanType) {
			case 1:
				param.put("type", "toreply");
				break;
			case 2:
				param.put("type", "toaudit");
				
				break;
			case 3:
				param.put("type", "refunding");
				
				break;
			case 4:
				param.put("type", "finished");
				
				break;

			default:
				break;
			}
			
			// page already points at the next page because every request advances it after
			// sending, so successive loads ask for 2, 3 and so on.
			param.put("page", page++ + "");
			param.put("pageSize", String.valueOf(pageSize));
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));

			// Passes false where initData and onRefresh pass true.
			orderModel.getTuiKuanListData(sellerTuikuanListApiCode, param, false);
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
			
			switch (((SellerTuiKuanActivity)getActivity()).tuikuanType) {
			case 1:
				param.put("type", "toreply");
				break;
			case 2:
				param.put("type", "toaudit");
				
				break;
			case 3:
				param.put("type", "refunding");
				
				break;
			case 4:
				param.put("type", "finished");
				
				break;

			default:
				break;
			}
		
			page = 1;
			param.put("page", page++ + "");
			param.put("pageSize", String.valueOf(pageSize));
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));

			orderModel.getTuiKuanListData(sellerTuikuanListApiCode, param, true);

		}

		private void initListview() {
			tuikuanLv.setPullLoadEnable(true);
			tuikuanLv.setPullRefreshEnable(true);
			tuikuanLv.setXListViewListener(this, 0);
			tuikuanLv.setOnItemClickListener(this);
			// When the adapter holds no rows, the layout's no_data_ll view is shown in place of
			// the list.
			View emptyView = fragmentView.findViewById(R.id.no_data_ll);
			tuikuanLv.setEmptyView(emptyView);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			LogUtil.e("position:" + position);
			// Position is lowered by one before indexing, so the row at position 1 maps to the
			// first refund.
			TuiKuan tuikuan = orderModel.tuikuanList.get(position - 1);
			Bundle bundle = new Bundle();
			bundle.putString("tuikuan_id", tuikuan.id);
			bundle.putBoolean("isBuyer", false);
			// The cast throws if the runtime type of the goods list does not implement
			// Serializable.
			bundle.putSerializable("tuikuangoods", (Serializable)tuikuan.goods);
			bundle.putString("allprices", tuikuan.order_amount);
			startActivity(TuiKuanInfoActivity.class, bundle);
		}	
}
