/*
 * Shows the user's favourited goods in a swipe-menu list, loads them page by page through
 * GoodsModel, and removes a goods only after its drop request is answered. Each resume sends a
 * list request without a page parameter and sets the list up again. OnMessageResponse tells list
 * results from drop results by api code. A swipe shows one delete button; its click queues the
 * goods and sends the drop request. The adapter and both click handlers read the model's shared
 * goodsList.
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
import com.velbetec.jhdj.goods.model.GoodsModel;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.profile.ui.adapter.GoodsCollectionAdapter;

import java.util.HashMap;
import java.util.LinkedList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class CollectionGoodsFragment extends CommonFragment implements
		SwipeMenuRefreshListView.IXListViewListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.collectiongoods_listview)
	private SwipeMenuRefreshListView collectionGoodsListView;

	private GoodsCollectionAdapter goodsAdapter;

	private GoodsModel goodsModel;


	/** Goods whose delete request has been sent and not yet answered, oldest first. */
	private LinkedList<Goods> pendingDeleteGoods = new LinkedList<Goods>();

	/** 获取收藏商品列表接口 **/
	private String goodsCollectionApiCode = "/myfavorite/list";

	/** 取消收藏商品接口 **/
	private String collectionDeleteApiCode = "/myfavorite/drop";

	public CollectionGoodsFragment() {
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

		if(apiCode == goodsCollectionApiCode){

			// Both spinners are stopped on any list response, since the response itself doesn't
			// say whether a refresh or a load-more asked for it.
			collectionGoodsListView.stopRefresh();
			collectionGoodsListView.stopLoadMore();

			// A first page gets a new adapter on the model's list, replacing the old rows; later
			// pages are added to that same list, so a notify is enough. With currentPage 1 the
			// adapter is rebuilt, with 2 it is only refreshed.
			if(goodsModel.collectionGoodsPagination.currentPage <= 1) {

				goodsAdapter = new GoodsCollectionAdapter(getActivity(), goodsModel.goodsList);
				collectionGoodsListView.setAdapter(goodsAdapter);
			}else {
				goodsAdapter.notifyDataSetChanged();
			}

			// 判断当前页和总页数的关系，控制刷新
			if(goodsModel.collectionGoodsPagination.currentPage >= goodsModel.collectionGoodsPagination.pageCount){
				// 最后一页时不能上拉
				collectionGoodsListView.setPullLoadEnable(false);
			}else{
				// Load-more stays on while pages remain: currentPage 2 of pageCount 3 turns it on,
				// 3 of 3 turns it off.
				collectionGoodsListView.setPullLoadEnable(true);
			}
		}else if(apiCode == collectionDeleteApiCode){

			// Removes the oldest goods recorded at swipe time, so the row leaves the list only after the
			// server answers.
			Goods deletedGoods = pendingDeleteGoods.poll();
			// With an empty queue, poll returns null, so a stray drop response only redraws the
			// list.
			if(deletedGoods != null) {
				goodsModel.goodsList.remove(deletedGoods);
			}
			goodsAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * 点击列表项事件，转向商品详情页
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The model index is one less than the list position, so position 1 opens goodsList item
		// 0.
		Goods coupon = goodsModel.goodsList.get(position - 1);
		Bundle bundle = new Bundle();
		bundle.putString("good_id",coupon.id);
		startActivity(GoodsInfoActivity.class,bundle);
	}

	/**
	 * 获取收藏商品和源数据
	 */

	@Override
	public void onRefresh() {
		// Restarts from page 1: the request sends 1 and leaves page at 2 for the next load-more.
		page = 1;
		LogUtil.e("---------收藏商品刷新");
		HashMap<String,String> param  = new HashMap<String,String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("page", String.valueOf(page++));
		param.put("type","goods");

		goodsModel.getCollectionGoodsListData(goodsCollectionApiCode, param,true);
	}

	@Override
	public void onLoadMore() {
		LogUtil.e("---------收藏商品翻页");
		HashMap<String,String> param  = new HashMap<String,String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		// Sends the current page and then advances it, so load-mores after a refresh ask for 2, 3
		// and so on.
		param.put("page", String.valueOf(page++));
		param.put("type","goods");

		goodsModel.getCollectionGoodsListData(goodsCollectionApiCode, param,false);

	}

	private void initData() {
	    // The model is created on the first resume only and then reused, so its goods list and
	    // pagination carry over across resumes.
	    if(goodsModel == null) {
            goodsModel = new GoodsModel(getActivity());
        }

	    goodsModel.addResponseListener(this);
        HashMap<String,String> param  = new HashMap<String,String>();
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        param.put("type","goods");
		// The first load sends no page parameter; it fetches page 1, so the next load-more asks
		// for page 2.
		page = 2;
		goodsModel.getCollectionGoodsListData(goodsCollectionApiCode, param,true);
	}


	private void initListview() {
		// Both pull gestures start off. OnMessageResponse turns load-more on when more pages
		// remain, and no code in this fragment turns refresh on.
		collectionGoodsListView.setPullLoadEnable(false);
		collectionGoodsListView.setPullRefreshEnable(false);
		collectionGoodsListView.setXListViewListener(this);
		collectionGoodsListView.setOnItemClickListener(this);

		View emptyView = fragmentView.findViewById(R.id.no_data_ll);
		collectionGoodsListView.setEmptyView(emptyView);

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

		collectionGoodsListView.setMenuCreator(creator);

		/**
		 *  该方法的返回值为Boolean类型，如果返回值为false，则侧滑菜单回关闭；
		 *  如果返回值为true，则菜单不关闭，需要手动调用SwipeMenuLayout.smoothCloseMenu()方法关闭
		 */
		// set SwipeListener
		collectionGoodsListView
				.setOnMenuItemClickListener(new SwipeMenuRefreshListView.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(int position,
							SwipeMenuRefresh menu, int index) {

						Goods goods = goodsModel.goodsList.get(position);
						switch (index) {
						case 0:
							// The goods is queued before the request goes out, so the drop
							// response can find which row to remove; the row stays visible until
							// then.
							pendingDeleteGoods.add(goods);
							HashMap<String,String> param  = new HashMap<String,String>();
							param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
							param.put("type", "goods");
							param.put("item_id", goods.id);

							goodsModel.deleteCollectionGoods(collectionDeleteApiCode, param);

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
