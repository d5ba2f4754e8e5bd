/*
 * Shows stores matching a category or keyword from a JSON filter passed in the launching intent.
 * Stores appear in a list and subcategories in a grid, both inside one pull-to-refresh scroll
 * view. onCreateAfter runs init first, because init parses the filter and creates the ShopModel
 * that initData sends the request through. Replies come back to OnMessageResponse, where a first
 * page replaces the list and grid contents and later pages append stores. Pulling down reloads
 * page 1 and pulling up asks for the next page, both through the page counter. Tapping a category
 * opens another instance of this screen for that category, and tapping a store opens
 * ShopInfoActivity.
 */
package com.velbetec.jhdj.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velbetec.jhdj.common.util.MobileUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.ui.activity.SearchActivity;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.UrlCode;
import com.velbetec.jhdj.common.ui.view.GridViewForScrollView;
import com.velbetec.jhdj.common.ui.view.ListViewForScrollView;
import com.velbetec.jhdj.common.util.PullToRefreshUtil;
import com.velbetec.jhdj.goods.model.domain.Filter;
import com.velbetec.jhdj.main.ui.adapter.ClassShoplistAdapter;
import com.velbetec.jhdj.shop.model.ShopModel;
import com.velbetec.jhdj.shop.model.domain.Shop;
import com.velbetec.jhdj.shop.ui.adapter.ShopAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//店铺列表
public class ShopListActivity extends CommonActivity {
	@ViewInject(R.id.ll_back) private LinearLayout ll_back;
    @ViewInject(R.id.tv_title)private TextView tv_title;
    
	@ViewInject(R.id.shoplist_gridView) private GridViewForScrollView classGridView;
	@ViewInject(R.id.shoplist_listview) private ListViewForScrollView shopListView;
	private ArrayList<Shop> shopList = new ArrayList<Shop>();
	@ViewInject(R.id.shoplist_pull_refresh_scrollview) private PullToRefreshScrollView pullRefresh_scrollview;
	@ViewInject(R.id.shoplist_nodata_ll) private LinearLayout nodata_ll;
	
	/**
	 * Request code passed to ShopModel and compared in OnMessageResponse to recognise the
	 * store-list reply.
	 */
	private String shopListApiCode = "/store/list";
	private String searchGoodsApiCode = "/goods/list";
	private ClassShoplistAdapter classShoplistAdapter;
	private ShopAdapter shopListAdapter;    
	private ShopModel shopModel;
	
	public static final String FILTER = "filter";
	public static final String KEYWORD = "keyword";
	public static final String TITLE = "title";
	public static final String CATEGORY_ID = "category_id";
	
	/**
	 * Set only from a non-empty filter value, so null means initData sends no keyword or cate_id
	 * parameter.
	 */
	private String keyword;
	private String cateId;
	
