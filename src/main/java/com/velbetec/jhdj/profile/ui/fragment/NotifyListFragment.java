/*
 * Shows a paginated, swipe-to-delete notification list. Its source comes from the host
 * NotifyActivity's notifyType: 0 requests newpm, 1 requests systempm, and any other value sends no
 * request. Every resume restarts paging at page 1 and reapplies the list settings. Pull-to-refresh
 * restarts at page 1 and load-more asks for the next page, all through NotifyModel, whose
 * notifyList and notifyPagination the response handler reads. OnMessageResponse dispatches on the
 * api code. List responses rebind or refresh the adapter and toggle load-more, and drop responses
 * remove the row whose id was queued first. The host activity must be a NotifyActivity, since
 * every request path casts to it.
 */
package com.velbetec.jhdj.profile.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velbetec.core.util.DensityUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuItem;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuRefresh;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuRefreshCreator;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuRefreshListView;
import com.velbetec.jhdj.profile.model.NotifyModel;
import com.velbetec.jhdj.profile.model.domain.Notify;
import com.velbetec.jhdj.profile.ui.activity.NotifyActivity;
import com.velbetec.jhdj.profile.ui.activity.NotifyInfoActivity;
import com.velbetec.jhdj.profile.ui.adapter.NotifyAdapter;

