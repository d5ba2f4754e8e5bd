/*
 * Shows one shop's goods as a paged, pull-to-refresh list, with a keyword search, sales and price
 * sort toggles and a category popup. onCreateAfter reads the screen size, then init() parses the
 * intent extras and binds views, initData() registers the activity with GoodsModel and requests
 * the first page, and initListview() wires the list callbacks. Every request goes through
 * goodsModel.getShopGoodsListData under one API code, and OnMessageResponse handles replies tagged
 * with that code by rebuilding or refreshing the adapter and switching load-more on or off.
 * orderId, keyword, cate_id, the two order strings and the page counter are shared state: click
 * handlers set them, and onRefresh and onLoadMore rebuild request parameters from them.
 */
package com.velbetec.jhdj.goods.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.UrlCode;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.goods.model.GoodsModel;
import com.velbetec.jhdj.goods.ui.adapter.CategoryListAdapter;
import com.velbetec.jhdj.goods.ui.adapter.FenleiAdapter;
import com.velbetec.jhdj.goods.ui.adapter.GoodsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 
 * 商家商品列表
 */
public class ShopGoodssListActivity extends CommonActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	// 商家id
	private String shopId;
	private LinearLayout activityView;
	private ImageButton titleBackBtn;
	private EditText titleSearchEt;
	private ImageButton titleSearchBtn;
	private Button titleMenuBtn;
	private LinearLayout ll_fenlei;
	private RelativeLayout Screening_rl;
	private RelativeLayout zhRl;
	private RelativeLayout xlRl;
	private ImageView xlIv;
	private RelativeLayout jgRl;
	private ImageView jgIv;
	private MyListView goodsListView;
	private GoodsListAdapter goodsAdapter;
	private FenleiAdapter fenleiAdapter;
	/**
	 * API code passed with every goods request and checked in OnMessageResponse to pick out this
	 * screen's replies.
	 */
	private String shopGoodsListApiCode = "/store/search";
	private GoodsModel goodsModel;
	private int width;
	private int height;
	private PopupWindow mPopWin;
	private LinearLayout layout;
	private ListView rootList;
	private ListView childList;
	private FrameLayout fl_child;
	// 按销量排序
	private String orderXl = "sales asc";
	// 按价格排序
	private String orderJg = "price asc";
	// 排序标识
	private int orderId = 0;
	/**
	 * Search text, stored URL-encoded by the search button; the sort buttons resend it only when
	 * it is non-empty.
	 */
	private String keyword;
	/**
	 * Category filter; the search and reset buttons null it, and requests carry it only when set,
	 * except in mode 4, which sends it as is.
	 */
	private String cate_id;
	/**
	 * Category selection handed to FenleiAdapter; the all-categories entry resets it to an empty
	 * string.
	 */
	private String cates = "";
	private LinearLayout fenleiView;
	private TextView fenleiAllTv;
	/**
	 * Categories parsed from the shop_cates extra, feeding both the popup rows and FenleiAdapter.
	 */
	private ArrayList<Category> shopCategorys;

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		// Screen size is read before init() because showPopupWindow(), posted from init(), sizes
		// the popup from width and height.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度（像素）
		height = metric.heightPixels; // 屏幕高度（像素）
		init();
		initData();
		initListview();
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {
		// Only replies tagged with this screen's API code are handled; both the pull-down and
		// pull-up indicators are stopped whichever gesture started the request.
		if (apiCode == shopGoodsListApiCode) {
			goodsListView.stopRefresh();
			goodsListView.stopLoadMore();
			// Page 1 or lower gets a fresh adapter over goodsModel.goodsList, replacing older
			// results; later pages only notify the existing adapter, so the list shows whatever
			// goodsModel.goodsList holds at that point.
			if (goodsModel.shopGoodsPagination.currentPage <= 1) {
				goodsAdapter = new GoodsListAdapter(this,
						goodsModel.goodsList);
				goodsListView.setAdapter(goodsAdapter);
			} else {
				goodsAdapter.notifyDataSetChanged();
			}
			// Load-more stays on only while pages remain: with currentPage 3 and pageCount 3 it is
			// switched off, with currentPage 2 of 3 it stays on.
			if (goodsModel.shopGoodsPagination.currentPage >= goodsModel.shopGoodsPagination.pageCount) {
				goodsListView.setPullLoadEnable(false);
			} else {
				goodsListView.setPullLoadEnable(true);
			}

		}

	}

	@Override
	public void onRefresh(int id) {
		LogUtil.e("---------刷新");
		// Refresh restarts from page 1; the post-increment below sends "1" and leaves page at 2
		// for the next onLoadMore.
		page = 1;
		HashMap<String, String> param = new HashMap<String, String>();
		// orderId selects the parameter set: 0 sends no filter, 1 and 2 send keyword and cate_id
		// when non-empty plus the sales or price order, 3 sends only the keyword and drops the
		// category, 4 sends only the category and drops the keyword.
		switch (orderId) {
		case 0:
			break;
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
		}
		param.put("id", shopId);
		param.put("page", page++ + "");
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
				.getString("JSESSIONID", ""));
		// Apart from the page reset, passing true here instead of false is the only difference
		// from the request onLoadMore sends.
		goodsModel.getShopGoodsListData(shopGoodsListApiCode, param, true);
	}

	@Override
	public void onLoadMore(int id) {
		LogUtil.e("---------翻页");
		// Builds the same parameters as onRefresh from the current filters but keeps the page
		// counter, so after a refresh that sent page 1, the next two calls send pages 2 and 3.
		HashMap<String, String> param = new HashMap<String, String>();
		switch (orderId) {
		case 0:
			break;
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
		}
		param.put("id", shopId);
		param.put("page", page++ + "");
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
				.getString("JSESSIONID", ""));
		goodsModel.getShopGoodsListData(shopGoodsListApiCode, param, false);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the screen; repeated events from a held key fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Each click builds a fresh parameter map; every branch that requests data resets page to
		// 1, sends "1" and leaves page at 2 for load-more.
		HashMap<String, String> param = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.title_search_btn:
			// The search text is URL-encoded before being stored, and orderId 3 makes later
			// refresh and load-more calls repeat this keyword-only search.
			keyword = UrlCode.toURLEncoded(titleSearchEt.getText().toString());
			orderId = 3;
			// Both sort icons and order strings return to their defaults, so a new search starts
			// unsorted.
			xlIv.setImageResource(R.drawable.jiage);
			jgIv.setImageResource(R.drawable.jiage);
			orderXl = "sales asc";
			orderJg = "price asc";
			cate_id = null;
			page = 1;
			param.clear();
			param.put("keyword", keyword);
			param.put("id", shopId);
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
					.getString("JSESSIONID", ""));
			goodsModel.getShopGoodsListData(shopGoodsListApiCode, param, true);
			break;
		case R.id.fenlei_all_tv:
			// Clears every filter and sort, including the category selection in cates, and reloads
			// the unfiltered first page.
			orderId = 0;
			xlIv.setImageResource(R.drawable.jiage);
			jgIv.setImageResource(R.drawable.jiage);
			orderXl = "sales asc";
			orderJg = "price asc";
			keyword = null;
			cate_id = null;
			cates = "";
			fenleiAdapter = new FenleiAdapter(this, shopCategorys, cates);
			page = 1;
			param.put("id", shopId);
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
					.getString("JSESSIONID", ""));
			goodsModel.getShopGoodsListData(shopGoodsListApiCode, param, true);
			break;
		case R.id.zh_rl:
			// Same reset as the all-categories entry, except that cates and fenleiAdapter are left
			// as they are.
			orderId = 0;
			xlIv.setImageResource(R.drawable.jiage);
			jgIv.setImageResource(R.drawable.jiage);
			orderXl = "sales asc";
			orderJg = "price asc";
			keyword = null;
			cate_id = null;
			page = 1;
			param.put("id", shopId);
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
					.getString("JSESSIONID", ""));
			goodsModel.getShopGoodsListData(shopGoodsListApiCode, param, true);
			break;
		case R.id.xl_rl:
			orderId = 1;
			// Tapping the sales header toggles its direction, starting from the default "sales
			// asc": the first tap sends "sales desc" with the jiage_xia icon, the next sends
			// "sales asc" with jiage_shang. The price order and icon are reset so only one column
			// shows a direction.
			if (orderXl.equals("sales desc")) {
				orderXl = "sales asc";
				orderJg = "price asc";
				xlIv.setImageResource(R.drawable.jiage_shang);
				jgIv.setImageResource(R.drawable.jiage);
			} else {
				orderXl = "sales desc";
				orderJg = "price asc";
				xlIv.setImageResource(R.drawable.jiage_xia);
				jgIv.setImageResource(R.drawable.jiage);
			}
			// The current keyword and category, when present, are kept so the sort applies to the
			// current results.
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", keyword);
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			page = 1;
			param.put("id", shopId);
			param.put("order", orderXl);
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
					.getString("JSESSIONID", ""));
			goodsModel.getShopGoodsListData(shopGoodsListApiCode, param, true);
			break;
		case R.id.jg_rl:
			orderId = 2;
			// Mirrors the sales toggle: the first tap on price sends "price desc", the next "price
			// asc", and the sales order and icon return to their defaults.
			if (orderJg.equals("price desc")) {
				orderJg = "price asc";
				orderXl = "sales asc";
				jgIv.setImageResource(R.drawable.jiage_shang);
				xlIv.setImageResource(R.drawable.jiage);
			} else {
				orderJg = "price desc";
				orderXl = "sales asc";
				jgIv.setImageResource(R.drawable.jiage_xia);
				xlIv.setImageResource(R.drawable.jiage);
			}
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", keyword);
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			page = 1;
			param.put("id", shopId);
			param.put("order", orderJg);
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
					.getString("JSESSIONID", ""));
			goodsModel.getShopGoodsListData(shopGoodsListApiCode, param, true);
			break;

		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		// shop_id is sent as the "id" parameter on every request this screen makes.
		shopId = getIntent().getStringExtra("shop_id");
		LogUtil.e("shopId:" + shopId);
		Gson gson = new Gson();
		// shop_cates must hold a JSON array of Category, because showPopupWindow() reads its size
		// as soon as the screen shows.
		shopCategorys = gson
				.fromJson(getIntent().getStringExtra("shop_cates"),
						new TypeToken<ArrayList<Category>>() {
						}.getType());
		activityView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.shopgoodslistactivity, null);
		setContentView(activityView);
		titleBackBtn = (ImageButton) activityView
				.findViewById(R.id.title_back_btn);
		titleSearchEt = (EditText) activityView
				.findViewById(R.id.title_search_et);
		titleSearchBtn = (ImageButton) activityView
				.findViewById(R.id.title_search_btn);
		titleMenuBtn = (Button) activityView.findViewById(R.id.title_menu_btn);
		Screening_rl = (RelativeLayout) activityView
				.findViewById(R.id.Screening_rl);
		goodsListView = (MyListView) activityView
				.findViewById(R.id.goods_listview);
		ll_fenlei = (LinearLayout) activityView.findViewById(R.id.ll_fenlei);
		// The popup needs ll_fenlei in the window, so it is shown once the view is attached.
		ll_fenlei.post(new Runnable() {
			@Override
			public void run() {
				showPopupWindow();
			}
		});
		titleSearchBtn.setOnClickListener(this);
		titleBackBtn.setOnClickListener(this);
		titleMenuBtn.setOnClickListener(this);
		titleSearchEt.setFocusable(true);
		Screening_rl.setOnClickListener(this);
		zhRl = (RelativeLayout) activityView.findViewById(R.id.zh_rl);
		xlRl = (RelativeLayout) activityView.findViewById(R.id.xl_rl);
		xlIv = (ImageView) activityView.findViewById(R.id.xl_iv);
		jgRl = (RelativeLayout) activityView.findViewById(R.id.jg_rl);
		jgIv = (ImageView) activityView.findViewById(R.id.jg_iv);
		zhRl.setOnClickListener(this);
		xlRl.setOnClickListener(this);
		jgRl.setOnClickListener(this);
		// The category panel layout is inflated separately; only its all-categories entry gets
		// this activity as click listener.
		fenleiView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fenleifragment, null);
		fenleiAllTv = (TextView) fenleiView.findViewById(R.id.fenlei_all_tv);
		fenleiAllTv.setOnClickListener(this);
		fenleiAdapter = new FenleiAdapter(this,
				shopCategorys, cates);
	}

	/**
	 * 初始化 数据
	 */
	private void initData() {
		// The model is created once and this activity is added as its response listener before the
		// first request goes out.
		if (goodsModel == null) {
			goodsModel = new GoodsModel(this);
		}
		goodsModel.addResponseListener(this);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
				.getString("JSESSIONID", ""));
		param.put("id", shopId);
		// The first load sends only session, shop id and page, the same set as orderId 0, and
		// advances the page counter for the first load-more.
		param.put("page", page++ + "");
		goodsModel.getShopGoodsListData(shopGoodsListApiCode, param, true);
	}

	/**
	 * listview 开始刷新布局
	 */
	private void initListview() {
		// Both pull gestures start enabled; OnMessageResponse later turns load-more off when the
		// last page arrives.
		goodsListView.setPullLoadEnable(true);
		goodsListView.setPullRefreshEnable(true);
		goodsListView.setXListViewListener(this, 0);
		// The list shows no_data_ll in place of rows while its adapter is empty.
		View emptyView = findViewById(R.id.no_data_ll);
		goodsListView.setEmptyView(emptyView);
	}

	/**
	 * 显示pop窗口
	 */
	@SuppressLint("InflateParams")
	protected void showPopupWindow() {
		// Each category becomes a map holding its id and value, the row format CategoryListAdapter
		// is given.
		List<HashMap<String, Object>> fatherLisr = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < shopCategorys.size(); i++) {
			Category category = shopCategorys.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", category.id);
			map.put("value", category.value);
			fatherLisr.add(map);
		}
		layout = (LinearLayout) LayoutInflater.from(ShopGoodssListActivity.this).inflate(
				R.layout.popu_category, null);
		rootList = (ListView) layout.findViewById(R.id.lv_father);
		CategoryListAdapter adapter = new CategoryListAdapter(this, fatherLisr);
		rootList.setAdapter(adapter);
		fl_child = (FrameLayout) layout.findViewById(R.id.fl_child);
		childList = (ListView) layout.findViewById(R.id.lv_chrild);

		// 设置背景框弹窗宽高
		mPopWin = new PopupWindow(layout, width, height * 1 / 2, true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.setFocusable(true);
		// A background drawable is set so that touches outside the focusable popup can dismiss it.
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		// The popup drops below ll_fenlei, offset 5 pixels right and 1 pixel down.
		mPopWin.showAsDropDown(ll_fenlei, 5, 1);
		mPopWin.update();
	}
}