	@ViewInject(R.id.ll_search) private LinearLayout ll_search;
	private JhdjApp app= JhdjApp.getInstance();
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);		
		init();
		initListview();
		initData(true);
	}
	
	
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		if(apiCode == shopListApiCode) {
			pullRefresh_scrollview.onRefreshComplete();			
			// On the first page the store list is replaced rather than appended, and the empty
			// view appears only when the reply has neither stores nor categories.
			if(shopModel.shopPagination.currentPage <= 1){
				if(shopModel.shopList.size() == 0 && shopModel.classIfication.size() == 0){
					nodata_ll.setVisibility(View.VISIBLE);
				}
				else{
					nodata_ll.setVisibility(View.GONE);	 
				}				
				shopListView.setFocusable(false);
				// The first reply wraps the model's list in a new adapter; later first-page
				// replies copy into the list the adapter already holds and notify it.
				if(shopListAdapter == null)
				{
					shopList = shopModel.shopList;
					shopListAdapter = new ShopAdapter(this, shopList);
	                shopListView.setAdapter(shopListAdapter);		
				}
				else{
					shopList.clear();
					shopList.addAll(shopModel.shopList);
					shopListAdapter.notifyDataSetChanged();
				}
				if(shopModel.classIfication == null 
						&& shopModel.classIfication.size() == 0) return;
				if(classShoplistAdapter == null){
					classShoplistAdapter = new ClassShoplistAdapter(this,shopModel.classIfication);
					// Three equal grid columns, e.g. a 1080-pixel-wide screen gives 360-pixel
					// columns.
					classGridView.setColumnWidth(MobileUtil.getScreenWidth(this)/3);
					classGridView.setAdapter(classShoplistAdapter);						
				}
				else{
					classShoplistAdapter.notifyDataSetChanged();
				}				
			}
			else{
				
				// Pages after the first append to the rows already shown, so list positions keep
				// counting across pages.
				shopList.addAll(shopModel.shopList);
				shopListAdapter.notifyDataSetChanged();
			}
			// Pull-up loading is turned off on the last page: page 3 of 3 allows only pull-down,
			// while page 1 of 3 allows both directions.
			if (shopModel.shopPagination.currentPage >= shopModel.shopPagination.pageCount) {
				pullRefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}else{
				pullRefresh_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
		
	}
	
	@Event(type=View.OnClickListener.class,value={R.id.ll_back,R.id.ll_search})
	private void onViewClick(View view){
		switch (view.getId()) {
		case R.id.ll_search:
			startActivity(SearchActivity.class);
			break;
		case R.id.ll_back:
			this.finish();
			break;
		default:
			break;
		}
	}
    private void init()
    {
		// A filter string that does not parse leaves the Filter with its default values and only
		// prints the exception.
		String filterJson = getIntent().getStringExtra(FILTER);
		Filter filter = new Filter();	
		try {
			filter.fromJson(new JSONObject(filterJson));
		}catch (JSONException e) {
			e.printStackTrace();
		}
		if(!filter.keywords.equals(""))
			keyword = filter.keywords;
		if(!filter.category_id.equals(""))
			cateId = filter.category_id;
		tv_title.setText(filter.category_name);
		if(shopModel == null){
			shopModel = new ShopModel(this);
		}
		// Registers this screen so the model's replies reach OnMessageResponse.
		shopModel.addResponseListener(this);
    }
    
    private void initListview()
    {
    	PullToRefreshUtil.initpullRefreshScrollViewIndicator(pullRefresh_scrollview);
		pullRefresh_scrollview.setOnRefreshListener(myOnRefreshListener);
		findViewById(R.id.no_data_ll);
    }
    
    private void initData(Boolean isfrist){
    	
    	HashMap<String,String> param = new HashMap<String,String>();
    	// The session id is read from the app config, and an empty string is sent when none is
    	// stored.
    	param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
    	// The keyword is URL-encoded before it goes into the parameters.
    	if(keyword != null && !keyword.equals("")) param.put("keyword", UrlCode.toURLEncoded(keyword));   
    	if(cateId != null && !cateId.equals("")) param.put("cate_id",cateId);
    	param.put("page", page + "");
    	
    	shopModel.getShopListData(shopListApiCode,param,true);
    	
    }
    
  //刷新监听器
    PullToRefreshBase.OnRefreshListener2 myOnRefreshListener = new PullToRefreshBase.OnRefreshListener2(){

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Asks for page 1 again, whose reply replaces the list instead of appending to it.
            page = 1;
            initData(true);

        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase refreshView) {
        	// The counter is raised before the request, so the reply is appended as the next page.
        	page ++;
            initData(false);

        }

    };
	
   @Event(type=AdapterView.OnItemClickListener.class,value={R.id.shoplist_gridView,R.id.shoplist_listview})
	  private void  OnItemClick(AdapterView<?> parent, View view, int position, long id){
		   
		   if(parent.getId() == R.id.shoplist_gridView)
		   {
			   // A category tap opens a new instance of this screen filtered by that category's id
			   // and name.
			   StartShopListActivity(shopModel.classIfication.get(position).cate_id,shopModel.classIfication.get(position).cate_name);
		   }
		   if(parent.getId() == R.id.shoplist_listview)
		   {
				// The position indexes the rows the adapter is showing, all pages loaded so far.
				Shop shop = shopList.get((int) position);
				Bundle bundle = new Bundle();
				// ShopInfoActivity receives the store under the key shop_id.
				bundle.putString("shop_id", shop.id);
				startActivity(ShopInfoActivity.class,bundle);
		   }
	   }
   

   /**
    * Builds a filter holding only the category id and name and passes it as JSON under FILTER, the
    * form init parses. Any exception is swallowed, so nothing opens in that case.
    */
   private void StartShopListActivity(String cate_id,String cate_name)
   {
	   try {
	    	Intent intent = new Intent(this, ShopListActivity.class);
	    	Filter filter = new Filter();
	    	filter.category_id = cate_id;
	    	filter.category_name = cate_name;
			intent.putExtra(ShopListActivity.FILTER, filter.toJson().toString());
			startActivity(intent);
		} catch (Exception e) {
		}
   }

}
