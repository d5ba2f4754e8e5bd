/*
 * Lists recommended goods inside GroupBuyGoodsInfoActivity, with an adapter built directly on that
 * activity's recommendGoodsList. Pull refresh and load-more are switched off, which is why the
 * listener callbacks have empty bodies.
 */
package com.velbetec.jhdj.goods.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.goods.ui.activity.GroupBuyGoodsInfoActivity;
import com.velbetec.jhdj.goods.ui.adapter.GoodsListAdapter;

import org.xutils.view.annotation.ViewInject;

public class GoodsRecommendFragment extends CommonFragment implements
        XListView.IXListViewListener {

    @ViewInject(R.id.recommend_listview)
    private MyListView recommendListView;
    
    private GoodsListAdapter goodsAdapter;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is set up here because initListview reads fragmentView and casts getActivity(),
        // both of which need the host activity attached.
        initListview();
    }

    @Override
    public void OnMessageResponse(String apiCode, String status) {

    }
    
    @Override
    public void onRefresh(int id) {
        
    }

    @Override
    public void onLoadMore(int id) {
        
    }
    
    private void initListview() {
        recommendListView.setPullLoadEnable(false);
        recommendListView.setPullRefreshEnable(false);
        // This fragment is registered as the list listener with id 0, though both pull actions are
        // disabled above.
        recommendListView.setXListViewListener(this, 0);
        
        // The no-data layout is looked up in this fragment's view and handed to the list as its
        // empty view.
        View emptyView = fragmentView.findViewById(R.id.no_data_ll);
        recommendListView.setEmptyView(emptyView);
        // The cast requires the host to be GroupBuyGoodsInfoActivity, and the adapter gets that
        // activity's list object itself rather than a new list.
        goodsAdapter = new GoodsListAdapter(getActivity(), ((GroupBuyGoodsInfoActivity) getActivity()).recommendGoodsList);
        recommendListView.setAdapter(goodsAdapter);
    }

}
