/*
 * Shows a paged, pull-to-refresh list of comments for one product, using the good id and comment
 * type read from the hosting CommentActivity. Each resume sends a first-page request through
 * GoodsModel and sets up the list. Refresh and load-more send further requests with the same
 * parameters. OnMessageResponse handles every answer, rebuilding the adapter for page 1 and
 * notifying it for later pages. onActivityCreated must store the activity before any request is
 * built.
 */
package com.velbetec.jhdj.goods.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.annotation.JCXInjectorView;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.goods.model.GoodsModel;
import com.velbetec.jhdj.goods.ui.activity.CommentActivity;
import com.velbetec.jhdj.goods.ui.adapter.CommentAdapter;

import java.util.HashMap;

/** 评论
 */

public class CommentFragment extends CommonFragment implements XListView.IXListViewListener{
	
	@JCXInjectorView(id = R.id.comment_listview)
	private MyListView commentListView;
	private CommentAdapter commentAdapter;
	private CommentActivity commentActivity;
	
	public GoodsModel goodsModel;
	
	/**
	 * Sent with every request and compared with the code handed back in OnMessageResponse, so only
	 * this list's responses are handled.
	 */
	private String goodsCommentsApiCode = "/goods/comments";
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		commentActivity = (CommentActivity)getActivity();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		initData();
		initListview();
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {
		
		if(apiCode == goodsCommentsApiCode){
			commentListView.stopRefresh();
			commentListView.stopLoadMore();
			
			// A page of 1 or less means the list was fetched again from the start, so a new
			// adapter is bound. Later pages only grow the same list, so notifying the existing
			// adapter is enough.
			if(goodsModel.commentPagination.currentPage <= 1){//刷新
				commentAdapter = new CommentAdapter(getActivity(), goodsModel.commentList);
				commentListView.setAdapter(commentAdapter);
			}else{//翻页
				commentAdapter.notifyDataSetChanged();
			}
			
			// Load-more stays on until the last page. For example, currentPage 3 with pageCount 3
			// turns it off.
			if(goodsModel.commentPagination.currentPage >= goodsModel.commentPagination.pageCount){
				commentListView.setPullLoadEnable(false);
			}else{
				commentListView.setPullLoadEnable(true);
			}
		}
		
	}

	@Override
	public void onRefresh(int id) {
		page = 1;
		HashMap<String, String> param;
		System.out.println("---------刷新");
		
		param = new HashMap<String, String>();
		param.put("id", commentActivity.goodId);
		param.put("eval", commentActivity.commentType+"");
		// The post-increment sends the current page and leaves the counter one ahead. For example,
		// a refresh sends 1 and the next load-more sends 2.
		param.put("page", (page++)+"");
		goodsModel.getCommentsListData(goodsCommentsApiCode, param, true);

	}

	@Override
	public void onLoadMore(int id) {
		
		System.out.println("---------翻页");
		HashMap<String, String> param;
		
		param = new HashMap<String, String>();
		param.put("id", commentActivity.goodId);
		param.put("eval", commentActivity.commentType+"");
		param.put("page", (page++)+"");
		goodsModel.getCommentsListData(goodsCommentsApiCode, param, true);
		
	}
	
	private void initData() {
		
		// Reused across resumes, so a model created on an earlier resume keeps its list and
		// pagination.
		if(goodsModel == null)goodsModel = new GoodsModel(getActivity());
		goodsModel.addResponseListener(this);
		
		page = 1;
		HashMap<String, String> param;
		param = new HashMap<String, String>();
		param.put("id", commentActivity.goodId);
		param.put("eval", commentActivity.commentType+"");
		param.put("page", (page++)+"");
		goodsModel.getCommentsListData(goodsCommentsApiCode, param, true);
	}
	
	private void initListview(){
		commentListView.setPullLoadEnable(true);
		commentListView.setPullRefreshEnable(true);
		commentListView.setXListViewListener(this, 0);
		
		View emptyView = fragmentView.findViewById(R.id.no_data_ll);
		commentListView.setEmptyView(emptyView);
	}

}
