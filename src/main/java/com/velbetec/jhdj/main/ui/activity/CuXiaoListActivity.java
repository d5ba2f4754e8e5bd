/*
 * Shows a paged list of promotion items in a pull-to-refresh list and opens the goods detail
 * screen for a tapped item. initData asks CuxiaoModel for page 1, and each reply lands in
 * OnMessageResponse. That method builds or refreshes the adapter over the model's miaoshalist and,
 * from the model's page info, decides whether pulling up for more is still allowed. Pulling down
 * resets the inherited page counter to 1; pulling up increments it and requests that page.
 */
package com.velbetec.jhdj.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.util.PullToRefreshUtil;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.main.model.CuxiaoModel;
import com.velbetec.jhdj.main.ui.adapter.CuXiaoListAdapter;

import org.xutils.view.annotation.ViewInject;

/**
 * 促销列表
 * 
 */
public class CuXiaoListActivity extends CommonActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton title_menu_btn;
	@ViewInject(R.id.title_title_tv)
	private TextView title_title_tv;
	@ViewInject(R.id.shop_listview)
	private PullToRefreshListView shopListView;
	private CuxiaoModel cuxiaoModel;
	private CuXiaoListAdapter adapter;
	private String apicodenew = "/promotions";

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initData();
		initListview();
	}

	@Override
	public void OnMessageResponse(String apiCode, String jo) {
		if (apiCode == apicodenew) {
			// Page 1 builds the adapter on the first reply and only refreshes it afterwards; later
			// pages just notify the adapter, which reads the model's miaoshalist.
			if (page == 1) {
				if (null == adapter) {
					adapter = new CuXiaoListAdapter(this,cuxiaoModel.miaoshalist);
					shopListView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				adapter.notifyDataSetChanged();
			}
			shopListView.onRefreshComplete();
			// On the last page only pull-down stays enabled; currentPage 3 of pageCount 3 gives
			// PULL_FROM_START, while 2 of 3 keeps BOTH so the next page can still be pulled up.
			if (cuxiaoModel.cuxiaoPageInfo.currentPage >= cuxiaoModel.cuxiaoPageInfo.pageCount) {
				shopListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				shopListView.setMode(PullToRefreshBase.Mode.BOTH);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		}

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is not a data row here, so position p maps to miaoshalist index p-1; with 5
		// items, positions 1 to 5 open items 0 to 4 and any other position is ignored.
		if(position > 0 && position <= cuxiaoModel.miaoshalist.size()){
				Intent it=new Intent(this,GoodsInfoActivity.class);
				it.putExtra("good_id", cuxiaoModel.miaoshalist.get(position -1).goods_id);
		    	it.putExtra("pro_price", cuxiaoModel.miaoshalist.get(position -1).price);
		    	startActivity(it);
		}
	}

	private void init() {
		titleBackBtn.setOnClickListener(this);
		title_title_tv.setText("促销列表");
		title_menu_btn.setVisibility(View.GONE);
	}

	private void initData() {
		if (null == cuxiaoModel) {
			cuxiaoModel = new CuxiaoModel(this);
		}
		cuxiaoModel.addResponseListener(this);
		// Page 1 is requested with true here and on pull-down, while pull-up requests pass false.
		cuxiaoModel.getCuxiaoList(apicodenew, 1, true);
	}
	
	private void initListview(){
		PullToRefreshUtil.initpullRefreshListViewIndicator(shopListView);
		shopListView.setOnRefreshListener(myOnRefreshListener);
		shopListView.setOnItemClickListener(this);//FIXME 包含了 header item 和footer，因此要做响应的调节
	    View emptyView = findViewById(R.id.no_data_ll);//加载空
	    shopListView.setEmptyView(emptyView);
	}

	PullToRefreshBase.OnRefreshListener2<ListView> myOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			page = 1;
			cuxiaoModel.getCuxiaoList(apicodenew, page, true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			page++;
			cuxiaoModel.getCuxiaoList(apicodenew, page, false);
		}
	};
}
