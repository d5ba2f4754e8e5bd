/*
 * Shows the buyer's refund list, filtered by the hosting TuiKuanActivity's tuikuanType and paged
 * through an OrderModel. Each resume registers the fragment as the model's response listener,
 * requests page 1 and sets up the pull-to-refresh list. Refresh and load-more build the same
 * parameters and send further page requests. When the model answers for the refund list code,
 * OnMessageResponse binds or refreshes the adapter over the model's tuikuanList and turns
 * load-more on or off from the pagination. Tapping a row opens TuiKuanInfoActivity with that
 * refund's details.
 */
package com.velbetec.jhdj.cart.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.OrderModel;
import com.velbetec.jhdj.cart.model.domain.TuiKuan;
import com.velbetec.jhdj.cart.ui.activity.TuiKuanActivity;
import com.velbetec.jhdj.cart.ui.activity.TuiKuanInfoActivity;
import com.velbetec.jhdj.cart.ui.adapter.TuiKuanAdapter;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.maxwin.view.XListView;

import java.io.Serializable;
import java.util.HashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述：退款fragment
 */
public class TuiKuanFragment extends CommonFragment implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.tuikuan_listview)
    private MyListView tuikuanLv;

    private TuiKuanAdapter tuiKuanAdapter;

    // 接口标识
    private String tuikuanListApiCode = "/buyertuikuan/lists";

    /**
     * Created on the first initData and reused on later resumes, so the adapter and item clicks
     * keep reading the same tuikuanList.
     */
    public OrderModel orderModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onActivityCreated means page 1 is fetched again every time
        // the fragment returns to the foreground, for example after coming back from the detail
        // screen.
        initData();
        initListview();
    }

    @Override
    public void OnMessageResponse(String apiCode, String status) {
        if (apiCode == tuikuanListApiCode) {
            // Both indicators are stopped whichever gesture started the request.
            tuikuanLv.stopRefresh();
            tuikuanLv.stopLoadMore();

            // A page 1 response, from the first load or a refresh, binds a fresh adapter over the
            // model's list; later pages land in that same list, so only a change notification is
            // needed.
            if (orderModel.orderPagination.currentPage <= 1) {
                tuiKuanAdapter = new TuiKuanAdapter(getActivity(), orderModel.tuikuanList);
                tuikuanLv.setAdapter(tuiKuanAdapter);
            } else {
                tuiKuanAdapter.notifyDataSetChanged();
            }

            // Load-more stays on only while pages remain: with pageCount 3, current pages 1 and 2
            // enable it and page 3 disables it.
            if (orderModel.orderPagination.currentPage >= orderModel.orderPagination.pageCount) {
                tuikuanLv.setPullLoadEnable(false);
            } else {
                tuikuanLv.setPullLoadEnable(true);
            }

        }

    }

    @Override
    public void onRefresh(int id) {
        page = 1;
        LogUtil.e("---------刷新");
        HashMap<String, String> param = new HashMap<>();
        // The cast means this fragment must be attached to a TuiKuanActivity; the switch sets the
        // same type filter as initData.
        switch (((TuiKuanActivity) getActivity()).tuikuanType) {
            case 1:
                param.put("type", "wait_seller_ret");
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
        param.put("page", page++ + "");
        param.put("pageSize", String.valueOf(pageSize));
        // The session id stored in the app config goes out as JHSESSION_ID, or an empty string if
        // none is stored.
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        orderModel.getTuiKuanListData(tuikuanListApiCode, param, true);
    }

    @Override
    public void onLoadMore(int id) {
        LogUtil.e("---------翻页");
        HashMap<String, String> param = new HashMap<>();

        switch (((TuiKuanActivity) getActivity()).tuikuanType) {
            case 1:
                param.put("type", "wait_seller_ret");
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

        // Posts the current page and then advances it, so sending 3 leaves 4 for the next scroll.
        param.put("page", page++ + "");
        param.put("pageSize", String.valueOf(pageSize));

        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        orderModel.getTuiKuanListData(tuikuanListApiCode, param, false);
    }

    private void initData() {

        if (orderModel == null) {
            orderModel = new OrderModel(getActivity());
        }
        // Registered on each resume so that OnMessageResponse receives this model's replies.
        orderModel.addResponseListener(this);

        HashMap<String, String> param = new HashMap<>();

        // Types 1 to 4 add a filter here. Any other value requests without "type".
        switch (((TuiKuanActivity) getActivity()).tuikuanType) {
            case 1:
                param.put("type", "wait_seller_ret");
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

        // Resetting the counter makes every resume start from page 1, matching the new-adapter
        // branch in OnMessageResponse; after the post the counter is 2, ready for load-more.
        page = 1;
        param.put("page", page++ + "");
        param.put("pageSize", String.valueOf(pageSize));
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        orderModel.getTuiKuanListData(tuikuanListApiCode, param, true);

    }

    private void initListview() {
        tuikuanLv.setPullLoadEnable(true);
        tuikuanLv.setPullRefreshEnable(true);
        tuikuanLv.setXListViewListener(this, 0);
        tuikuanLv.setOnItemClickListener(this);
        // The no_data_ll view from the fragment layout is what the list shows when its adapter has
        // no rows.
        View emptyView = fragmentView.findViewById(R.id.no_data_ll);
        tuikuanLv.setEmptyView(emptyView);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.e("position:" + position);

        // The clicked position is one ahead of the list index, so position 1 maps to the first
        // refund in tuikuanList.
        TuiKuan tuikuan = orderModel.tuikuanList.get(position - 1);

        Bundle bundle = new Bundle();
        bundle.putString("tuikuan_id", tuikuan.id);
        bundle.putBoolean("isBuyer", true);
        // goods is cast to Serializable for the bundle, so its runtime type must implement that
        // interface.
        bundle.putSerializable("tuikuangoods", (Serializable) tuikuan.goods);
        bundle.putString("allprices", tuikuan.order_amount);

        // The detail screen receives the refund id, isBuyer set to true, the goods and the order
        // amount under allprices.
        startActivity(TuiKuanInfoActivity.class, bundle);

    }
}
