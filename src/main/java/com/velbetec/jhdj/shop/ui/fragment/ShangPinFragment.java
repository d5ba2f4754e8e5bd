/*
 * Builds a shop's goods tab from three parts: a category grid as the list header, the store's
 * goods as list rows, and a footer button that opens the full goods list. onActivityCreated first
 * runs init, which creates the ShopModel, registers this fragment and attaches header and footer.
 * It then runs initDate, which requests the store home path with oper set to goods.
 * OnMessageResponse fills the grid and list and keeps the shop's categories as JSON in
 * shopCateList, which both click handlers pass to ShopGoodsListActivity.
 */
package com.velbetec.jhdj.shop.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.goods.ui.activity.ShopGoodsListActivity;
import com.velbetec.jhdj.goods.ui.adapter.GoodsListAdapter;
import com.velbetec.jhdj.main.ui.adapter.ClassShopAdapter;
import com.velbetec.jhdj.main.ui.adapter.classStoreAdapter;
import com.velbetec.jhdj.shop.model.ShopModel;
import com.velbetec.jhdj.shop.model.domain.ClassIfication;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;
import com.velbetec.jhdj.wxapi.zidingyi.TagsGridView;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

public class ShangPinFragment extends CommonFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener,ViewTreeObserver.OnScrollChangedListener{
	@ViewInject(R.id.shangpin_listview)
	private MyListView mListView;
	private ShopModel shopModel;
	private int page = 1;
	private LayoutInflater inflater;
	private TagsGridView classGridView;
	private String shopinfonew = "/store/home";
	/**
	 * Read from ShopInfoActivity's static shopId when the fragment is constructed, so it holds
	 * whatever id was set there at that moment.
	 */
	private String shopid = ShopInfoActivity.shopId;
	private int istrue = 2;
	private boolean scrollFlag = false;
	private GoodsListAdapter goodsListAdapter;
	private int lastVisibleItemPosition;
	private String shopCateList;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
		initDate();
	}
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		if(apiCode.equals(shopinfonew)){
			Gson gson = new Gson();
			// The categories are serialized once here so the grid click, the footer click and the
			// list adapter can hand them to other screens as one string.
			shopCateList = gson.toJson(shopModel.shopCategorys);
			ArrayList<ClassIfication> categoryList = shopModel.categoryList;
			// A synthetic last category with an empty cate_id stands for all goods. It is added to
			// the model's own categoryList rather than to a copy.
			ClassIfication last_classIfication = new ClassIfication();
			last_classIfication.cate_id = "";
			last_classIfication.cate_name = "全部商品";
			last_classIfication.cat_logo = shopModel.store_allcate_logo;
			last_classIfication.cate_tag = "免费送货到家";
			last_classIfication.store_icon = "";
			categoryList.add(last_classIfication);
			ClassShopAdapter adapter =new ClassShopAdapter(getActivity(), categoryList);
			// Three columns: on a 1080-pixel-wide screen each column is 360 pixels.
			classGridView.setColumnWidth(JhdjApp.getInstance().screenWidth/3);//手动设置每个商品的宽度
			classGridView.setAdapter(adapter);
			
			classStoreAdapter goodsListAdapter = new classStoreAdapter(getActivity(), shopModel.storegoodlist,shopid,shopCateList);
			mListView.setAdapter(goodsListAdapter);
		}
	}
	private void initDate() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("id", shopid);
		param.put("oper", "goods");
		param.put("page", page+"");
		param.put("JHSESSION_ID",  JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "")); 
		shopModel.GetShopInfo(shopinfonew, param,true);
	}
	
	private void init(){
		if (shopModel==null) {
			shopModel = new ShopModel(getActivity());
		}
		shopModel.addResponseListener(this);
		inflater = LayoutInflater.from(getActivity());
		// Inflated without a parent because it is added as a list header rather than into the
		// fragment's layout.
		classGridView =(TagsGridView)inflater.inflate(R.layout.classification, null);
    	classGridView.setBackgroundColor(Color.parseColor("#FFFFFF"));

    	classGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getActivity(),ShopGoodsListActivity.class);
				// position indexes shopModel.categoryList, the list the grid adapter was built
				// over. Tapping the last cell therefore sends the empty cate_id of the all-goods
				// entry.
				i.putExtra("cate_id", shopModel.categoryList.get(position).cate_id);
				i.putExtra("cate_name",  shopModel.categoryList.get(position).cate_name);
				i.putExtra("shop_id", shopid);
				i.putExtra("shop_cates", shopCateList);
				getActivity().startActivity(i);
			}
		});

    	// Header and footer are attached here, before OnMessageResponse sets the adapter.
    	mListView.addHeaderView(classGridView);
    	View view = inflater.inflate(R.layout.store_button,null);
    	Button bt_quanbao =(Button) view.findViewById(R.id.bt_quanbao);
    	bt_quanbao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle  bundle = new Bundle();
				bundle.putString("shop_id", shopid);
				bundle.putString("shop_cates", shopCateList);
				startActivity(ShopGoodsListActivity.class, bundle);
				
			}
		});
    	mListView.addFooterView(view);
		// Pull refresh and load-more are switched off, so onRefresh and onLoadMore only run if
		// something re-enables them.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this,0);
	}

	@Override
	public void onRefresh(int id) {
		initDate();
	}
	@Override
	public void onLoadMore(int id) {
		HashMap<String, String> param = new HashMap<String, String>();
		// page is incremented before it is sent, so the first load-more requests page 2.
		page++;
		param.put("id", shopid);
		param.put("oper", "goods");
		param.put("page", page+"");
		param.put("JHSESSION_ID",  JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		shopModel.GetShopInfo(shopinfonew, param,false);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	@Override
	public void onScrollChanged() {
	}
	
	
	

}
