/*
 * Shows the goods of one shop, passed in by id, in a pull-to-refresh grid, and lets the user
 * narrow it by keyword, by a category picked from a side drawer or a drop-down popup, or by sales
 * or price order. Every search, filter, sort and refresh builds a parameter map and sends it
 * through GoodsModel under the same API code. OnMessageResponse then rebuilds the adapter for page
 * one or extends it for later pages. The fields orderId, keyword, cate_id, orderXl, orderJg and
 * the page counter hold the current query. The refresh listener reads them to ask again for page
 * one or for the next page.
 */
package com.velbetec.jhdj.goods.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.UrlCode;
import com.velbetec.jhdj.common.ui.adapter.MayBeULikes_ItemAdapter;
import com.velbetec.jhdj.common.util.PullToRefreshUtil;
import com.velbetec.jhdj.goods.model.GoodsModel;
import com.velbetec.jhdj.goods.ui.adapter.CategoryListAdapter;
import com.velbetec.jhdj.goods.ui.adapter.FenleiAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.MenuDrawer.Type;
import net.simonvt.menudrawer.Position;

import org.xutils.common.util.LogUtil;

/**
 * 根据店铺id显示商品列表，可按关键字搜索、按分类筛选及按销量、价格排序。
 */
public class ShopGoodsListActivity extends CommonActivity implements
		OnClickListener, OnChildClickListener, OnGroupExpandListener, OnGroupClickListener, OnItemClickListener {

	//商品model
	private GoodsModel goodsModel;

	/**
	 * Used both as the request path and as the key that OnMessageResponse matches to recognise a
	 * goods-list reply.
	 */
	private String shopGoodsListApiCode = "/store/search";

	/**
	 * Taken from the "shop_id" intent extra and sent as "id" in every request.
	 */
	private String shopId;
	/**
	 * Sort strings sent as "order" when orderId is 1 (sales) or 2 (price); each sort header flips
	 * its own value and resets the other to ascending.
	 */
	private String orderXl = "sales asc"; // 按销量排序
	private String orderJg = "price asc"; // 按价格排序
	/**
	 * Current query mode read by the refresh listener: 0 default, 1 by sales, 2 by price, 3
	 * keyword search, 4 category.
	 */
	private int orderId = 0;
	/**
	 * Selected category's value text handed to FenleiAdapter; empty means no drawer entry is
	 * selected.
	 */
	private String cates = "";
	
	/**
	 * 标题栏
	 */
	private ImageButton titleBackBtn;
	private Button titleMenuBtn;
	private EditText titleSearchEt;
	private ImageButton titleSearchBtn;

	/**
	 * 屏幕尺寸
	 */
	private int width;
	private int height;
	
	/**
	 * 商品列表和相关控件
	 */
	private PullToRefreshGridView goodsGridView;
	private MayBeULikes_ItemAdapter goodsAdapter;

	private LinearLayout ll_fenlei;
	private LinearLayout sift_zhezhao;
	private RelativeLayout Screening_rl;

	private TextView Screening_title_tabone;
	private TextView filter_title_tabtwo;
	private TextView filter_title_tabthree;
	private TextView filter_title_tabone;

	private RelativeLayout zhRl;
	private RelativeLayout xlRl;
	private ImageView xlIv;
	private RelativeLayout jgRl;
	private ImageView jgIv;

	private LinearLayout fenleiView;
	private ExpandableListView fenleiListView;
	private FenleiAdapter fenleiAdapter;
	private TextView fenleiAllTv;
	private MenuDrawer mDrawer;

	/**
	 * URL-encoded search text from Search; cleared whenever a category or default view is chosen.
	 */
	private String keyword;

	/**
	 * Category filter, first from the intent, later from drawer or popup picks; null means no
	 * category filter.
	 */
	private String cate_id; // 要获取分类商品的id
	private String cate_name;

	private boolean firstOpen = true;
	/**
	 * 主界面布局
	 */
	private RelativeLayout activityView;

	/**
	 * 顶部筛选弹窗及各subview
	 */
	private List<HashMap<String, Object>> fatherLisr;// 根分类
	/**
	 * Built by showPopupWindow in the same order as shopCategorys, so a root-list position indexes
	 * both lists.
	 */
	private List<ArrayList<Category>> childens;// 存子分类
	/**
	 * Child rows of the last root category opened in the popup; childList clicks read from it.
	 */
	private List<HashMap<String, Object>> childlist;
	private PopupWindow mPopWin;
	private LinearLayout layout;
	private ListView rootList;
	private ListView childList;
	private FrameLayout fl_child;
	private FrameLayout fl_child_frame;
	/**
	 * Categories parsed from the "shop_cates" extra; feeds the drawer adapter and the popup lists.
	 */
	private ArrayList<Category> shopCategorys;

	/**
	 * Reads the screen size, then runs init, initData and initListview in that order: initData
	 * needs the views and category fields set by init, and initListview looks up the empty view
	 * only after init has given the drawer its content view.
	 */
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		height = metric.heightPixels;

		init();

		initData();

		initListview();
	}
	
	/**
	 * Handles replies for the goods-list code; a reply for page one or below builds a fresh
	 * adapter over goodsModel.goodsList, and any later page only refreshes the existing adapter
	 * because the list has grown.
	 */
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		if (apiCode == shopGoodsListApiCode) {// 获取商品列表
			if (goodsModel.shopGoodsPagination.currentPage <= 1) {
				goodsAdapter = new MayBeULikes_ItemAdapter(this,
						goodsModel.goodsList);
				goodsGridView.setAdapter(goodsAdapter);
			} else {
				goodsAdapter.notifyDataSetChanged();
			}

			//完成刷新
			goodsGridView.onRefreshComplete();
			//相应设置加载更多，还是加载完成
			if (goodsModel.shopGoodsPagination.currentPage >= goodsModel.shopGoodsPagination.pageCount) {
				// Once the last page has arrived, pull-up is switched off; e.g. currentPage 3 with
				// pageCount 3 leaves only pull-down, while currentPage 2 of 3 keeps both.
				goodsGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				goodsGridView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		if (firstOpen) {
			firstOpen = false;
		}
	}

	//监听返回键，关闭菜单
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first back press, not repeats, is taken here: it closes an open drawer, or else
		// ends the activity; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mDrawer.isMenuVisible()) {
				mDrawer.closeMenu();
			} else {
				finish();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	//标题和各项的本地事件
	@Override
	public void onClick(View v) {
		// Each request below resets the page counter to 1 and sends it with page++, so the map
		// carries "1" and the counter is left at 2 for the next pull-up.
		HashMap<String, String> param = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.title_menu_btn:
			mDrawer.toggleMenu();
			break;
		case R.id.title_search_btn:
			Search();
			break;
		case R.id.fenlei_all_tv:
			// "All categories" in the drawer drops every filter and sort and shows the shop's
			// whole range again.
			orderId = 0;
			xlIv.setImageResource(R.drawable.jiage);
			jgIv.setImageResource(R.drawable.jiage);
			orderXl = "sales asc";
			orderJg = "price asc";
			keyword = null;
			cate_id = null;
			cates = "";
			// A new adapter built with the empty cates string removes the drawer's selection mark.
			fenleiAdapter = new FenleiAdapter(this, shopCategorys, cates);
			fenleiListView.setAdapter(fenleiAdapter);
			page = 1;
			param.put("id", shopId);
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString(
					"JSESSIONID", ""));
			goodsModel.getShopGoodsListData(shopGoodsListApiCode, param,true);
			mDrawer.closeMenu();
			break;

		case R.id.zh_rl:
			// The default tab keeps the category title on screen but clears cate_id and keyword,
			// so the request asks for the unfiltered list.
			orderId = 0;
			xlIv.setImageResource(R.drawable.jiage);
			jgIv.setImageResource(R.drawable.jiage);
			if (cate_name != null) {
				Screening_title_tabone.setText(cate_name);
			} else {
				Screening_title_tabone.setText("分类");
			}

			// The active tab text gets the red colour and the others the dark grey colour.
			Screening_title_tabone.setTextColor(0xff333333);
			filter_title_tabtwo.setTextColor(0xff333333);
			filter_title_tabthree.setTextColor(0xff333333);
			filter_title_tabone.setTextColor(0xffd7000f);

			orderXl = "sales asc";
			orderJg = "price asc";
			keyword = null;
			cate_id = null;
			page = 1;
			param.put("id", shopId);
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString(
					"JSESSIONID", ""));
			goodsModel.getShopGoodsListData(shopGoodsListApiCode, param,true);
			break;

		case R.id.xl_rl:
			orderId = 1;
			filter_title_tabone.setTextColor(0xff333333);
			filter_title_tabtwo.setTextColor(0xffd7000f);
			filter_title_tabthree.setTextColor(0xff333333);

			// Toggle: the first tap after a reset finds the value isn't "sales%20desc" and sets
			// descending; the next tap sets ascending, and so on. Price is put back to ascending.
			if (orderXl.equals("sales%20desc")) {
				orderXl = "sales%20asc";
				orderJg = "price%20asc";
				xlIv.setImageResource(R.drawable.jiage_shang);
				jgIv.setImageResource(R.drawable.jiage);
			} else {
				orderXl = "sales%20desc";
				orderJg = "price%20asc";
				xlIv.setImageResource(R.drawable.jiage_xia);
				jgIv.setImageResource(R.drawable.jiage);
			}
			// Keyword and category are kept, so a sort applies within the current search or
			// category; keyword is sent even when empty, cate_id only when set.
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", keyword);
			} else {
				param.put("keyword", "");
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			page = 1;
			param.put("page", page++ + "");
			param.put("id", shopId);
			param.put("order", orderXl);

			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString(
					"JSESSIONID", ""));
			goodsModel.getShopGoodsListData(shopGoodsListApiCode, param,true);
			break;
		case R.id.jg_rl:
			orderId = 2;
			filter_title_tabone.setTextColor(0xff333333);
			filter_title_tabtwo.setTextColor(0xff333333);
			filter_title_tabthree.setTextColor(0xffd7000f);
			// Same toggle for price: descending on the first tap, ascending on the next, with
			// sales reset to ascending.
			if (orderJg.equals("price%20desc")) {
				orderJg = "price%20asc";
				orderXl = "sales%20asc";
				jgIv.setImageResource(R.drawable.jiage_shang);
				xlIv.setImageResource(R.drawable.jiage);
			} else {
				orderJg = "price%20desc";
				orderXl = "sales%20asc";
				jgIv.setImageResource(R.drawable.jiage_xia);
				xlIv.setImageResource(R.drawable.jiage);
			}
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", keyword);
			} else {
				param.put("keyword", "");
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			page = 1;
			param.put("id", shopId);
			param.put("order", orderJg);
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString(
					"JSESSIONID", ""));
			goodsModel.getShopGoodsListData(shopGoodsListApiCode, param,true);
			break;
		// The category tab opens the drop-down category popup under the filter bar.
		case R.id.Screening_rl:
			showPopupWindow();
			break;

		default:
			break;
		}
	}

	/**
	 * Runs a keyword search: stores the encoded text so refreshes can reuse it, sets orderId 3,
	 * drops category and sort, and requests page one.
	 */
	private void Search() {
		HashMap<String, String> param = new HashMap<String, String>();
		keyword = UrlCode.toURLEncoded(titleSearchEt.getText().toString());

		// 关键字搜索为第3种排序
		orderId = 3;

		xlIv.setImageResource(R.drawable.jiage);
		jgIv.setImageResource(R.drawable.jiage);
		orderXl = "sales asc";
		orderJg = "price asc";
		// A search replaces any category filter, so the request carries only the keyword.
		cate_id = null;

		page = 1;
		param.clear();
		param.put("keyword", keyword);
		param.put("id", shopId);
		param.put("page", page++ + "");

		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString(
				"JSESSIONID", ""));

		goodsModel.getShopGoodsListData(shopGoodsListApiCode, param,true);

	}

	/**
	 * Reads the intent extras, inflates the main layout and the drawer layout, wires every click,
	 * editor and list listener, and attaches the drawer with the main layout as its content.
	 */
	private void init() {
		//-------------------------------------------------------------------------------
		//得到shopid		
		shopId = getIntent().getStringExtra("shop_id");		
		cate_id = getIntent().getStringExtra("cate_id");
		cate_name = getIntent().getStringExtra("cate_name");
		
		// The "shop_cates" extra is a JSON array of Category; Gson needs the TypeToken to keep the
		// list's element type.
		Gson gson = new Gson();

		shopCategorys = gson.fromJson(getIntent().getStringExtra(
				"shop_cates"), new TypeToken<ArrayList<Category>>() {
		}.getType());

		//-------------------------------------------------------------------------------
		
		activityView = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.shopgoodslistactivity, null);
		
		//-------------------------------------------------------------------------------
		//标题
		titleBackBtn = (ImageButton)activityView.findViewById(R.id.title_back_btn);
		titleSearchEt = (EditText)activityView.findViewById(R.id.title_search_et);
		// The keyboard's search action hides the soft keyboard and runs the same search as the
		// search button; other editor actions are left unhandled.
		titleSearchEt.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//关闭输入法
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(titleSearchEt.getWindowToken(), 0);
					//进行搜索
					Search();
					handled = true;
				}
				return handled;
			}
		});
		titleSearchBtn = (ImageButton)activityView.findViewById(R.id.title_search_btn);
		titleMenuBtn = (Button)activityView.findViewById(R.id.title_menu_btn);
		
		//-------------------------------------------------------------------------------
		//标题下的导航
		Screening_rl = (RelativeLayout)activityView.findViewById(R.id.Screening_rl);	
		
		//-------------------------------------------------------------------------------
		//主界面
		goodsGridView = (PullToRefreshGridView)activityView.findViewById(R.id.goods_listview);
		goodsGridView.setOnItemClickListener(this);
		
		ll_fenlei = (LinearLayout)activityView.findViewById(R.id.ll_fenlei);
		sift_zhezhao = (LinearLayout)activityView.findViewById(R.id.sift_zhezhao);
		Screening_title_tabone = (TextView)activityView.findViewById(R.id.Screening_title_tabone);
		filter_title_tabtwo = (TextView)activityView.findViewById(R.id.filter_title_tabtwo);
		filter_title_tabthree = (TextView)activityView.findViewById(R.id.filter_title_tabthree);
		filter_title_tabone = (TextView)activityView.findViewById(R.id.filter_title_tabone);
		
		titleSearchBtn.setOnClickListener(this);
		titleBackBtn.setOnClickListener(this);
		titleMenuBtn.setOnClickListener(this);
		titleSearchEt.setFocusable(true);
		Screening_rl.setOnClickListener(this);
		
		zhRl = (RelativeLayout)activityView.findViewById(R.id.zh_rl);
		xlRl = (RelativeLayout)activityView.findViewById(R.id.xl_rl);
		xlIv = (ImageView)activityView.findViewById(R.id.xl_iv);
		jgRl = (RelativeLayout)activityView.findViewById(R.id.jg_rl);
		jgIv = (ImageView)activityView.findViewById(R.id.jg_iv);
		zhRl.setOnClickListener(this);
		xlRl.setOnClickListener(this);
		jgRl.setOnClickListener(this);

		//-------------------------------------------------------------------------------
		//边栏
		if(shopCategorys == null){
			// A missing category list becomes one default Category, so the adapters and the popup
			// loop get a non-null list to work on.
			shopCategorys = new ArrayList<Category>();
			shopCategorys.add(new Category());
		}
		
		fenleiView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.fenleifragment, null);
		fenleiListView = (ExpandableListView)fenleiView.findViewById(R.id.fenlei_elv);
		
		// 全部点击
		fenleiAllTv = (TextView)fenleiView.findViewById(R.id.fenlei_all_tv);
		fenleiAllTv.setOnClickListener(this);
		
		//初始化监听
		fenleiListView.setOnChildClickListener(this);
		fenleiListView.setOnGroupExpandListener(this);
		fenleiListView.setOnGroupClickListener(this);
		
		// 边栏数据初始化
		fenleiAdapter = new FenleiAdapter(this, shopCategorys, cates);
		// cates is still empty here, so the drawer opens with no entry selected.
		fenleiListView.setAdapter(fenleiAdapter);
		
		// 侧边菜单初始化
		mDrawer = MenuDrawer.attach(this,Type.OVERLAY,Position.END);
		// The drawer wraps activityView, so the drawer, not a plain content view, holds the
		// screen's layout.
		mDrawer.setMenuView(fenleiView);
		mDrawer.setContentView(activityView);
		mDrawer.setBackgroundColor(Color.parseColor("#e3e3e3"));
		
		//-------------------------------------------------------------------------------
		// 设置分栏的初始选项
		if (cate_name != null) {
			// When the screen was opened for a category, its name shows on the category tab and
			// that tab is highlighted in place of the default one.
			Screening_title_tabone.setText(cate_name);
			Screening_title_tabone.setTextColor(0xffd7000f);
			filter_title_tabone.setTextColor(0xff333333);
		}
	}

	/**
	 * Creates the model if needed, registers this activity for its replies and sends the first
	 * request for the shop's goods.
	 */
	private void initData() {
		if (goodsModel == null) {
			goodsModel = new GoodsModel(this);
		}
		goodsModel.addResponseListener(this);
		// 获取商品列表
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString(
				"JSESSIONID", ""));
		// An incoming category sets orderId 4 so later refreshes keep filtering by it.
		if (cate_id != null) {
			orderId = 4;
			param.put("cate_id", cate_id);
		}
		param.put("id", shopId);
		// The page counter goes out at its current value and is then advanced for the next page.
		param.put("page", page++ + "");
		goodsModel.getShopGoodsListData(shopGoodsListApiCode, param,true);
	}

	private void initListview() {
		//设置下拉及底部ui
		PullToRefreshUtil.initpullRefreshGridViewIndicator(goodsGridView);
		//初始化下拉和上拉刷新
		goodsGridView.setOnRefreshListener(myOnRefreshListener);
		//设置商品列表的空视图
		View emptyView = findViewById(R.id.no_data_ll);
		// Uses the activity's findViewById, which finds the empty view because the drawer has
		// already set activityView as the content.
		goodsGridView.setEmptyView(emptyView);
	}
	
	/**
	 * 下拉刷新和上拉刷新事件
	 */
	OnRefreshListener2<GridView> myOnRefreshListener = new OnRefreshListener2<GridView>() {
		// Pull-down reloads page one with the filters that match orderId; pull-up asks for the
		// next page with the same filters.
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			page = 1;
			// 获取商品列表
			HashMap<String, String> param = new HashMap<String, String>();
			// Filters by mode: 1 and 2 add any keyword and category plus their sort; 3 sends only
			// the keyword; 4 sends only the category; 0 sends neither.
			switch (orderId) {
			case 1:
				if (keyword != null && !keyword.isEmpty()) {
					param.put("keyword", keyword);
				}
				
				if (cate_id != null && !cate_id.isEmpty()) {
					param.put("cate_id", cate_id);
				}	
				param.put("order", orderXl);
				break;
			case 2:
				if (keyword != null && !keyword.isEmpty()) {
					param.put("keyword", keyword);
				}
				if (cate_id != null && !cate_id.isEmpty()) {
					param.put("cate_id", cate_id);
				}
				param.put("order", orderJg);
				break;
			// Search mode drops the category so the keyword alone applies; category mode drops the
			// keyword in the same way.
			case 3:
				cate_id = null;
				param.put("keyword", keyword);
				break;
			case 4:
				keyword = null;
				param.put("cate_id", cate_id);
				break;
			default:
				break;
			}
			param.put("id", shopId);
			// Page resets to 1 above, so this sends "1" and leaves the counter at 2 for the next
			// pull-up.
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
					.getString("JSESSIONID", ""));
			goodsModel.getShopGoodsListData(shopGoodsListApiCode, param,true);
		}

		// No page reset here: the counter left by the previous request is sent, e.g. after a
		// page-one load it sends "2" and moves to 3.
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			LogUtil.e("---------翻页");
			// 获取商品列表
			HashMap<String, String> param = new HashMap<String, String>();
			switch (orderId) {
			case 1:
				if (keyword != null && !keyword.isEmpty()) {
					param.put("keyword", keyword);
				}
				if (cate_id != null && !cate_id.isEmpty()) {
					param.put("cate_id", cate_id);
				}
				param.put("order", orderXl);

				break;
			case 2:
				if (keyword != null && !keyword.isEmpty()) {
					param.put("keyword", keyword);
				}
				if (cate_id != null && !cate_id.isEmpty()) {
					param.put("cate_id", cate_id);
				}
				param.put("order", orderJg);
				break;
			case 3:
				cate_id = null;
				param.put("keyword", keyword);
				break;
			case 4:
				keyword = null;
				param.put("cate_id", cate_id);
				break;
			default:
				break;
			}

			param.put("id", shopId);
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString(
					"JSESSIONID", ""));
			// The last argument is false only here, on pull-up paging; every other request in this
			// class passes true.
			goodsModel.getShopGoodsListData(shopGoodsListApiCode, param,false);
		}	
	};

	/**
	 * Registered as the group-expand listener; expanding a group starts no request.
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
	}

	/**
	 * Picks a subcategory in the drawer: marks it through cates, filters by its id in category
	 * mode, requests page one and closes the drawer.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		orderId = 4;
		// cates joins the group value and child value with ";", e.g. values A and B give "A;B",
		// and the new adapter marks that entry.
		cates = shopCategorys.get(groupPosition).value + ";"	+ shopCategorys.get(groupPosition).children
					.get(childPosition).value;
		parent.collapseGroup(groupPosition);
		fenleiAdapter = new FenleiAdapter(this, shopCategorys,cates);
		fenleiListView.setAdapter(fenleiAdapter);
		
		// 按选中的子分类搜索（第4种排序）
		cate_id = shopCategorys.get(groupPosition).children.get(childPosition).id;
		// Sort icons and sort strings go back to their defaults, and the keyword is dropped, so
		// only the category filter applies.
		xlIv.setImageResource(R.drawable.jiage);
		jgIv.setImageResource(R.drawable.jiage);
		orderXl = "sales asc";
		orderJg = "price asc";
		keyword = null;
		page = 1;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("cate_id", cate_id);
		param.put("id", shopId);
		param.put("page", page++ + "");
		goodsModel.getShopGoodsListData(shopGoodsListApiCode, param,true);
		mDrawer.closeMenu();
		// Returning false leaves the click unconsumed by this listener.
		return false;
	}

	/**
	 * Only groups with no children are treated as a selection; groups with children fall through
	 * so the list expands them.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int gorupPosition, long id) {
		// 没有子分类展开，选中分类
		if (shopCategorys.get(gorupPosition).children == null
				|| shopCategorys.get(gorupPosition).children.size() == 0) {
			orderId = 4;
			// With no child, cates is the group value followed by "; ", e.g. "A; ".
			cates = shopCategorys.get(gorupPosition).value + "; ";
			parent.collapseGroup(gorupPosition);
			fenleiAdapter = new FenleiAdapter(this, shopCategorys,cates);
			fenleiListView.setAdapter(fenleiAdapter);
			
			// 按选中的分类搜索（第4种排序）
			cate_id = shopCategorys.get(gorupPosition).id;
			xlIv.setImageResource(R.drawable.jiage);
			jgIv.setImageResource(R.drawable.jiage);
			orderXl = "sales asc";
			orderJg = "price asc";
			keyword = null;
			page = 1;
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			param.put("cate_id", cate_id);
			param.put("id", shopId);
			param.put("page", page++ + "");
			goodsModel.getShopGoodsListData(shopGoodsListApiCode, param,true);
			mDrawer.closeMenu();
			// Returning true consumes the click, so the childless group is not expanded; false
			// below lets the list expand or collapse normally.
			return true;
		}
		return false;
	}

	/**
	 * Builds and shows the drop-down category picker under ll_fenlei, with a mask behind it; root
	 * rows either open their children or filter directly.
	 */
	protected void showPopupWindow() {
		sift_zhezhao.setVisibility(View.VISIBLE);
		fatherLisr = new ArrayList<HashMap<String, Object>>();
		childens = new ArrayList<ArrayList<Category>>();
		// Copies each category's id and name into a map for CategoryListAdapter and keeps its
		// child list, which may be null, at the same index.
		for (int i = 0; i < shopCategorys.size(); i++) {
			Category c = shopCategorys.get(i);//将数据依次放入
			ArrayList<Category> cl = c.children;
			childens.add(cl);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", c.id);
			map.put("name", c.name);
			fatherLisr.add(map);
		}
		layout = (LinearLayout) LayoutInflater.from(ShopGoodsListActivity.this)
				.inflate(R.layout.popu_category, null);
		rootList = (ListView) layout.findViewById(R.id.lv_father);
		//根据父类集合数据实例化适配器
		CategoryListAdapter adapter = new CategoryListAdapter(
				ShopGoodsListActivity.this, fatherLisr);
		rootList.setAdapter(adapter);
		//父布局子列表
		fl_child_frame = (FrameLayout) layout.findViewById(R.id.fl_child_frame);
		fl_child_frame.setVisibility(View.VISIBLE);
		//子布局子列表
		fl_child = (FrameLayout) layout.findViewById(R.id.fl_child);
		childList = (ListView) layout.findViewById(R.id.lv_chrild);
		// Full-width, content-height popup created focusable so it takes touches and key input
		// while open.
		mPopWin = new PopupWindow(layout, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.setFocusable(true);
		mPopWin.setTouchable(true);
		// A background drawable is set along with outside-touchable so a touch outside the popup
		// dismisses it.
		mPopWin.setBackgroundDrawable(new ColorDrawable(0));
		mPopWin.showAsDropDown(ll_fenlei, 0, 0);
		mPopWin.update();
		// Hides the dimming mask whenever the popup is dismissed, by any route.
		mPopWin.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (sift_zhezhao.getVisibility() == View.VISIBLE) {
					sift_zhezhao.setVisibility(View.GONE);
				}
			}
		});

		/* 监听器 */
		rootList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A root category with children swaps in its child list; one without children is
				// applied at once as the category filter.
				if (shopCategorys.get(position).children != null
						&& shopCategorys.get(position).children.size() != 0) {
					getChildenItem(position);
				}else{
					// 点击后第四个排序
					orderId = 4;

					Screening_title_tabone
							.setText(shopCategorys.get(position).name);
					Screening_title_tabone.setTextColor(0xffd7000f);

					cate_id = shopCategorys.get(position).id;
					orderXl = "sales asc";
					orderJg = "price asc";
					keyword = null;
					page = 1;
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
							.getString("JSESSIONID", ""));
					param.put("cate_id", cate_id);
					param.put("id", shopId);
					param.put("page", page++ + "");
					goodsModel.getShopGoodsListData(shopGoodsListApiCode, param,true);

					// The popup is dismissed and dropped after a pick, so the next tap on the tab
					// builds a new one.
					if (mPopWin != null && mPopWin.isShowing()) {
						mPopWin.dismiss();
						mPopWin = null;
					}
				}
			}

		});
		// 点击子列表
		childList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击分栏后第四个排序
				orderId = 4;

				// Child rows come from childlist, which getChildenItem built for the root row
				// tapped last; the name goes on the tab and the id becomes cate_id.
				Screening_title_tabone.setText((String) childlist
						.get(position).get("name"));
				Screening_title_tabone.setTextColor(0xffd7000f);
				cate_id = (String) childlist.get(position).get("id");
				xlIv.setImageResource(R.drawable.jiage);
				jgIv.setImageResource(R.drawable.jiage);
				orderXl = "sales asc";
				orderJg = "price asc";
				keyword = null;
				page = 1;
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
						.getString("JSESSIONID", ""));
				param.put("cate_id", cate_id);
				param.put("id", shopId);
				param.put("page", page++ + "");
				goodsModel.getShopGoodsListData(shopGoodsListApiCode, param,true);
				if (mPopWin != null && mPopWin.isShowing()) {
					mPopWin.dismiss();
					mPopWin = null;
				}
			}

		});

	}

	/**
	 * Shows the child-list frame in place of the other frame and fills the child ListView with the
	 * id and name of each child of the given root row.
	 */
	private void getChildenItem(int position) {
		fl_child.setVisibility(View.VISIBLE);
		fl_child_frame.setVisibility(View.GONE);

		// Callers pass only positions whose child list is non-null and non-empty.
		ArrayList<Category> subList = childens.get(position);
		childlist = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < subList.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			Category c = subList.get(i);
			map.put("id", c.id);
			map.put("name", c.name);
			childlist.add(map);
		}
		CategoryListAdapter adapters = new CategoryListAdapter(
				ShopGoodsListActivity.this, childlist);
		childList.setAdapter(adapters);
	}

	/**
	 * Opens GoodsInfoActivity for the tapped goods, passing its id as "good_id".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent(ShopGoodsListActivity.this, GoodsInfoActivity.class);
		// The grid position indexes goodsModel.goodsList, the list the adapter was built on.
		it.putExtra("good_id", goodsModel.goodsList.get(position).id);
		startActivity(it); 
	}

}
