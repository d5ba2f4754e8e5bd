/*
 * Shows a pageable goods list that can be searched, sorted by sales or price, and narrowed with a
 * slide-out filter drawer. Every query goes through goodsModel.getGoodsListData. Its parameter map
 * is rebuilt each time from the activity's fields: keyword, cate_id, scaningCode, brand, price,
 * attribute strings and sort order. Results come back through OnMessageResponse, which binds or
 * refreshes the list adapter and the paging state. orderId records which kind of query ran last,
 * so pull-to-refresh and load-more rebuild the same parameters, while picks in the drawer only
 * change fields until 确定 sends them. Setup must run init before initData, initListview and
 * initSearchPopWindow, which use the views and model init creates.
 */
package com.velbetec.jhdj.goods.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbetec.core.util.DensityUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.UrlCode;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.goods.model.GoodsModel;
import com.velbetec.jhdj.goods.model.domain.Filter;
import com.velbetec.jhdj.goods.ui.adapter.FenleiBrandAdapter;
import com.velbetec.jhdj.goods.ui.adapter.FenleiCategoryAdapter;
import com.velbetec.jhdj.goods.ui.adapter.FenleiPriceAdapter;
import com.velbetec.jhdj.goods.ui.adapter.GoodsFenleiAdapter;
import com.velbetec.jhdj.goods.ui.adapter.GoodsListAdapter;
import com.velbetec.jhdj.profile.ui.adapter.SearchPopAdapter;
import com.velbetec.jhdj.shop.ui.activity.ShopListActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 商品列表界面
 */
public class GoodsListActivity extends CommonActivity implements View.OnClickListener, XListView.IXListViewListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener, AdapterView.OnItemClickListener {
	
	public final static String FILTER = "filter";
	public final static String CATEGORY_ID = "category_id";
	public final static String KEYWORD = "keyword";
	public final static String TITLE = "title";
	
	private LinearLayout activityView;
	/**返回按钮*/
	private ImageButton titleBackBtn;
	/**搜索按钮*/
	private ImageButton titleSearchBtn;
	/**搜索编辑框*/
	private EditText titleSearchEt;
	/**分类按钮*/
	private Button titleCategoryBtn;
	/**商品综合*/
	private RelativeLayout zhRl;
	/**销量*/
	private RelativeLayout xlRl;
	private ImageView xlIv;
	/**价格*/
	private RelativeLayout jgRl;
	private ImageView jgIv;
	private TextView filter_title_tabone;
	private TextView filter_title_tabtwo;
	private TextView filter_title_tabthree;
	
	private MyListView goodsListView;
	private GoodsListAdapter goodsAdapter;
	private GoodsModel goodsModel;
	/**
	 * Request paths. goodsListApiCode and searchGoodsApiCode hold the same path, and Search
	 * compares selectApiCode against the three search paths with equals to choose where the typed
	 * text goes.
	 */
	private String goodsListApiCode = "/goods/list";
	private String searchGoodsApiCode = "/goods/list";
	private String searchShopApiCode = "/store/list";
	private String searchGroupByApiCode = "/groupbuy/all";
	
	/**当前选择的筛选类型 1:分类 2:品牌 3:价格 4:属性*/
	private int goodsPropType = 0;
	/**类目id*/
	private String cate_id;
	/**搜索关键字*/
	private String keyword;
	/**扫码关键字*/
	private String scaningCode;
	
	/**
	 * Sort clauses, sent URL-encoded as the order parameter. The 销量 and 价格 tabs flip them between
	 * asc and desc, and each tab resets the other clause to asc.
	 */
	private String orderXl = "sales asc";
	private String orderJg = "price asc";
	/**查询排序条件id 0默认 1:销量 2:价格 3:搜索关键词, 4:属性条件*/
	private int orderId = 0;
	
	/**
	 * props collects pid:vid:value; entries for the attribute adapter, and searchProps collects
	 * the matching pid:vid; entries for the request. Both fill up in onChildClick and are emptied
	 * after 确定 or 取消.
	 */
	private String props = "";
	private String searchProps = "";
	/**已确定的属性筛选条件*/
	private String filterProps = "";
	/**
	 * price holds "min - max" from the chosen range, and brand holds the chosen brand name. They
	 * are sent by the 确定 button and by refresh or load-more in filter mode (orderId 4).
	 */
	private String price;
	private String brand;
	/**
	 * Overlay drawer at the end edge. Its content is the whole list layout, and its menu view is
	 * swapped between shaiXuanView and shaiXuanSelectView.
	 */
	private MenuDrawer mDrawer;
	
