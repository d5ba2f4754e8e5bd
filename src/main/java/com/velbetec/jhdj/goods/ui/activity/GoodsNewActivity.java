/*
 * Read-only list of newest goods: the caller passes them as a JSON string in the "newGoodsList"
 * intent extra, Gson turns it into Goods objects, and GoodsListAdapter shows them. Pull-to-refresh
 * and load-more are turned off and their callbacks do nothing, so the screen makes no requests;
 * the back button closes it.
 */
package com.velbetec.jhdj.goods.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.ui.adapter.GoodsListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 最新商品界面
 */
public class GoodsNewActivity extends CommonActivity implements XListView.IXListViewListener, View.OnClickListener {
	// Title
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTItleTv;
	
	// 商品列表
	@ViewInject(R.id.goods_new_lv)
	private MyListView goodsNewLv; // 最新商品ListView
	private GoodsListAdapter goodsAdapter;// 商品
	
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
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
	
	/**
	 * 初始化标题栏
	 */
	private void init(){
		// The menu button is hidden and the title is set from a string resource; only the back
		// button gets a listener.
		titleMenuBtn.setVisibility(View.GONE);
		titleTItleTv.setText(getResources().getString(R.string.goods_new_title));
		titleBackBtn.setOnClickListener(this);
	}
	
	/**
	 * 初始化最新商品Listview
	 */
	private void initListview(){
		// Both pulls are turned off because the list comes entirely from the intent.
		goodsNewLv.setPullLoadEnable(false);
		goodsNewLv.setPullRefreshEnable(false);
		goodsNewLv.setXListViewListener(this,0);
		View emptyView = findViewById(R.id.no_data_ll);
		goodsNewLv.setEmptyView(emptyView);
		
		//商品列表
		Intent intent = getIntent();
		String newGoodsListStr = intent.getStringExtra("newGoodsList");
		Gson gson = new Gson();
		// Gson builds an ArrayList for the List type token, which the assignment relies on. A
		// missing extra gives a null list to the adapter.
		ArrayList<Goods> newGoodsList = gson.fromJson(newGoodsListStr, new TypeToken<List<Goods>>(){}.getType()); 
		goodsAdapter = new GoodsListAdapter(this, newGoodsList);
		goodsNewLv.setAdapter(goodsAdapter);
	}
}
