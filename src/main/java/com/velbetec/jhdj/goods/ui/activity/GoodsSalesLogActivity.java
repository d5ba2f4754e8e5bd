/*
 * Shows the paged sales records of one goods item in a pull-to-refresh list. On creation it reads
 * the goods id from the launching intent, registers with a GoodsModel and asks for the first page.
 * Pulling down asks for page 1 again, and pulling up asks for the next page. Each answer for the
 * sales-log request stops the list's spinners, builds or refreshes the adapter, and turns
 * load-more on or off from the model's pagination. The page counter inherited from the base class
 * tracks which page to ask for next.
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
import com.velbetec.jhdj.goods.ui.adapter.SalesLogAdapter;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 商品销售记录
 */
public class GoodsSalesLogActivity extends CommonActivity implements XListView.IXListViewListener,View.OnClickListener {
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv;
	@ViewInject(R.id.goodssaleslog_lv)
	private MyListView goodsSalesLogLV;

	private SalesLogAdapter salesLogAdapter;
	private GoodsModel goodsModel;
	/**
	 * Passed with every request and compared with the url given back in OnMessageResponse, so only
	 * sales-log answers are handled here.
	 */
	private String goodsSalesLogApiCode="/goods/saleslog";
	private String goodsId;
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		
		// init must run first, because it reads goodsId and initData puts goodsId in the first
		// request.
		init();
		initData();
		initListview();
	}

	@Override
	public void OnMessageResponse(String url, String jo) {
		if (url == goodsSalesLogApiCode) {
			goodsSalesLogLV.stopRefresh();
			goodsSalesLogLV.stopLoadMore();
			// Page 1 or below gets a new adapter over the model's sales-log list, and later pages
			// only notify the adapter already set.
			if (goodsModel.salesLogPagination.currentPage<=1) {
				salesLogAdapter = new SalesLogAdapter(this,goodsModel.salesLogList);
				goodsSalesLogLV.setAdapter(salesLogAdapter);
			}else {
				salesLogAdapter.notifyDataSetChanged();
			}
			// Load-more stays on until the current page reaches the page count; for example, page
			// 3 of 3 turns it off and page 2 of 3 leaves it on.
			if (goodsModel.salesLogPagination.currentPage>=goodsModel.salesLogPagination.pageCount) {
				goodsSalesLogLV.setPullLoadEnable(false);
			}else {
				goodsSalesLogLV.setPullLoadEnable(true);
			}	
		}

	}

	@Override
	public void onRefresh(int id) {
		// Resetting to 1 makes this request ask for page 1 and leaves the counter at 2, so the
		// next pull-up asks for page 2.
		page=1;
		HashMap<String, String> param =new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("id", goodsId);
		param.put("page", ""+page++);
		goodsModel.getSalesLogListData(goodsSalesLogApiCode,param, true);
	}

	@Override
	public void onLoadMore(int id) {
		// Sends the current counter value and then advances it, so each pull-up asks for the page
		// after the last one requested.
		HashMap<String, String> param =new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("id", goodsId);
		param.put("page", ""+page++);
		goodsModel.getSalesLogListData(goodsSalesLogApiCode,param, false);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
			
		default:
			break;
		}
	}

	private void init(){
		
		titleMenuBtn.setVisibility(View.GONE);
		titleTitleTv.setText(getResources().getString(R.string.goods_sales_record_str));
		
		titleBackBtn.setOnClickListener(this);
		
		goodsId = getIntent().getStringExtra("goods_id");
	}
	
	private void initData(){
		if (goodsModel==null) {
			goodsModel = new GoodsModel(this);
		}
		goodsModel.addResponseListener(this);
		HashMap<String, String> param =new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("id", goodsId);
		param.put("page", ""+page++);
		goodsModel.getSalesLogListData(goodsSalesLogApiCode,param, true);
	}
	
	private void initListview(){
		goodsSalesLogLV.setPullLoadEnable(true);
		goodsSalesLogLV.setPullRefreshEnable(true);
		goodsSalesLogLV.setXListViewListener(this, 0);
		// The no_data_ll view shows in place of the list while the adapter has no rows.
		View empty = findViewById(R.id.no_data_ll);
		goodsSalesLogLV.setEmptyView(empty);
	}
}