import java.util.HashMap;
import java.util.LinkedList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class NotifyListFragment extends CommonFragment implements
		SwipeMenuRefreshListView.IXListViewListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.notify_lv)
	private SwipeMenuRefreshListView notifyLv;
	/**
	 * Replaced with a new instance whenever a page-1 response arrives; later pages only call
	 * notifyDataSetChanged, relying on it showing the model's notifyList.
	 */
	private NotifyAdapter notifyAdapter;

	/**
	 * Shared by all handlers; its notifyList is indexed directly by item and menu clicks.
	 */
	private NotifyModel notifyModel;

	/**
	 * These exact field values are handed to the model and matched against the api argument in
	 * OnMessageResponse.
	 */
	private String notifyListApiCode = "/message/newpm";
	private String notifySystemApiCode = "/message/systempm";
	private String notifyDropApiCode = "/message/drop";


	/**
	 * Ids of rows whose delete request is still awaiting its response, oldest first.
	 */
	private LinkedList<String> pendingDropIds = new LinkedList<String>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
		initListview();
	}

	@Override
	public void OnMessageResponse(String api, String jo) {

		// Example: currentPage 1 and pageCount 3 builds a new adapter and enables load-more;
		// currentPage 3 of 3 only refreshes the adapter and disables load-more.
		if (api == notifyListApiCode) {
			notifyLv.stopRefresh();
			notifyLv.stopLoadMore();
			LogUtil.e("currentPage:"+notifyModel.notifyPagination.currentPage);
			LogUtil.e("pageCount:"+notifyModel.notifyPagination.pageCount);
			if (notifyModel.notifyPagination.currentPage <= 1) {
				notifyAdapter = new NotifyAdapter(getActivity(),
						notifyModel.notifyList);
				notifyLv.setAdapter(notifyAdapter);
			} else {
				notifyAdapter.notifyDataSetChanged();
			}
			if (notifyModel.notifyPagination.currentPage >= notifyModel.notifyPagination.pageCount) {
				notifyLv.setPullLoadEnable(false);
			} else {
				notifyLv.setPullLoadEnable(true);
			}
		} else if (api == notifySystemApiCode) {
			notifyLv.stopRefresh();
			notifyLv.stopLoadMore();
			LogUtil.e("currentPage:"+notifyModel.notifyPagination.currentPage);
			LogUtil.e("pageCount:"+notifyModel.notifyPagination.pageCount);
			if (notifyModel.notifyPagination.currentPage <= 1) {
				notifyAdapter = new NotifyAdapter(getActivity(),
						notifyModel.notifyList);
				notifyLv.setAdapter(notifyAdapter);
			} else {
				notifyAdapter.notifyDataSetChanged();
			}
			if (notifyModel.notifyPagination.currentPage >= notifyModel.notifyPagination.pageCount) {
				notifyLv.setPullLoadEnable(false);
			} else {
				notifyLv.setPullLoadEnable(true);
			}
		} else if (api == notifyDropApiCode) {
			// The row is removed locally only after the drop response, matched by the id recorded
			// when delete was tapped.
			String dropId = pendingDropIds.poll();
			// Stops at the first match; if the queue was empty or the id is no longer in the list,
			// nothing is removed but the adapter is still refreshed.
			for (int i = 0; dropId != null && i < notifyModel.notifyList.size(); i++) {
				if (dropId.equals(notifyModel.notifyList.get(i).id)) {
					notifyModel.notifyList.remove(i);
					break;
				}
			}
			notifyAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * page is reset and then post-incremented, so the request sends "1" and leaves page at 2 for
	 * the next load-more; true is passed as in initData, while onLoadMore passes false.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
				.getString("JSESSIONID", ""));
		param.put("page", page++ + "");
		if (((NotifyActivity) getActivity()).notifyType == 0) {
			notifyModel.getNotifyListData(notifyListApiCode, param, true);

		} else if (((NotifyActivity) getActivity()).notifyType == 1) {
			notifyModel.getNotifyListData(notifySystemApiCode, param, true);
		}
	}

	/**
	 * Sends the current page and then advances it, e.g. after a refresh it sends "2" and leaves 3.
	 */
	@Override
	public void onLoadMore() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
				.getString("JSESSIONID", ""));
		param.put("page", page++ + "");
		if (((NotifyActivity) getActivity()).notifyType == 0) {
			notifyModel.getNotifyListData(notifyListApiCode, param, false);
		} else if (((NotifyActivity) getActivity()).notifyType == 1) {
			notifyModel.getNotifyListData(notifySystemApiCode, param, false);
		}
	}

	/**
	 * The model is created once, but a response listener is added on every resume.
	 */
	private void initData() {
		page = 1;
		if (notifyModel == null) {
			notifyModel = new NotifyModel(getActivity());
		}
		notifyModel.addResponseListener(this);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
				.getString("JSESSIONID", ""));
		param.put("page", page++ + "");
		if (((NotifyActivity) getActivity()).notifyType == 0) {
			notifyModel.getNotifyListData(notifyListApiCode, param, true);

		} else if (((NotifyActivity) getActivity()).notifyType == 1) {
			notifyModel.getNotifyListData(notifySystemApiCode, param, true);
		}

	}

	private void initListview() {
		notifyLv.setPullLoadEnable(true);
		notifyLv.setPullRefreshEnable(true);
		notifyLv.setXListViewListener(this);
		notifyLv.setOnItemClickListener(this);
		// no_data_ll is shown in place of the list while the adapter has no rows.
		View emptyView = fragmentView.findViewById(R.id.no_data_ll);
		notifyLv.setEmptyView(emptyView);

		// Adds one red delete item, 70dp wide and high converted to pixels, so menu index 0 is
		// always delete.
		SwipeMenuRefreshCreator creator = new SwipeMenuRefreshCreator() {

			@Override
			public void create(SwipeMenuRefresh menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()
						.getApplicationContext());
				deleteItem.setBackground(R.color.red);
				deleteItem.setWidth(DensityUtil.dipTopx(getActivity(), 70));
				deleteItem.setHeight(DensityUtil.dipTopx(getActivity(), 70));
				deleteItem.setIcon(R.drawable.ic_del);
				menu.addMenuItem(deleteItem);
			}
		};
		notifyLv.setMenuCreator(creator);

		notifyLv.setOnMenuItemClickListener(new SwipeMenuRefreshListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenuRefresh menu,
					int index) {
				// position indexes notifyList directly, and the row stays in the list until the
				// drop response removes it.
				Notify notify = notifyModel.notifyList.get(position);
				switch (index) {
				case 0:
					// The id is queued before the request is sent so the drop response can find
					// the row.
					pendingDropIds.add(notify.id);
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
							.getString("JSESSIONID", ""));
					param.put("msg_id", notify.id);
					notifyModel.deleteNotify(notifyDropApiCode, param);
					break;

				}
				return false;
			}
		});

	}

	/**
	 * The position is shifted by one before indexing notifyList, so position 1 opens the first
	 * notification, whose id is passed to NotifyInfoActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Notify notify = notifyModel.notifyList.get(position - 1);
		Bundle bundle = new Bundle();
		bundle.putString("notify_id", notify.id);
		startActivity(NotifyInfoActivity.class, bundle);
	}
}
