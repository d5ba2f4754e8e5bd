/*
 * Lists the goods of one category, whose id and title arrive as intent extras, in a
 * pull-to-refresh list backed by GoodsModel and the /recommend/search request. initData sends page
 * 1, and onLoadMore advances the inherited page counter before sending. Every model reply goes to
 * OnMessageResponse, which swaps or refreshes the adapter and turns load-more on or off from the
 * pagination.
 */
package com.velbetec.jhdj.goods.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.goods.model.GoodsModel;
import com.velbetec.jhdj.goods.ui.adapter.GoodsListAdapter;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

public class FeiLeiActivity extends CommonActivity implements View.OnClickListener,XListView.IXListViewListener {

	@ViewInject(R.id.title_back_btn)
	private ImageButton title_back_btn;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton title_menu_btn;
	@ViewInject(R.id.title_title_tv)
	private TextView title_title_tv;
	@ViewInject(R.id.goods_listview)
	private MyListView goodsListView;
	private GoodsListAdapter goodsAdapter;
	private GoodsModel goodsModel;//商品信息模型
	private String ids;
	
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initData();
	}

	private void initData() {
		if(goodsModel == null){
			goodsModel = new GoodsModel(this);
		}
		// initData also runs on each refresh, so the model is created only the first time and
		// reused after that.
		goodsModel.addResponseListener(this);
        // Unlike the comment screen, the counter is not advanced after sending, so it still holds
        // 1 and onLoadMore's pre-increment asks for page 2.
        page=1;
		HashMap<String, String> param=new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("id", ids);
		param.put("page",page+"");
		goodsModel.getfeileiListData("/recommend/search", param, true);
		
	}

	private void init() {
		ids = this.getIntent().getStringExtra("id");
		String name = this.getIntent().getStringExtra("name");
		title_title_tv.setText(name);
		title_back_btn.setOnClickListener(this);
		title_menu_btn.setVisibility(View.GONE);
		
		// initListview runs inside init, so the list is configured before onCreateAfter calls
		// initData.
		initListview();
	}

	private void initListview() {
		goodsListView.setPullLoadEnable(true);
		goodsListView.setPullRefreshEnable(true);
		goodsListView.setXListViewListener(this,0);
		
		// The no_data_ll view replaces the list whenever the adapter holds no rows.
		View emptyView = findViewById(R.id.no_data_ll);
		goodsListView.setEmptyView(emptyView);
	}
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		// No apiCode check is made here, so every reply from the model is handled as a goods list
		// reply.
		goodsListView.stopRefresh();
		goodsListView.stopLoadMore();
		// Page 1 builds a new adapter over goodsModel.goodsList; later pages only notify the
		// current adapter.
		if(goodsModel.goodsPagination.currentPage<=1){
			goodsAdapter = new GoodsListAdapter(this, goodsModel.goodsList);
			goodsListView.setAdapter(goodsAdapter);
		}else{
			goodsAdapter.notifyDataSetChanged();
		}
		if(goodsModel.goodsPagination.currentPage>=goodsModel.goodsPagination.pageCount){
			goodsListView.setPullLoadEnable(false);
		}else{
			goodsListView.setPullLoadEnable(true);
		}
		
	}

	@Override
	public void onRefresh(int id) {
	     page=1;
	     initData();
		
	}

	@Override
	public void onLoadMore(int id) {
		page++;//页码+1
		HashMap<String, String> param=new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("id", ids);
		param.put("page",page+"");
		goodsModel.getfeileiListData("/recommend/search", param, false);
		
	}
	//返回按钮
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		}
	}
}