	/**筛选条件布局容器*/
	private LinearLayout shaiXuanView;
	private TextView searchTypeTv;
	/**搜索条件弹出框*/
	private PopupWindow searchPop;
	private ListView searchPopLv;
	private LayoutInflater inflater;
	private List<String> searchPops;
	/**正在选择查找类型apiCode*/
	private String selectApiCode;
	
	/*-----------------------  展开分类界面    --------------------------*/
	private GoodsFenleiAdapter fenleiAdapter;
	private ExpandableListView shaixuanListView;
	private Button fenleiOkBtn;
	private Button fenleiCancelBtn;
	private TextView categoryFenleiTv;
	private TextView brandFenleiTv;
	private TextView priceFenleiTv;
	
	/*-----------------------  二级分类条件选择界面    --------------------------*/
	private FenleiCategoryAdapter fenleiCategoryAdapter;
	private FenleiBrandAdapter fenleiBrandAdapter;
	private FenleiPriceAdapter fenleiPriceAdapter;
	private LinearLayout shaiXuanSelectView;
	private TextView selectFenleiTitleTv;
	private Button selectFenleiBackBtn;
	private ListView shaixuanSelectLv;
	
	private TextView goodsNoTipTv;
	private LinearLayout goodslist_no_data_ll;
	
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initData();
		initListview();
		initSearchPopWindow();
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {
		if (apiCode == goodsListApiCode) {
			// The empty-result layout is updated only for the first page, so an empty later page
			// leaves it as it was.
			if (page==1) {
				if (goodsModel.goodsList == null || goodsModel.goodsList.size() == 0) {
					goodslist_no_data_ll.setVisibility(View.VISIBLE);
				}else{
					goodslist_no_data_ll.setVisibility(View.GONE);
				}
			}
			
			// Both pull indicators are stopped whichever gesture started the request.
			goodsListView.stopRefresh();
			goodsListView.stopLoadMore();
			// Page 1 (or less) builds a fresh adapter over goodsModel.goodsList. Later pages only
			// notify the existing adapter, so their rows must already be in the list that adapter
			// was built with.
			if (goodsModel.goodsPagination.currentPage <= 1) {
				goodsAdapter = new GoodsListAdapter(this, goodsModel.goodsList);
				goodsListView.setAdapter(goodsAdapter);
			}else{
				goodsAdapter.notifyDataSetChanged();
			}
			// Load-more stays enabled only while pages remain; for example, currentPage 3 with
			// pageCount 3 disables it.
			if (goodsModel.goodsPagination.currentPage >= goodsModel.goodsPagination.pageCount) {
				goodsListView.setPullLoadEnable(false);
			}else{
				goodsListView.setPullLoadEnable(true);
			}
			// The tip is shown whenever hasGoods is present at all, whatever its value; nothing in
			// this class hides it again.
			if (goodsModel.hasGoods != null) {
				goodsNoTipTv.setVisibility(View.VISIBLE);
			}
			// Filter headers with no data are hidden. No code in this class sets them visible
			// again, so a header hidden once stays hidden.
			if (goodsModel.goodsCategories == null || goodsModel.goodsCategories.size() <= 0) {
				categoryFenleiTv.setVisibility(View.GONE);
			}
			if (goodsModel.goodsBrands == null || goodsModel.goodsBrands.size() <= 0) {
				brandFenleiTv.setVisibility(View.GONE);
			}
			if (goodsModel.goodsPrice == null || goodsModel.goodsPrice.size() <= 0) {
				priceFenleiTv.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		LogUtil.e("---------刷新");
		page = 1;
		HashMap<String, String> param = new HashMap<String, String>();
		
		// Modes 0 to 2 send the same base filters (keyword, category, barcode); modes 1 and 2 add
		// the current sort clause.
		switch (orderId) {
		case 0://默认排序
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", UrlCode.toURLEncoded(keyword));
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id",cate_id);
			}
			if (scaningCode != null && !scaningCode.isEmpty()) {
				param.put("barcode", scaningCode);
			}
			break;
		case 1://销量排序
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", UrlCode.toURLEncoded(keyword));
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			if (scaningCode != null && !scaningCode.isEmpty()) {
				param.put("barcode", scaningCode);
			}
			param.put("order",UrlCode.toURLEncoded(orderXl));
			break;
		case 2://价格排序
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", UrlCode.toURLEncoded(keyword));
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			if (scaningCode != null && !scaningCode.isEmpty()) {
				param.put("barcode", scaningCode);
			}
			param.put("order",UrlCode.toURLEncoded(orderJg));
			break;
		case 3://搜索关键词
			// Keyword-search mode sends only the keyword and also clears cate_id, so category,
			// barcode and sort are dropped.
			cate_id = null;
			param.put("keyword", UrlCode.toURLEncoded(keyword));
			break;
		// Filter mode sends what 确定 sends: barcode, keyword, category, brand, price and attributes.
		case 4://筛选条件
			if (scaningCode != null && !scaningCode.isEmpty()) {
				param.put("barcode", scaningCode);
			}
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", UrlCode.toURLEncoded(keyword));
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			if (brand != null && !brand.isEmpty()) {
				param.put("brand", UrlCode.toURLEncoded(brand));
			}
			if(price != null && !price.isEmpty()){
				param.put("price", UrlCode.toURLEncoded(price));
			}
			if (filterProps != null && !filterProps.isEmpty()) {
				// The attributes confirmed with 确定 already have the trailing ";" stripped.
				param.put("props", filterProps);
			}
			break;
		default:
			break;
		}
		
		// Every request carries the page and the session id stored in app config. The last flag is
		// true for the first-page requests in this class and false only in onLoadMore.
		param.put("page", page+"");
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		goodsModel.getGoodsListData(goodsListApiCode, param,true);
			
	}

	@Override
	public void onLoadMore(int id) {
		// The counter is advanced before the parameters are built, so this request asks for the
		// page after the last one loaded.
		page++;
		LogUtil.e("---------翻页");
		HashMap<String, String> param = new HashMap<String, String>();
		
		switch (orderId) {
		case 0://默认排序
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", UrlCode.toURLEncoded(keyword));
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id",cate_id);
			}
			if (scaningCode != null && !scaningCode.isEmpty()) {
				param.put("barcode", scaningCode);
			}
			break;
		case 1://销量排序
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", UrlCode.toURLEncoded(keyword));
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			if (scaningCode != null && !scaningCode.isEmpty()) {
				param.put("barcode", scaningCode);
			}
			param.put("order",UrlCode.toURLEncoded(orderXl));
			break;
		case 2://价格排序
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", UrlCode.toURLEncoded(keyword));
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			if (scaningCode != null && !scaningCode.isEmpty()) {
				param.put("barcode", scaningCode);
			}
			param.put("order",UrlCode.toURLEncoded(orderJg));
			break;
		case 3://搜索关键词
			cate_id = null;
			param.put("keyword", UrlCode.toURLEncoded(keyword));
			break;
		case 4://筛选条件
			if (scaningCode != null && !scaningCode.isEmpty()) {
				param.put("barcode", scaningCode);
			}
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", UrlCode.toURLEncoded(keyword));
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			if (brand != null && !brand.isEmpty()) {
				param.put("brand", UrlCode.toURLEncoded(brand));
			}
			if(price != null && !price.isEmpty()){
				param.put("price", UrlCode.toURLEncoded(price));
			}
			if (filterProps != null && !filterProps.isEmpty()) {
				param.put("props", filterProps);
			}
			break;
		default:
			break;
		}
		
		param.put("page", page+"");
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		goodsModel.getGoodsListData(goodsListApiCode, param,false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Requiring a repeat count of 0 ignores auto-repeat from a held key. Back closes an open
		// drawer first and finishes the activity only when the drawer is shut, and the event is
		// consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (mDrawer.isMenuVisible()) {
				mDrawer.closeMenu();
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public void onClick(View v) {
		// One map serves every branch. The branches that send a request fill it from the current
		// fields.
		HashMap<String, String> param = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.title_back_btn:
			// 返回
			LogUtil.e("isMenuShow:" + mDrawer.isMenuVisible());
			if (mDrawer.isMenuVisible()) {
				mDrawer.closeMenu();
			} else {
				finish();
			}
			break;
		case R.id.title_search_btn:
			//搜索
			Search();
			break;
		case R.id.title_category_btn:
			// The category button opens the drawer on the attribute view.
			initFenleiSelectView(4);
			break;
		case R.id.search_type_tv:
			searchPop.showAsDropDown(searchTypeTv);
			break;
		case R.id.zh_rl:
			// The 综合 tab returns to default order. Both arrows and both clauses are reset, and the
			// request carries no order parameter.
			filter_title_tabone.setTextColor(Color.parseColor("#db5054"));
			filter_title_tabtwo.setTextColor(Color.parseColor("#000000"));
			filter_title_tabthree.setTextColor(Color.parseColor("#000000"));
			
			param.clear();
			orderId = 0;
			xlIv.setImageResource(R.drawable.jiage);
			jgIv.setImageResource(R.drawable.jiage);
			orderXl = "sales asc";
			orderJg = "price asc";
			
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", UrlCode.toURLEncoded(keyword));
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			if (scaningCode != null && !scaningCode.isEmpty()) {
				param.put("barcode", scaningCode);
			}
			page = 1;
			
			param.put("page", page + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			goodsModel.getGoodsListData(goodsListApiCode, param,true);
			break;
		case R.id.xl_rl:
			filter_title_tabone.setTextColor(Color.parseColor("#000000"));
			filter_title_tabtwo.setTextColor(Color.parseColor("#db5054"));
			filter_title_tabthree.setTextColor(Color.parseColor("#000000"));
			
			param.clear();
			// The first tap after a reset sends "sales desc" with the down arrow, the next tap
			// sends "sales asc" with the up arrow, and so on. Brand, price and attribute filters
			// are not sent, and orderId leaves filter mode, so changing the sort drops them.
			orderId = 1;
			if (orderXl.equals("sales desc")) {// 降序
				orderXl = "sales asc";
				orderJg = "price asc";
				xlIv.setImageResource(R.drawable.jiage_shang);
				jgIv.setImageResource(R.drawable.jiage);
			} else {// 升序
				orderXl = "sales desc";
				orderJg = "price asc";
				xlIv.setImageResource(R.drawable.jiage_xia);
				jgIv.setImageResource(R.drawable.jiage);
			}
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", UrlCode.toURLEncoded(keyword));
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			if (scaningCode != null && !scaningCode.isEmpty()) {
				param.put("barcode", scaningCode);
			}
			page = 1;
			param.put("order", UrlCode.toURLEncoded(orderXl));
			param.put("page", page + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			goodsModel.getGoodsListData(goodsListApiCode, param,true);
			break;
		case R.id.jg_rl:
			filter_title_tabone.setTextColor(Color.parseColor("#000000"));
			filter_title_tabtwo.setTextColor(Color.parseColor("#000000"));
			filter_title_tabthree.setTextColor(Color.parseColor("#db5054"));
			
			param.clear();
			// Same toggle as the 销量 tab, applied to the price clause. The sales clause and arrow
			// are reset so that only one tab shows a direction.
			orderId = 2;
			if (orderJg.equals("price desc")) {// 降序
				orderJg = "price asc";
				orderXl = "sales asc";
				jgIv.setImageResource(R.drawable.jiage_shang);
				xlIv.setImageResource(R.drawable.jiage);
			} else {// 升序
				orderJg = "price desc";
				orderXl = "sales asc";
				jgIv.setImageResource(R.drawable.jiage_xia);
				xlIv.setImageResource(R.drawable.jiage);
			}
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", UrlCode.toURLEncoded(keyword));
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			if (scaningCode != null && !scaningCode.isEmpty()) {
				param.put("barcode", scaningCode);
			}
			page = 1;
			param.put("order", UrlCode.toURLEncoded(orderJg));
			param.put("page", page + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			goodsModel.getGoodsListData(goodsListApiCode, param,true);
			break;
		case R.id.fenlei_cancel_btn:
			// Clearing brand and price happens before the parameters are built, so the request
			// below only keeps barcode, keyword and cate_id.
			props = "";
			searchProps = "";
			filterProps = "";
			brand = "";
			price = "";
			
			if (goodsModel.goodsCategories == null || goodsModel.goodsCategories.size() <= 0) {
				categoryFenleiTv.setVisibility(View.GONE);
			}
			if (goodsModel.goodsBrands == null || goodsModel.goodsBrands.size() <= 0) {
				brandFenleiTv.setVisibility(View.GONE);
			}
			if (goodsModel.goodsPrice == null || goodsModel.goodsPrice.size() <= 0) {
				priceFenleiTv.setVisibility(View.GONE);
			}
			
			// Labels go back to their plain names and list colour, undoing the red text and chosen
			// value set in onItemClick.
			categoryFenleiTv.setText("分类");
			categoryFenleiTv.setTextColor(getResources().getColor(R.color.app_list_bg));
			brandFenleiTv.setText("品牌");
			brandFenleiTv.setTextColor(getResources().getColor(R.color.app_list_bg));
			priceFenleiTv.setText("价格");
			priceFenleiTv.setTextColor(getResources().getColor(R.color.app_list_bg));
			
			// Each adapter is rebuilt with the cleared selection. The three calls on
			// shaixuanSelectLv replace one another, so the price adapter stays attached until
			// initFenleiSelectView sets another.
			fenleiCategoryAdapter = new FenleiCategoryAdapter(this, goodsModel.goodsCategories, cate_id);
			shaixuanSelectLv.setAdapter(fenleiCategoryAdapter);
			fenleiBrandAdapter = new FenleiBrandAdapter(this, goodsModel.goodsBrands, brand);
			shaixuanSelectLv.setAdapter(fenleiBrandAdapter);
			fenleiPriceAdapter = new FenleiPriceAdapter(this, goodsModel.goodsPrice, price);
			shaixuanSelectLv.setAdapter(fenleiPriceAdapter);
			fenleiAdapter = new GoodsFenleiAdapter(this, goodsModel.goodsProps, props);
			shaixuanListView.setAdapter(fenleiAdapter);
			
			if (scaningCode != null && !scaningCode.isEmpty()) {
				param.put("barcode", scaningCode);
			}
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", UrlCode.toURLEncoded(keyword));
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			if (brand != null && !brand.isEmpty()) {
				param.put("brand", UrlCode.toURLEncoded(brand));
			}
			if(price != null && !price.isEmpty()){
				param.put("price", UrlCode.toURLEncoded(price));
			}
			if (searchProps != null && !searchProps.isEmpty()) {
				if (searchProps.substring(searchProps.length()- 1).equals(";")) {
					searchProps = props.substring(0, searchProps.length() - 1);
				}
				param.put("props", searchProps);
			}
			
			page = 1;
			param.put("page", page + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			goodsModel.getGoodsListData(goodsListApiCode, param,true);
			
			// orderId is left unchanged. A later refresh in filter mode therefore sends the same
			// reduced set, because brand, price and filterProps are now empty.
			props = "";
			searchProps = "";
			mDrawer.closeMenu();
			break;
		case R.id.fenlei_ok_btn:
			param.clear();
			// Entering filter mode makes refresh and load-more resend these same filters.
			orderId = 4;
			if (scaningCode != null && !scaningCode.isEmpty()) {
				param.put("barcode", scaningCode);
			}
			if (keyword != null && !keyword.isEmpty()) {
				param.put("keyword", UrlCode.toURLEncoded(keyword));
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("cate_id", cate_id);
			}
			if (brand != null && !brand.isEmpty()) {
				param.put("brand", UrlCode.toURLEncoded(brand));
			}
			if(price != null && !price.isEmpty()){
				param.put("price", UrlCode.toURLEncoded(price));
			}
			if (searchProps != null && !searchProps.isEmpty()) {
				// The trailing separator is stripped before sending, so "12:5;7:3;" becomes
				// "12:5;7:3".
				if (searchProps.substring(searchProps.length()- 1).equals(";")) {
					searchProps = searchProps.substring(0, searchProps.length() - 1);
				}
				param.put("props", searchProps);
			}
			page = 1;
			param.put("page", page + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			goodsModel.getGoodsListData(goodsListApiCode, param,true);
			
			// The confirmed string is kept in filterProps for refresh and load-more. The working
			// strings are reset, so the next drawer session starts with nothing selected.
			filterProps = searchProps;
			props = "";
			searchProps = "";
			mDrawer.closeMenu();
			break;
		case R.id.goods_fenlei_cate_tv:
			// Header taps open the single-list selection for category (1), brand (2) or price (3).
			// The back button of that view returns to the attribute view (4).
			initFenleiSelectView(1);
			break;
			case R.id.goods_fenlei_brand_tv:
			initFenleiSelectView(2);
			break;
		case R.id.goods_fenlei_price_tv:
			initFenleiSelectView(3);
			break;
		case R.id.fenlei_select_back_btn:
			initFenleiSelectView(4);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Runs the search typed in the title box according to selectApiCode. Goods are queried in
	 * place in keyword mode, while the shop and group-buy searches start another activity and
	 * finish this one.
	 */
	private void Search(){
		HashMap<String, String> param = new HashMap<String, String>();
		try {
			Filter filter = new Filter();
			filter.keywords = titleSearchEt.getText().toString();
			Bundle bundle = new Bundle();
			if (selectApiCode.equals(searchGoodsApiCode)) {
				
				orderId = 3;
				keyword = filter.keywords;
				if (keyword != null && !keyword.isEmpty()) {
					param.put("keyword", (UrlCode.toURLEncoded(keyword)));
				}else{
					// An empty box still sends an empty keyword, and cate_id is cleared, so goods
					// are listed without a keyword, category or barcode.
					param.put("keyword", "");
				}
				
				cate_id = null;
				page = 1;
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				goodsModel.getGoodsListData(goodsListApiCode, param, true);
				
			}else if (selectApiCode.equals(searchShopApiCode)) {
				// Only the shop search passes the typed text on, as a Filter serialised to JSON
				// under FILTER. A JSONException from toJson is caught below and ignored, and the
				// group-buy start gets an empty bundle.
				bundle.putString(FILTER, filter.toJson().toString());
				startActivity(ShopListActivity.class,bundle);
				this.finish();
			}else if (selectApiCode.equals(searchGroupByApiCode)) {
				startActivity(GroupBuyGoodsListActivity.class,bundle);
				this.finish();
			}
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Reads the FILTER extra as JSON, using the keys category_id, keywords and scaningCode. Each
	 * value is copied from the raw object only when the parsed Filter holds a non-empty value. A
	 * JSONException leaves all three fields null, so the first request has no filters.
	 */
	private void init()
	{
		try {
			String str = getIntent().getStringExtra(FILTER);
			Filter filter = new Filter();
			JSONObject obj = new JSONObject(str);
			filter.fromJson(obj);
			if (filter.category_id != null && !filter.category_id.toString().isEmpty()) {
				cate_id = obj.get("category_id").toString();
			}
			if (filter.keywords != null && !filter.keywords.toString().isEmpty()) {
				keyword = obj.get("keywords").toString();
			}
			if (filter.scaningCode != null && !filter.scaningCode.toString().isEmpty()) {
				scaningCode = obj.get("scaningCode").toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.e("keyword:"+keyword);
		// The layout is inflated by hand rather than set as the activity content, because
		// initFenleiView gives it to the drawer as its content view.
		activityView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.goodslistactivity, null);
		titleBackBtn = (ImageButton) activityView.findViewById(R.id.title_back_btn);
		titleSearchEt = (EditText) activityView.findViewById(R.id.title_search_et);
		titleSearchBtn = (ImageButton) activityView.findViewById(R.id.title_search_btn);
		titleCategoryBtn = (Button) activityView.findViewById(R.id.title_category_btn);
		goodsListView = (MyListView) activityView.findViewById(R.id.goods_listview);
		goodslist_no_data_ll= (LinearLayout)activityView.findViewById(R.id.goodslist_no_data_ll);
		
		searchTypeTv = (TextView) activityView.findViewById(R.id.search_type_tv);
		
		titleSearchBtn.setOnClickListener(this);
		titleCategoryBtn.setOnClickListener(this);
		titleBackBtn.setOnClickListener(this);
		searchTypeTv.setOnClickListener(this);
		
		// Searches go to goods until the type popup changes this.
		selectApiCode = searchGoodsApiCode;
		
		zhRl = (RelativeLayout) activityView.findViewById(R.id.zh_rl);
		xlRl = (RelativeLayout) activityView.findViewById(R.id.xl_rl);
		xlIv = (ImageView) activityView.findViewById(R.id.xl_iv);
		jgRl = (RelativeLayout) activityView.findViewById(R.id.jg_rl);
		jgIv = (ImageView) activityView.findViewById(R.id.jg_iv);
		goodsNoTipTv = (TextView) activityView.findViewById(R.id.goods_no_tip_tv);
		filter_title_tabone = (TextView)activityView.findViewById(R.id.filter_title_tabone);
		filter_title_tabtwo = (TextView)activityView.findViewById(R.id.filter_title_tabtwo);
		filter_title_tabthree = (TextView)activityView.findViewById(R.id.filter_title_tabthree);
		
		zhRl.setOnClickListener(this);
		xlRl.setOnClickListener(this);
		jgRl.setOnClickListener(this);
		
		inflater = LayoutInflater.from(this);
		
		// This must run after activityView is inflated, because the drawer is attached with
		// activityView as its content.
		initFenleiView();
		initFenleiSelectView();
		
		// The keyboard's search action hides the keyboard and runs Search. Other actions return
		// false, so their default handling continues.
		titleSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(titleSearchEt.getWindowToken(), 0);
					Search();
					flag = true;
				}
				return flag;
			}
		});
		
	}

	/**
	 * Creates the model only once and registers this activity for its responses. It then requests
	 * page 1 with whatever init read from the intent, sending no order parameter, which matches
	 * orderId 0.
	 */
	private void initData() {
		if (goodsModel == null) {
			goodsModel = new GoodsModel(this);
		}
		goodsModel.addResponseListener(this);
		page = 1;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		if (keyword != null && !keyword.isEmpty()) {
			param.put("keyword", UrlCode.toURLEncoded(keyword));
		}
		if (cate_id != null && !cate_id.isEmpty()) {
			param.put("cate_id", cate_id);
		}
		if (scaningCode != null && !scaningCode.isEmpty()) {
			param.put("barcode", scaningCode);
		}
		param.put("page", page+"");
		goodsModel.getGoodsListData(goodsListApiCode, param,true);
	}
	
	private void initListview() {
		goodsListView.setPullLoadEnable(true);
		goodsListView.setPullRefreshEnable(true);
		goodsListView.setXListViewListener(this, 0);
		View emptyView = findViewById(R.id.no_data_ll);
		goodsListView.setEmptyView(emptyView);
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		
		// 同一属性已选过时先移除旧的取值
		String pid = String.valueOf(goodsModel.goodsProps.get(groupPosition).value.get(childPosition).pid);
		props = removeProp(props, pid);
		searchProps = removeProp(searchProps, pid);
		
		props += goodsModel.goodsProps.get(groupPosition).value.get(childPosition).pid + ":" + goodsModel.goodsProps.get(groupPosition).value.get(childPosition).vid + ":" + goodsModel.goodsProps.get(groupPosition).value.get(childPosition).proValue + ";";
		searchProps += goodsModel.goodsProps.get(groupPosition).value.get(childPosition).pid + ":" + goodsModel.goodsProps.get(groupPosition).value.get(childPosition).vid + ";";
		
		parent.collapseGroup(groupPosition);
		initFenleiSelectView(4);
		
		return false;
	}
	
	/**
	 * Removes the entry with the given pid from a ";"-separated string, or returns the string
	 * unchanged if there is none. The ";" prefix lets the first entry match and stops pid 2 from
	 * matching 12. Because entry is one character longer than str, start is where the match begins
	 * in str and end points just past its ";". For example, str "12:5;7:3;" with pid 7 gives start
	 * 5, end 9 and the result "12:5;".
	 */
	private String removeProp(String str, String pid) {
		String entry = ";" + str;
		int start = entry.indexOf(";" + pid + ":");
		if (start < 0) {
			return str;
		}
		int end = entry.indexOf(";", start + 1);
		return str.substring(0, start) + (end < 0 ? "" : str.substring(end));
	}
	
	/**
	 * Stores type in goodsPropType for onItemClick, then swaps the drawer menu. Types 1 to 3 fill
	 * the selection list with categories, brands or prices, passing the current choice to the
	 * adapter. Type 4 shows the attribute view and opens the drawer. When types 1 to 3 have no
	 * data, a toast is shown but the view still switches, and the list keeps the adapter it had
	 * before.
	 */
	private void initFenleiSelectView(int type) {
		goodsPropType = type;
		switch (type) {
		case 1://分类选择
			if (goodsModel.goodsCategories != null && goodsModel.goodsCategories.size() > 0) {
				fenleiCategoryAdapter = new FenleiCategoryAdapter(this, goodsModel.goodsCategories, cate_id);
				shaixuanSelectLv.setAdapter(fenleiCategoryAdapter);
			}else{
				DialogUtil.showToast(this, "店铺分类无数据");
			}
			mDrawer.setMenuView(shaiXuanSelectView);
			break;
		case 2://品牌选择
			if (goodsModel.goodsBrands != null && goodsModel.goodsBrands.size() > 0) {
				fenleiBrandAdapter = new FenleiBrandAdapter(this, goodsModel.goodsBrands, brand);
				shaixuanSelectLv.setAdapter(fenleiBrandAdapter);
			}else{
				DialogUtil.showToast(this, "商品品牌无数据");
			}
			mDrawer.setMenuView(shaiXuanSelectView);
			break;
		case 3://价格选择
			if (goodsModel.goodsPrice != null && goodsModel.goodsPrice.size() > 0) {
				fenleiPriceAdapter = new FenleiPriceAdapter(this, goodsModel.goodsPrice, price);
				shaixuanSelectLv.setAdapter(fenleiPriceAdapter);
			}else{
				DialogUtil.showToast(this, "商品价格无数据");
			}
			
			mDrawer.setMenuView(shaiXuanSelectView);
			break;
		case 4://属性分类显示
			if (goodsModel.goodsProps != null && goodsModel.goodsProps.size() > 0) {
				fenleiAdapter = new GoodsFenleiAdapter(this, goodsModel.goodsProps, props);
				shaixuanListView.setAdapter(fenleiAdapter);
			}
			mDrawer.setMenuView(shaiXuanView);
			mDrawer.openMenu();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the attribute drawer view and wires its buttons and list to this activity. It then
	 * attaches the drawer as an overlay at the end edge, with activityView as its content.
	 */
	private void initFenleiView() {
		shaiXuanView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.goodsfenleifragment, null);
		fenleiOkBtn = (Button) shaiXuanView.findViewById(R.id.fenlei_ok_btn);
		fenleiCancelBtn = (Button) shaiXuanView.findViewById(R.id.fenlei_cancel_btn);
		categoryFenleiTv = (TextView) shaiXuanView.findViewById(R.id.goods_fenlei_cate_tv);
		brandFenleiTv = (TextView) shaiXuanView.findViewById(R.id.goods_fenlei_brand_tv);
		priceFenleiTv = (TextView) shaiXuanView.findViewById(R.id.goods_fenlei_price_tv);
		shaixuanListView = (ExpandableListView) shaiXuanView.findViewById(R.id.goods_fenlei_elv);
		
		fenleiOkBtn.setOnClickListener(this);
		fenleiCancelBtn.setOnClickListener(this);
		categoryFenleiTv.setOnClickListener(this);
		brandFenleiTv.setOnClickListener(this);
		priceFenleiTv.setOnClickListener(this);
		shaixuanListView.setOnChildClickListener(this);
		shaixuanListView.setOnGroupExpandListener(this);
		
		mDrawer = MenuDrawer.attach(this,MenuDrawer.Type.OVERLAY, Position.END);
		mDrawer.setMenuView(shaiXuanView);
		mDrawer.setContentView(activityView);
	}
		
	/**
	 * Builds the single-list selection view; its item clicks and back button report to this
	 * activity.
	 */
	private void initFenleiSelectView() {
		shaiXuanSelectView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.goodsfenleiselectfragment, null);
		selectFenleiTitleTv = (TextView) shaiXuanSelectView.findViewById(R.id.fenlei_select_title_tv);
		selectFenleiBackBtn = (Button) shaiXuanSelectView.findViewById(R.id.fenlei_select_back_btn);
		shaixuanSelectLv = (ListView) shaiXuanSelectView.findViewById(R.id.goods_fenlei_select_lv);
		
		selectFenleiBackBtn.setOnClickListener(this);
		shaixuanSelectLv.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.goods_fenlei_select_lv:
			// A pick only updates the matching field and header label; nothing is requested until
			// 确定.
			switch (goodsPropType) {
			case 1:
				cate_id = goodsModel.goodsCategories.get(position).cateId;
				categoryFenleiTv.setText(MessageFormat.format(getResources().getString(R.string.fenlei_goods_str), goodsModel.goodsCategories.get(position).cateName));
				categoryFenleiTv.setTextColor(getResources().getColor(R.color.red));
				LogUtil.e("cate_id:"+cate_id);
				break;
			case 2:
				brand = goodsModel.goodsBrands.get(position).brand;
				brandFenleiTv.setText(MessageFormat.format(getResources().getString(R.string.fenlei_brand_str), goodsModel.goodsBrands.get(position).brand));
				brandFenleiTv.setTextColor(getResources().getColor(R.color.red));
				LogUtil.e("brand:"+brand);
				break;
			case 3:
				// The value sent is the bare range, while the label adds currency signs and the
				// count. For example, min 10 and max 50 set price to "10 - 50".
				price = goodsModel.goodsPrice.get(position).min + " - " + goodsModel.goodsPrice.get(position).max;
				priceFenleiTv.setText(MessageFormat.format(getResources().getString(R.string.fenlei_price_str), 
						getResources().getString(R.string.renminbi)+goodsModel.goodsPrice.get(position).min +"--"+ getResources().getString(R.string.renminbi)+ goodsModel.goodsPrice.get(position).max +"("+ goodsModel.goodsPrice.get(position).count+")"));
				priceFenleiTv.setTextColor(getResources().getColor(R.color.red));
				LogUtil.e("price:"+price);
				break;
			default:
				break;
			}
			// Every pick returns to the attribute view.
			initFenleiSelectView(4);
			break;
		case R.id.search_pop_listview:
			String type = searchPops.get(position);
			searchTypeTv.setText(searchPops.get(position));
			LogUtil.e("selectType:"+type);
			// Choosing 团购 leaves at once for the group-buy list. 商品 and 商铺 only change where the
			// next Search goes.
			if (type.equals("商品")) {
				selectApiCode = searchGoodsApiCode;
			}else if (type.equals("商铺")) {
				selectApiCode = searchShopApiCode;
			}else if (type.equals("团购")) {
				startActivity(GroupBuyGoodsListActivity.class);
				finish();
			}
			searchPop.dismiss();
			break;
		default:
			break;
		}
		
	}
	
	private void initSearchPopWindow() {
		View view = inflater.inflate(R.layout.searchpopview, null);
		// The popup is 80dp wide and as tall as its content. A background drawable together with
		// outside touches lets a tap outside dismiss it.
		searchPop = new PopupWindow(view, DensityUtil.dipTopx(this, 80.0F), ViewGroup.LayoutParams.WRAP_CONTENT, false);
		searchPopLv = (ListView)view.findViewById(R.id.search_pop_listview);
		searchPop.setBackgroundDrawable(new BitmapDrawable());
		searchPop.setOutsideTouchable(true);
		searchPop.setFocusable(true);
		
		// Entries come from the search_type array, and the first entry labels searchTypeTv.
		// onItemClick compares the labels literally with 商品, 商铺 and 团购, so the array text must
		// match those strings.
		searchPops = new ArrayList<String>();
		for (int i = 0; i < getResources().getStringArray(R.array.search_type).length; i++) {
			searchPops.add(getResources().getStringArray(R.array.search_type)[i]);
		}
		
		searchTypeTv.setText(searchPops.get(0));
		SearchPopAdapter searchPopAdapter = new SearchPopAdapter(this, (ArrayList<String>) searchPops);
		searchPopLv.setAdapter(searchPopAdapter);
		searchPopLv.setOnItemClickListener(this);
	}

}
