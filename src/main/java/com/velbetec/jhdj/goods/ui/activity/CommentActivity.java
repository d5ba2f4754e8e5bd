/*
 * Shows a goods item's reviews in a pull-to-refresh list filtered by four tabs: all, good, medium
 * and bad. Each tab click, refresh or load-more builds a parameter map and asks the shared
 * GoodsModel for /goods/comments. The model replies through OnMessageResponse, which rebuilds or
 * refreshes the adapter, toggles load-more from the pagination and writes the per-type counts into
 * the tabs. The inherited page counter links the requests: it is reset to 1 on a new query and
 * advanced after each request.
 */
package com.velbetec.jhdj.goods.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.goods.model.GoodsModel;
import com.velbetec.jhdj.goods.ui.adapter.CommentAdapter;

import java.util.HashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 评价详细列表Activity
 *
 */
public class CommentActivity extends CommonActivity implements View.OnClickListener,XListView.IXListViewListener {
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTItleTv;

	@ViewInject(R.id.commentactivity_all_ll)
	private LinearLayout all_ll;
	@ViewInject(R.id.commentactivity_all_title_tv)
	private TextView all_title_tv;
	@ViewInject(R.id.commentactivity_all_num_tv)
	private TextView all_num_tv;

	@ViewInject(R.id.commentactivity_good_ll)
	private LinearLayout good_ll;
	@ViewInject(R.id.commentactivity_good_title_tv)
	private TextView good_title_tv;
	@ViewInject(R.id.commentactivity_good_num_tv)
	private TextView good_num_tv;

	@ViewInject(R.id.commentactivity_in_ll)
	private LinearLayout in_ll;
	@ViewInject(R.id.commentactivity_in_title_tv)
	private TextView in_title_tv;
	@ViewInject(R.id.commentactivity_in_num_tv)
	private TextView in_num_tv;

	@ViewInject(R.id.commentactivity_bad_ll)
	private LinearLayout bad_ll;
	@ViewInject(R.id.commentactivity_bad_title_tv)
	private TextView bad_title_tv;
	@ViewInject(R.id.commentactivity_bad_num_tv)
	private TextView bad_num_tv;

	@ViewInject(R.id.comment_listview)
	private MyListView commentListView;

	public GoodsModel goodsModel;
	/**
	 * Request key passed to the model and compared in OnMessageResponse to pick out comment
	 * replies.
	 */
	private String goodsCommentsApiCode="/goods/comments";
	private CommentAdapter commentAdapter;
	public String goodId;
	// 评价类型(0-所有,1-差评,2-中评,3-好评)
	public int commentType=0;

	/**
	 * Order matters here: init creates goodsModel and reads goodId before initData sends the first
	 * request, which uses both.
	 */
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {

		super.onCreateAfter(savedInstanceState);
		init();
		initListview();
		initData();
	}

