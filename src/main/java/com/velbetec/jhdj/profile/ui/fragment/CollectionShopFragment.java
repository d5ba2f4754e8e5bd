/*
 * Lists the user's favourited shops in a swipe-menu list with pull-to-refresh and load-more,
 * paging through ShopModel, and removes a shop once its drop request is answered. Each resume
 * sends a list request without a page parameter and sets the list up again. OnMessageResponse
 * separates list results from drop results by api code. A swipe's delete click queues the shop's
 * id and sends the drop request. Each drop response takes the oldest id and removes the first shop
 * in shopList with that id.
 */
package com.velbetec.jhdj.profile.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velbetec.core.util.DensityUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuItem;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuRefresh;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuRefreshCreator;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuRefreshListView;
import com.velbetec.jhdj.profile.ui.adapter.ShopCollectionAdapter;
import com.velbetec.jhdj.shop.model.ShopModel;
import com.velbetec.jhdj.shop.model.domain.Shop;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class CollectionShopFragment extends CommonFragment implements
		SwipeMenuRefreshListView.IXListViewListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.collectionshop_listview)
	private SwipeMenuRefreshListView collectionShopListView;

	private ShopCollectionAdapter shopAdapter;

	private ShopModel shopModel;


	/** Ids of shops whose delete requests are awaiting a response, oldest first. */
	private ArrayList<String> pendingDeleteIds = new ArrayList<String>();

	/** 获取收藏店铺列表接口 **/
	private String shopCollectionApiCode = "/myfavorite/list";

	/** 取消收藏店铺接口 **/
	private String collectionDeleteApiCode = "/myfavorite/drop";


	public CollectionShopFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();

		// initData comes first because it creates the model that the swipe handler set up in
		// initListview reads.
		initData();
		initListview();
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {

		if(apiCode == shopCollectionApiCode){

			// Both spinners are stopped on any list response, because the response doesn't say
			// whether a refresh or a load-more asked for it.
			collectionShopListView.stopRefresh();
			collectionShopListView.stopLoadMore();

			// A first page binds a new adapter to the model's shopList, dropping the old rows;
			// later pages are appended to the same list, so a notify is enough. currentPage 1
			// rebuilds, currentPage 2 only refreshes.
			if(shopModel.collectionShopPagination.currentPage <= 1) {

				shopAdapter = new ShopCollectionAdapter(getActivity(), shopModel.shopList);
				collectionShopListView.setAdapter(shopAdapter);
			}else {
				shopAdapter.notifyDataSetChanged();
			}

			// 判断当前页和总页数的关系，控制刷新
			if(shopModel.collectionShopPagination.currentPage >= shopModel.collectionShopPagination.pageCount){
				// 最后一页时不能上拉
				collectionShopListView.setPullLoadEnable(false);
			}else{
				// Load-more stays on while pages remain: currentPage 2 of pageCount 3 turns it on,
				// 3 of 3 turns it off.
				collectionShopListView.setPullLoadEnable(true);
			}
		}else if(apiCode == collectionDeleteApiCode){

			// Removes the shop whose id was recorded at swipe time, so the row disappears only once
			// the server responds.
			if (!pendingDeleteIds.isEmpty()) {
				// Ids leave the queue in the order they were sent, so two quick deletes of A then
				// B are matched to the first and second responses. If no shop with the id is left
				// in the list, nothing is removed.
				String deletedId = pendingDeleteIds.remove(0);
				for (int i = 0; i < shopModel.shopList.size(); i++) {
					// Only the first matching shop is removed, and a null id matches none.
					if (deletedId != null && deletedId.equals(shopModel.shopList.get(i).id)) {
						shopModel.shopList.remove(i);
						break;
					}
				}
			}
			shopAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * 获取收藏店铺和源数据
	 */

	@Override
	public void onRefresh() {
		// Restarts from page 1: the request sends 1 and leaves page at 2 for the next load-more.
		page = 1;
		LogUtil.e("---------收藏商铺刷新");
        HashMap<String,String> param  = new HashMap<String,String>();
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        param.put("page", String.valueOf(page++));
        param.put("type","store");

		shopModel.getCollectionShopListData(shopCollectionApiCode, param,true);
	}

	@Override
	public void onLoadMore() {
		LogUtil.e("---------收藏商铺翻页");
        HashMap<String,String> param  = new HashMap<String,String>();
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        // Sends the current page and then advances it, so load-mores after a refresh ask for 2, 3
        // and so on.
        param.put("page", String.valueOf(page++));
        param.put("type","store");

		shopModel.getCollectionShopListData(shopCollectionApiCode, param,false);

	}

	/**
	 * 点击列表项事件，转向店铺详情页
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The model index is one less than the list position, so position 1 opens shopList item 0.
		Shop shop = shopModel.shopList.get(position - 1);
		Bundle bundle = new Bundle();
		bundle.putString("shop_id",shop.id);
		startActivity(ShopInfoActivity.class,bundle);
	}

	private void initData() {
	    // The model is created on the first resume only and then reused, keeping its shop list and
	    // pagination across resumes.
	    if(shopModel == null) {
            shopModel = new ShopModel(getActivity());
        }

	    shopModel.addResponseListener(this);


        HashMap<String,String> param  = new HashMap<String,String>();
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        param.put("type", "store");

        // The first load sends no page parameter; it fetches page 1, so the next load-more asks
        // for page 2.
        page = 2;
        shopModel.getCollectionShopListData(shopCollectionApiCode, param,true);
	}


	private void initListview() {
		// Both pull gestures start on here; OnMessageResponse switches load-more off once the last
		// page has arrived.
		collectionShopListView.setPullLoadEnable(true);
		collectionShopListView.setPullRefreshEnable(true);
		collectionShopListView.setXListViewListener(this);
		collectionShopListView.setOnItemClickListener(this);

		View emptyView = fragmentView.findViewById(R.id.no_data_ll);
		collectionShopListView.setEmptyView(emptyView);

		/**
		 * 创建只有一个删除按钮的 menu
		 */

		SwipeMenuRefreshCreator creator = new SwipeMenuRefreshCreator() {

			// Gives each row a swipe menu with a single red delete item, 90 dp wide converted to
			// pixels for the screen.
			@Override
			public void create(SwipeMenuRefresh menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getActivity().getApplicationContext());
				// set item background
				deleteItem.setBackground(R.color.red);
				// set item width
				deleteItem.setWidth(DensityUtil.dipTopx(getActivity(), 90));

				/** 删除图标 **/
				deleteItem.setIcon(R.drawable.ic_del);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};

		collectionShopListView.setMenuCreator(creator);

		/**
		 *  该方法的返回值为Boolean类型，如果返回值为false，则侧滑菜单回关闭；
		 *  如果返回值为true，则菜单不关闭，需要手动调用SwipeMenuLayout.smoothCloseMenu()方法关闭
		 */
		// set SwipeListener
		collectionShopListView
				.setOnMenuItemClickListener(new SwipeMenuRefreshListView.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(int position,
							SwipeMenuRefresh menu, int index) {

						Shop shop = shopModel.shopList.get(position);
						switch (index) {
						case 0:
							// The id is queued rather than the Shop object, so the later removal
							// matches by id against whatever shopList then holds.
							pendingDeleteIds.add(shop.id);
                            HashMap<String,String> param  = new HashMap<String,String>();
                            param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
                            param.put("type", "store");
                            param.put("item_id", shop.id);

							shopModel.deleteCollectionShop(collectionDeleteApiCode, param);

							break;
						default:
							break;
						}
						// false : close the menu; true :not close the menu
						return false;
					}
				});

	}



}
