/*
 * Shows the same goods data as a category grid and a grouped goods list that stays expanded, both
 * declared in the layout and bound by xUtils injection. onActivityCreated runs init, which locks
 * groups open, creates the ShopModel, registers this fragment and requests the store home path
 * with oper set to goods. OnMessageResponse appends an all-goods entry to the model's category
 * list, builds both adapters, expands every group and then shows the all-goods button. The @Event
 * methods handle clicks: a grid cell opens ShopGoodsListActivity for its category, and the button
 * opens it for the whole shop.
 */
package com.velbetec.jhdj.shop.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.adapter.GoodsExpandableListAdapter;
import com.velbetec.jhdj.common.ui.view.ExpandableListViewForScrollView;
import com.velbetec.jhdj.common.ui.view.GridViewForScrollView;
import com.velbetec.jhdj.goods.ui.activity.ShopGoodsListActivity;
import com.velbetec.jhdj.main.ui.adapter.ClassShopAdapter;
import com.velbetec.jhdj.shop.model.ShopModel;
import com.velbetec.jhdj.shop.model.domain.ClassIfication;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ShangPinFragment_new extends CommonFragment{
	@ViewInject(R.id.shangpin_gridview)
	private GridViewForScrollView class_GridView;
	private ClassShopAdapter classShopAdapter;
	@ViewInject(R.id.shangpin_expandablelistview)
	private ExpandableListViewForScrollView recomm_ExListView;
	private GoodsExpandableListAdapter goodsExpandableListAdapter;
	private ShopModel shopModel;
	private String shopinfonew = "/store/home";
	private String shopid = ShopInfoActivity.shopId;
	private String shopCateList;
	@ViewInject(R.id.shangpin_allgoods_btn)
	private Button allgoods_btn;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}
	private void init() {
		// Groups stay expanded: swallow group clicks
		recomm_ExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true tells ExpandableListView the click is consumed, so its default
				// toggle never runs.
				return true;
			}
		});

		if (shopModel==null) {
			shopModel = new ShopModel(getActivity());
		}
		shopModel.addResponseListener(this);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("id", shopid);
		param.put("oper", "goods");
		param.put("page", page+"");
		param.put("JHSESSION_ID",  JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		shopModel.GetShopInfo(shopinfonew, param,true);

	}
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		if(apiCode.equals(shopinfonew)){
			Gson gson = new Gson();
			// shopCateList stays null until this reply, and both click handlers pass on whatever
			// value it holds when tapped.
			shopCateList = gson.toJson(shopModel.shopCategorys);
			ArrayList<ClassIfication> categoryList = shopModel.categoryList;
			ClassIfication last_classIfication = new ClassIfication();
			// An empty cate_id marks the all-goods entry. It is added to the model's own list, so
			// a grid click on the last cell reads it.
			last_classIfication.cate_id = "";
			last_classIfication.cate_name = "全部商品";
			last_classIfication.cat_logo = shopModel.store_allcate_logo;
			last_classIfication.cate_tag = "免费送货到家";
			last_classIfication.store_icon = "";
			categoryList.add(last_classIfication);
			classShopAdapter  =new ClassShopAdapter(getActivity(), shopModel.categoryList);
			class_GridView.setColumnWidth(JhdjApp.getInstance().screenWidth/3);//手动设置每个商品的宽度
			class_GridView.setAdapter(classShopAdapter);
			goodsExpandableListAdapter = new GoodsExpandableListAdapter(getActivity(), shopModel.storegoodlist,shopid,shopCateList);
			recomm_ExListView.setAdapter(goodsExpandableListAdapter);
			// Groups are expanded after setAdapter because the count comes from the adapter. With
			// three groups, indices 0 to 2 are opened.
			for(int i=0; i<goodsExpandableListAdapter.getGroupCount();i++){
				recomm_ExListView.expandGroup(i);
			}
			// The button is made visible only here, after shopCateList has been filled with the
			// categories it forwards.
			allgoods_btn.setVisibility(View.VISIBLE);
			return;
		}
		
	}
	@Event(type=View.OnClickListener.class,value=R.id.shangpin_allgoods_btn)
	private void onViewClick(View v){
		// Only the all-goods button is bound to this handler, so the default branch does nothing.
		switch (v.getId()) {
		case R.id.shangpin_allgoods_btn:
			Bundle bundle = new Bundle();
			bundle.putString("shop_id", shopid);
			bundle.putString("shop_cates", shopCateList);
			startActivity(ShopGoodsListActivity.class, bundle);
			break;
		default:
			break;
		}
	}
	@Event(type=AdapterView.OnItemClickListener.class,value=R.id.shangpin_gridview)
	private void OnItemClick(AdapterView<?> parent, View view, int position,long id){
		// The id check repeats the binding in the annotation, and position then indexes the same
		// categoryList the grid adapter shows.
		if(parent.getId()==R.id.shangpin_gridview){
			Intent i = new Intent(getActivity(),ShopGoodsListActivity.class);
			i.putExtra("cate_id", shopModel.categoryList.get(position).cate_id);
			i.putExtra("cate_name",  shopModel.categoryList.get(position).cate_name);
			i.putExtra("shop_id", shopid);
			i.putExtra("shop_cates", shopCateList);
			getActivity().startActivity(i);
		}
	}
}