	private void init() {
		titleMenuBtn.setVisibility(View.GONE);
		titleTItleTv.setText(getResources().getString(R.string.goods_comments_title));
		titleBackBtn.setOnClickListener(this);
		goodId=getIntent().getStringExtra("goods_id");
		// The starting filter comes from the order_type extra and defaults to 0, the all tab.
		commentType=getIntent().getIntExtra("order_type", 0);
		
		all_ll.setOnClickListener(this);
		good_ll.setOnClickListener(this);
		in_ll.setOnClickListener(this);
		bad_ll.setOnClickListener(this);
		if(goodsModel == null){
			goodsModel = new GoodsModel(this);
		}
		// Registering this activity routes the model's replies to OnMessageResponse.
		goodsModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			this.finish();
			break;
		// Each tab sets the filter value, reloads from page 1, paints its own title and count red
		// and paints the other three black. The filter values are 0 all, 3 good, 2 medium and 1
		// bad.
		case R.id.commentactivity_all_ll:
			commentType=0;
			initData();

			all_title_tv.setTextColor(Color.parseColor("#ff0000"));
			all_num_tv.setTextColor(Color.parseColor("#ff0000"));

			good_title_tv.setTextColor(Color.parseColor("#000000"));
			good_num_tv.setTextColor(Color.parseColor("#000000"));

			in_title_tv.setTextColor(Color.parseColor("#000000"));
			in_num_tv.setTextColor(Color.parseColor("#000000"));

			bad_title_tv.setTextColor(Color.parseColor("#000000"));
			bad_num_tv.setTextColor(Color.parseColor("#000000"));

			break;
		case R.id.commentactivity_good_ll:
			commentType=3;
			initData();

			all_title_tv.setTextColor(Color.parseColor("#000000"));
			all_num_tv.setTextColor(Color.parseColor("#000000"));

			good_title_tv.setTextColor(Color.parseColor("#ff0000"));
			good_num_tv.setTextColor(Color.parseColor("#ff0000"));

			in_title_tv.setTextColor(Color.parseColor("#000000"));
			in_num_tv.setTextColor(Color.parseColor("#000000"));

			bad_title_tv.setTextColor(Color.parseColor("#000000"));
			bad_num_tv.setTextColor(Color.parseColor("#000000"));

			break;
		case R.id.commentactivity_in_ll:
			commentType=2;
			initData();

			all_title_tv.setTextColor(Color.parseColor("#000000"));
			all_num_tv.setTextColor(Color.parseColor("#000000"));

			good_title_tv.setTextColor(Color.parseColor("#000000"));
			good_num_tv.setTextColor(Color.parseColor("#000000"));

			in_title_tv.setTextColor(Color.parseColor("#ff0000"));
			in_num_tv.setTextColor(Color.parseColor("#ff0000"));

			bad_title_tv.setTextColor(Color.parseColor("#000000"));
			bad_num_tv.setTextColor(Color.parseColor("#000000"));

			break;
		case R.id.commentactivity_bad_ll:
			commentType=1;
			initData();

			all_title_tv.setTextColor(Color.parseColor("#000000"));
			all_num_tv.setTextColor(Color.parseColor("#000000"));

			good_title_tv.setTextColor(Color.parseColor("#000000"));
			good_num_tv.setTextColor(Color.parseColor("#000000"));

			in_title_tv.setTextColor(Color.parseColor("#000000"));
			in_num_tv.setTextColor(Color.parseColor("#000000"));

			bad_title_tv.setTextColor(Color.parseColor("#ff0000"));
			bad_num_tv.setTextColor(Color.parseColor("#ff0000"));

			break;

		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {

		if (apiCode == goodsCommentsApiCode) {
			// Both spinners are stopped on every comment reply, whether it came from a refresh or
			// a load-more.
			commentListView.stopRefresh();
			commentListView.stopLoadMore();
			// Page 1 gets a fresh adapter over goodsModel.commentList, which also covers a tab
			// switch. Later pages only notify the existing adapter, so new rows show only if the
			// model changed the list that adapter already holds.
			if (goodsModel.commentPagination.currentPage <= 1) {
				commentAdapter=new CommentAdapter(this, goodsModel.commentList);
				commentListView.setAdapter(commentAdapter);
			} else {
				commentAdapter.notifyDataSetChanged();
			}

			// Load-more is turned off once the last page is reached, for example currentPage 3
			// with pageCount 3.
			if (goodsModel.commentPagination.currentPage >= goodsModel.commentPagination.pageCount) {
				commentListView.setPullLoadEnable(false);
			} else {
				commentListView.setPullLoadEnable(true);
			}

			// statistics uses the same codes as commentType: [0] all, [3] good, [2] medium, [1]
			// bad. An empty array leaves the counts unchanged.
			if(goodsModel.statistics!=null && goodsModel.statistics.length!=0){
				all_num_tv.setText(goodsModel.statistics[0]+"");
				good_num_tv.setText(goodsModel.statistics[3]+"");
				in_num_tv.setText(goodsModel.statistics[2]+"");
				bad_num_tv.setText(goodsModel.statistics[1]+"");
			}
		}

	}

	@Override
	public void onRefresh(int id) {
		// This is the same request as initData: the post-increment sends page 1 and leaves the
		// counter at 2 for the next load-more.
		page = 1;
		LogUtil.e("---------刷新");
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID",JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("id", goodId);
		param.put("eval", commentType+"");
		param.put("page", (page++)+"");
		goodsModel.getCommentsListData(goodsCommentsApiCode, param, true);
	}

	@Override
	public void onLoadMore(int id) {
		LogUtil.e("---------翻页");
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID",JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("id", goodId);
		param.put("eval", commentType+"");
		// Sends the current counter, then advances it; after the first load this sends 2 and
		// leaves 3.
		param.put("page", (page++)+"");
		// Only this path passes false as the last argument; first loads and refreshes pass true.
		goodsModel.getCommentsListData(goodsCommentsApiCode, param, false);
	}

	private void initData(){
		// Resetting to 1 makes a tab switch start from the first page of the new filter instead of
		// continuing the old filter's paging.
		page = 1;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("id", goodId);
		param.put("eval", commentType+"");
		param.put("page", (page++)+"");
		goodsModel.getCommentsListData(goodsCommentsApiCode, param, true);
	}

	private void initListview() {
		// Both pull gestures call back into onRefresh and onLoadMore through the listener
		// registered below with id 0.
		commentListView.setPullLoadEnable(true);
		commentListView.setPullRefreshEnable(true);
		commentListView.setXListViewListener(this,0);
	}
	

}
