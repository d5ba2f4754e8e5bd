/*
 * Seller goods management screen: it lists the seller's goods from the "/sellgoods/list" request
 * and lets the seller toggle sorting by price, shelf state or recommendation, search by keyword,
 * or pick a category from a right-side drawer. Every request goes through goodsModel with a page
 * number and the stored session id, and each reply comes back through OnMessageResponse, which
 * rebuilds the drawer's category list and fills or extends the goods list. The fields orderId,
 * keyword, cate_id, page and the three sort strings are shared by all the handlers.
 * Pull-to-refresh and load-more read these fields to repeat the last chosen query. init must run
 * before initData, because the reply to the first request uses the list views that init finds.
 */
package com.velbetec.jhdj.goods.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.UrlCode;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.goods.model.GoodsModel;
import com.velbetec.jhdj.goods.ui.adapter.FenleiAdapter;
import com.velbetec.jhdj.goods.ui.adapter.GoodsManageListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.xutils.common.util.LogUtil;

/**
 * 商品管理列表
 */
public class GoodsManageListActivity extends CommonActivity implements
		View.OnClickListener, XListView.IXListViewListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener{
	private LinearLayout activityView; // 该Activity内容布局
	private LinearLayout fenleiView; // 抽屉式通联布局
	public GoodsModel goodsModel;
	
	private TextView fenleiAllTv;
	
	private MenuDrawer mDrawer; // 抽屉菜单
	
	private FenleiAdapter fenleiAdapter; // 通联Adapter
	/**
	 * Request code passed with every list request; OnMessageResponse compares the reply's apiCode
	 * against this same field to recognise list replies.
	 */
	private String sellGoodsListApiCode = "/sellgoods/list"; // 卖家商品列表接口
	private String keyword;// 搜索关键字
	private String cate_id;//种类名称ID
	
	private Button salesin_btn,latestsort_btn,filter_btn;
	private LinearLayout ll_tuijian,ll_fenlei,ll_piliang;
	
	private EditText titleSearchEt; // Title搜索框
	private ImageButton titleBackBtn,titleSearchBtn;
	private ImageButton titleMenuBtn;

	private MyListView goodsListView; // 商品listview
	private GoodsManageListAdapter goodsAdapter;// 商品

	/**
	 * Each sort string holds "field direction". Only the one for the active sort can be "desc";
	 * every handler that changes the sort resets the other two to "asc".
	 */
	private String goodsPrice = "price asc";
	private String goodsShow = "if_show asc";
	private String goodsRecommended = "recommended asc";
	/**
	 * Query mode that refresh and load-more rebuild: 0 all goods, 1 price sort, 2 if_show sort, 3
	 * recommended sort, 4 keyword search, 5 drawer category.
	 */
	private int orderId = 0;
	
	private ArrayList<Category> shopCategorys; // 店铺种类List
	private ExpandableListView fenleiListView;// 通联ListView
	private String cates = ""; // 当前选中的分类[一级分类名称;二级分类名称]
	
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);

		// init inflates and wires the views, initData sends the first page request, and
		// initListview sets up paging on the list that init found.
		init();
		initData();
		initListview();
		
	}

    /**
     * 消息响应函数
     */
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		if(apiCode == sellGoodsListApiCode){
			goodsListView.stopRefresh();
			goodsListView.stopLoadMore();
			
			// The category list comes with every list reply, so the drawer adapter is rebuilt each
			// time with the current cates selection.
			shopCategorys = goodsModel.sgCategoryList;
			LogUtil.e("shopCateSize:"+shopCategorys.size());
			fenleiAdapter = new FenleiAdapter(this, shopCategorys,cates);
			fenleiListView.setAdapter(fenleiAdapter);
			// Page 1 (a new query) gets a fresh adapter; later pages only notify the adapter that
			// was created for page 1.
			if(goodsModel.goodsPagination.currentPage <= 1){
				//商品管理列表
				goodsAdapter = new GoodsManageListAdapter(this, goodsModel.goodsList,this);
				goodsListView.setAdapter(goodsAdapter);
			}else{
				goodsAdapter.notifyDataSetChanged();
			}
			// Example: currentPage 3 of pageCount 3 turns load-more off; currentPage 2 of 3 keeps
			// it on.
			if(goodsModel.goodsPagination.currentPage >= goodsModel.goodsPagination.pageCount){
				goodsListView.setPullLoadEnable(false);
			}else{
				goodsListView.setPullLoadEnable(true);
			}
		}else if(apiCode == goodsAdapter.sellgoodsChangeApiCode){
			DialogUtil.showToast(GoodsManageListActivity.this, "已修改商品状态");
			// status格式: 位置,字段,新值
			String[] change = status.split(",");
			// Example: status "4,recommended,1" sets goodsList.get(4).recommend to "1". The column
			// names map to the fields price, recommend and isShow. Because of the split, a value
			// that contains a comma keeps only the text before that comma.
			int position = Integer.parseInt(change[0]);
			String column = change[1];
			String value = change[2];
			
			//价格修改
			if(column.equals("price")){
				goodsModel.goodsList.get(position).price = value;
				goodsAdapter.notifyDataSetChanged();
			}
			//推荐修改
			if(column.equals("recommended")){
				goodsModel.goodsList.get(position).recommend = value;
				goodsAdapter.notifyDataSetChanged();
			}
			//上下架修改
			if(column.equals("if_show")){
				goodsModel.goodsList.get(position).isShow = value;
				goodsAdapter.notifyDataSetChanged();
			}
			
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(int id) {
		LogUtil.e("---------刷新");
		// Refresh always restarts at page 1 but keeps the current mode, keyword, category and sort
		// direction.
		page = 1;
		HashMap<String, String> param = new HashMap<String, String>();
		// Refresh splits the stored string (such as "price asc") into "order" direction and "sort"
		// field keys. Modes 0 and 4/5 add only their own filter.
		switch (orderId) {
		case 1: {
			if(keyword!=null&&!keyword.isEmpty()){
				param.put("keyword",keyword);
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("sgcate_id", cate_id);
			}
			param.put("order", goodsPrice.split(" ")[1]);
			param.put("sort", "price");
			
			break;
		}
		case 2: {
			if(keyword!=null&&!keyword.isEmpty()){
				param.put("keyword",keyword);
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("sgcate_id", cate_id);
			}
			param.put("order", goodsShow.split(" ")[1]);
			param.put("sort", "if_show");
			break;
		}
		case 3: {
			if(keyword!=null&&!keyword.isEmpty()){
				param.put("keyword",keyword);
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("sgcate_id", cate_id);
			}
			param.put("order", goodsRecommended.split(" ")[1]);
			param.put("sort", "recommended");
			break;
		}
		case 4: {
			// Modes 4 and 5 put their value even when it is null, because Search and the drawer
			// handlers always set it before switching to these modes.
			param.put("keyword", keyword);
			break;
		}
		case 5: {
			param.put("sgcate_id", cate_id);
			break;
		}
		}
		// The post-increment sends the current page and leaves the next one stored. For example, a
		// refresh sends "1" and leaves page at 2, so the following load-more asks for page 2.
		param.put("page", page++ + "");
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		goodsModel.getSellerGoodsListData(sellGoodsListApiCode, param, true);
	}
	/**
	 * 翻页
	 */
	@Override
	public void onLoadMore(int id) {	
		LogUtil.e("---------翻页");
		HashMap<String, String> param = new HashMap<String, String>();
		// Load-more does not reset page; it continues from the value left by the last request. It
		// rebuilds the same parameters as refresh but compares the whole sort string, so any value
		// other than "... desc" is sent as "asc".
		switch (orderId) {
		case 1: {
			if(keyword!=null&&!keyword.isEmpty()){
				param.put("keyword",keyword);
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("sgcate_id", cate_id);
			}
			if(goodsPrice.equals("price desc")){
				param.put("order", "desc");
			}else{
				param.put("order", "asc");
			}
			param.put("sort", "price");
			break;
		}
		case 2: {
			if(keyword!=null&&!keyword.isEmpty()){
				param.put("keyword",keyword);
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("sgcate_id", cate_id);
			}
			if(goodsShow.equals("if_show desc")){
				param.put("order", "desc");
			}else{
				param.put("order", "asc");
			}
			param.put("sort", "if_show");
			break;
		}
		case 3: {
			if(keyword!=null&&!keyword.isEmpty()){
				param.put("keyword",keyword);
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("sgcate_id", cate_id);
			}
			if(goodsRecommended.equals("recommended desc")){
				param.put("order", "desc");
			}else{
				param.put("order", "asc");
			}
			param.put("sort", "recommended");
			break;
		}
		case 4: {
			param.put("keyword", keyword);
			break;
		}
		case 5: {
			param.put("sgcate_id", cate_id);
			break;
		}
		}
		param.put("page", page++ + "");
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		goodsModel.getSellerGoodsListData(sellGoodsListApiCode, param, false);
	}
	
	@Override
	public void onClick(View v) {
		HashMap<String, String> param = new HashMap<String, String>();
		switch (v.getId()) {
		
		case R.id.title_back_btn:
			finish();
			break;
		//搜索按钮
		case R.id.title_search_btn:
			Search();
			break;
		//所有分类
		case R.id.fenlei_all_tv:
			// "All categories" drops every filter and sort (mode 0) and clears cates, so the next
			// drawer rebuild shows no selection. The request then carries only page and session.
			orderId = 0;
			cates = "";
			page = 1;
			goodsPrice = "price asc";
			goodsShow = "if_show asc";
			goodsRecommended = "recommended asc";
			keyword = null;
			cate_id=null;
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			goodsModel.getSellerGoodsListData(sellGoodsListApiCode, param, true);
			mDrawer.closeMenu();
			break;
		
		//上下架排序
		case R.id.show_rl:
			orderId = 2;
			page = 1;
			// Toggle: a first click from "asc" sends desc, and the next click sends asc again. The
			// keyword and category stay applied.
			if (goodsShow.equals("if_show desc")) {
				param.put("order", "asc");
				goodsShow = "if_show asc";
				goodsPrice = "price asc";
				goodsRecommended = "recommended asc";
			} else {
				param.put("order", "desc");
				goodsShow = "if_show desc";
				goodsPrice = "price asc";
				goodsRecommended = "recommended asc";
			}
			if(keyword!=null&&!keyword.isEmpty()){
				param.put("keyword",keyword);
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("sgcate_id", cate_id);
			}
			param.put("sort", "if_show");
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			goodsModel.getSellerGoodsListData(sellGoodsListApiCode, param, true);
			break;
		//按推荐排序
		case R.id.recommended_rl:
			orderId = 3;
			page = 1;
			// Same toggle as the shelf sort, but applied to recommendation.
			if (goodsRecommended.equals("recommended desc")) {
				param.put("order", "asc");
				goodsShow = "if_show asc";
				goodsPrice = "price asc";
				goodsRecommended = "recommended asc";
			} else {
				param.put("order", "desc");
				goodsShow = "if_show asc";
				goodsPrice = "price asc";
				goodsRecommended = "recommended desc";
			}
			if(keyword!=null&&!keyword.isEmpty()){
				param.put("keyword",keyword);
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("sgcate_id", cate_id);
			}
			param.put("sort", "recommended");
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			goodsModel.getSellerGoodsListData(sellGoodsListApiCode, param, true);
			break;
		//推荐
		case R.id.ll_tuijian:
			Toast.makeText(this, "功能正在完善中", Toast.LENGTH_LONG).show();
			break;
		//分类
		case R.id.ll_fenlei:
			Toast.makeText(this, "功能正在完善中", Toast.LENGTH_LONG).show();
			break;
		//批量
		case R.id.ll_piliang:
			Toast.makeText(this, "功能正在完善中", Toast.LENGTH_LONG).show();
			break;
		//销量
		case R.id.goodsmanagelist_salesin_btn:
			// Same reset as "all categories", and it also marks this tab as selected; it leaves
			// the drawer as it is.
			salesin_btn.setSelected(true);
			latestsort_btn.setSelected(false);
			filter_btn.setSelected(false);
			orderId = 0;
			cates = "";
			page = 1;
			goodsPrice = "price asc";
			goodsShow = "if_show asc";
			goodsRecommended = "recommended asc";
			keyword = null;
			cate_id=null;
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			goodsModel.getSellerGoodsListData(sellGoodsListApiCode, param, true);
			break;
		//按价格排序
		case R.id.goodsmanagelist_latestsort_btn:
			salesin_btn.setSelected(false);
			latestsort_btn.setSelected(true);
			filter_btn.setSelected(false);
			// Price toggle: from "price asc" a click sends desc, and the next click sends asc. The
			// other two sort strings return to asc so they start fresh when chosen later.
			orderId = 1;
			page = 1;
			//如果是按从高到底排序
			if (goodsPrice.equals("price desc")) {
				param.put("order", "asc");
				goodsPrice = "price asc";
				goodsShow = "if_show asc";
				goodsRecommended = "recommended asc";
			} else {
				param.put("order", "desc");
				goodsPrice = "price desc";
				goodsShow = "if_show asc";
				goodsRecommended = "recommended asc";
			}
			if(keyword!=null&&!keyword.isEmpty()){
				param.put("keyword",keyword);
			}
			if (cate_id != null && !cate_id.isEmpty()) {
				param.put("sgcate_id", cate_id);
			}
			param.put("sort", "price");
			param.put("page", page++ + "");
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			goodsModel.getSellerGoodsListData(sellGoodsListApiCode, param, true);
			break;
		//过滤
		case R.id.goodsmanagelist_filter_btn:
			salesin_btn.setSelected(false);
			latestsort_btn.setSelected(false);
			filter_btn.setSelected(true);
			// The filter tab only opens or closes the drawer; the request happens when a category
			// is picked.
			mDrawer.toggleMenu();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 搜索事件
	 */
	private void Search(){
		HashMap<String, String> param = new HashMap<String, String>();
		// The typed text is URL-encoded; an empty box still sends an empty keyword in mode 4.
		keyword = UrlCode.toURLEncoded(titleSearchEt.getText().toString());
		// Mode 4 sends only the keyword, so a category chosen earlier stays in cate_id but is not
		// sent until a sorting tab adds it back.
		orderId = 4;
		page = 1;
		goodsPrice = "price asc";
		goodsShow = "if_show asc";
		goodsRecommended = "recommended asc";
		param.clear();
		param.put("keyword", keyword);
		param.put("page", page++ + "");
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		goodsModel.getSellerGoodsListData(sellGoodsListApiCode, param, true);
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		// The layout is inflated here instead of being set as the content view, because MenuDrawer
		// takes it as the content next to the category menu.
		activityView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.goodsmanagelistactivity, null);
		titleBackBtn = (ImageButton) activityView
				.findViewById(R.id.title_back_btn);
		titleSearchEt = (EditText) activityView
				.findViewById(R.id.title_search_et);
		
		//点击搜索键
		titleSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener () {  
	        @Override  
	        public boolean onEditorAction(TextView v, int actionId,  
	                KeyEvent event) {  
	            boolean flag = false;  
	            // Returning true only for the search action keeps the default handling for other
	            // editor actions and key events.
	            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	            	InputMethodManager imm = (InputMethodManager)
	            			getSystemService(Context.INPUT_METHOD_SERVICE);
	            	imm.hideSoftInputFromWindow(titleSearchEt.getWindowToken(),0); 
	            	Search();
	                flag = true;  
	            }  
	            return flag;  
	        }  
	          
	    }); 
		
		titleSearchBtn = (ImageButton) activityView.findViewById(R.id.title_search_btn);
		titleMenuBtn = (ImageButton) activityView.findViewById(R.id.title_menu_btn);
		titleMenuBtn.setVisibility(View.GONE);
		goodsListView = (MyListView) activityView
				.findViewById(R.id.goods_listview);
		ll_tuijian = (LinearLayout) activityView.findViewById(R.id.ll_tuijian);
		ll_fenlei = (LinearLayout) activityView.findViewById(R.id.ll_fenlei);
		ll_piliang = (LinearLayout) activityView.findViewById(R.id.ll_piliang);

		titleMenuBtn.setBackgroundResource(R.drawable.shaixuan_btn);
		titleSearchBtn.setOnClickListener(this);
		titleBackBtn.setOnClickListener(this);
		titleMenuBtn.setOnClickListener(this);
		titleSearchEt.setFocusable(true);
		ll_tuijian.setOnClickListener(this);
		ll_fenlei.setOnClickListener(this);
		ll_piliang.setOnClickListener(this);
		
		
		salesin_btn=(Button)activityView.findViewById(R.id.goodsmanagelist_salesin_btn);
		latestsort_btn=(Button)activityView.findViewById(R.id.goodsmanagelist_latestsort_btn);
		filter_btn=(Button)activityView.findViewById(R.id.goodsmanagelist_filter_btn);
		salesin_btn.setOnClickListener(this);
		latestsort_btn.setOnClickListener(this);
		filter_btn.setOnClickListener(this);
		//初始化，没有点击按钮前，让销量按钮被选中
		salesin_btn.setSelected(true);
				
		//抽屉式通联
		fenleiView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fenleifragment, null);
		fenleiListView = (ExpandableListView) fenleiView.findViewById(R.id.fenlei_elv);
		fenleiAllTv   = (TextView) fenleiView.findViewById(R.id.fenlei_all_tv);
		fenleiAllTv.setOnClickListener(this);
		fenleiListView.setOnChildClickListener(this);
		fenleiListView.setOnGroupExpandListener(this);
		//抽屉式
		mDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.END);
		mDrawer.setMenuView(fenleiView);
		mDrawer.setContentView(activityView);
	}
/**
 * 初始化数据 
 */
	private void initData() {
		// The model is created only once, and the activity registers as its listener before the
		// first request so the reply reaches OnMessageResponse.
		if (goodsModel == null) {
			goodsModel = new GoodsModel(this);
		}
		goodsModel.addResponseListener(this);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		page = 1;
		param.put("page", page++ +"");
		goodsModel.getSellerGoodsListData(sellGoodsListApiCode, param, true);
	}

	private void initListview() {
		goodsListView.setPullLoadEnable(true);
		goodsListView.setPullRefreshEnable(true);
		goodsListView.setXListViewListener(this, 0);
		// The empty view is looked up through the activity, so this runs after init has handed the
		// layout to the drawer.
		View emptyView = findViewById(R.id.no_data_ll);
		goodsListView.setEmptyView(emptyView);
	}
	//抽屉式
	@Override
	public void onGroupExpand(int groupPosition) {
		// A group without children acts as a final category when it is expanded: it filters at
		// once (mode 5) and closes the drawer. A group with children just expands so a child can
		// be picked.
		if(shopCategorys.get(groupPosition).children==null
				||shopCategorys.get(groupPosition).children.size()==0){
			cate_id = shopCategorys.get(groupPosition).id;
			
			// orderId switches to the drawer mode so refresh and load-more keep the category; cates
			// is left as it was.
			orderId = 5;
			page = 1;
			goodsPrice = "price asc";
			goodsShow = "if_show asc";
			goodsRecommended = "recommended asc";
			keyword = null;
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			param.put("sgcate_id", cate_id);
			param.put("page", page++ + "");
			goodsModel.getSellerGoodsListData(sellGoodsListApiCode, param, true);
			mDrawer.closeMenu();
		}
	}


    //抽屉式
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		orderId = 5;
		// cates stores "groupValue;childValue", for example "A;B", and a new FenleiAdapter is
		// built with it. The group is collapsed before the list is rebuilt.
		cates = shopCategorys.get(groupPosition).value + ";"
				+ shopCategorys.get(groupPosition).children.get(childPosition).value;
		parent.collapseGroup(groupPosition);
		fenleiAdapter = new FenleiAdapter(GoodsManageListActivity.this, shopCategorys,cates);
		fenleiListView.setAdapter(fenleiAdapter);
		cate_id = shopCategorys.get(groupPosition).children.get(childPosition).id;
		page = 1;
		goodsPrice = "price asc";
		goodsShow = "if_show asc";
		goodsRecommended = "recommended asc";
		keyword = null;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("sgcate_id", cate_id);
		param.put("page", page++ + "");
		goodsModel.getSellerGoodsListData(sellGoodsListApiCode, param, true);

		// 关闭抽屉
		mDrawer.closeMenu();
		// Returning false leaves the click unconsumed by this handler.
		return false;
	}

}
