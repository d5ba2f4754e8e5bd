/*
 * Drives the home screen: a banner carousel, two category grids, up to two ad images, two rotating
 * flash-sale cards and a recommended-goods list inside a pull-to-refresh scroll view, or a "no
 * city" panel when the config flag "isopen" is 0. init registers the fragment with mainModel and
 * asks it for home data; mainModel answers through OnMessageResponse, which fills every view from
 * mainModel's lists. The fields isrush and page are shared between the refresh listener and
 * OnMessageResponse: isrush picks a full rebuild or a list-only refresh, and page counts
 * recommendation pages. A Handler-driven runnable swaps the flash-sale cards every five seconds
 * and, like the banner timer, is stopped in onPause and onDestroy and restarted in onResume.
 */
package com.velbetec.jhdj.main.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velbetec.jhdj.common.util.MobileUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.ui.activity.SearchActivity;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.GridViewForScrollView;
import com.velbetec.jhdj.common.ui.view.ListViewForScrollView;
import com.velbetec.jhdj.common.util.PullToRefreshUtil;
import com.velbetec.jhdj.common.viewpagerindicator.PageIndicator;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.goods.ui.view.CountDownTimerView;
import com.velbetec.jhdj.main.model.MainModel;
import com.velbetec.jhdj.main.model.domain.BannerView;
import com.velbetec.jhdj.main.model.domain.miaosha;
import com.velbetec.jhdj.main.ui.activity.ChangeLocationActivity;
import com.velbetec.jhdj.main.ui.activity.CuXiaoListActivity;
import com.velbetec.jhdj.main.ui.adapter.BannerPageAdapter;
import com.velbetec.jhdj.main.ui.adapter.classJCXAdapter;
import com.velbetec.jhdj.main.ui.adapter.mainClassAdapter;
import com.velbetec.jhdj.main.ui.adapter.mainScategoriesClassAdapter;
import com.velbetec.jhdj.main.view.LoopViewPager;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MainFragment_New extends CommonFragment {
	/**
	 * Request code for ChangeLocationActivity; onActivityResult acts only on results carrying this
	 * code.
	 */
	public static int CHANGE_LOCATIN_REQUEST = 11;
	
	@ViewInject(R.id.main_banner_viewpager)
	private LoopViewPager bannerViewPager;
	@ViewInject(R.id.main_banner_indicator)
	private PageIndicator mIndicator;
	@ViewInject(R.id.mainfragment_classify1_GridView)
	private GridViewForScrollView classify1_GridView;
	@ViewInject(R.id.mainfragment_classify2_GridView)
	private GridViewForScrollView classify2_GridView;
	@ViewInject(R.id.mainfragment_goods_ListView)
	private ListViewForScrollView goods_ListView;
	@ViewInject(R.id.mainfragment_pull_refresh_scrollview)
	private PullToRefreshScrollView pullRefresh_scrollview;
	
	@ViewInject(R.id.mainfragment_search_rl)
	private RelativeLayout search_rl;
	@ViewInject(R.id.mainfragment_nocity_ll)
	private LinearLayout nocity_ll;
	@ViewInject(R.id.rl_address)
	private RelativeLayout rl_address;
	
	@ViewInject(R.id.mainfragment_nocity_change_location_btn)
	private Button change_location_btn;
  
  
	@ViewInject(R.id.mainfragment_sales_view)
	private LinearLayout sales_view;
	@ViewInject(R.id.mainfragment_sales_good_max_buycount1_tv)
	private TextView sales_good_max_buycount1_tv;
	@ViewInject(R.id.mainfragment_sales_good1_CountDownTimerView)
	private CountDownTimerView good1_CountDownTimerView;
	@ViewInject(R.id.mainfragment_sales_goodpic1_iv)
	private ImageView goodpic1_iv;
	@ViewInject(R.id.mainfragment_sales_goodname1_tv)
	private TextView goodname1_tv;
	@ViewInject(R.id.mainfragment_sales_goodpriceold1_tv)
	private TextView goodpriceold1_tv;
	@ViewInject(R.id.mainfragment_sales_goodprice1_tv)
	private TextView goodprice1_tv;
	

	@ViewInject(R.id.mainfragment_sales_good_max_buycount2_tv)
	private TextView sales_good_max_buycount2_tv;
	@ViewInject(R.id.mainfragment_sales_good2_CountDownTimerView)
	private CountDownTimerView good2_CountDownTimerView;
	@ViewInject(R.id.mainfragment_sales_goodpic2_iv)
	private ImageView goodpic2_iv;
	@ViewInject(R.id.mainfragment_sales_goodname2_tv)
	private TextView goodname2_tv;
	@ViewInject(R.id.mainfragment_sales_goodpriceold2_tv)
	private TextView goodpriceold2_tv;
	@ViewInject(R.id.mainfragment_sales_goodprice2_tv)
	private TextView goodprice2_tv;
	
	@ViewInject(R.id.main_search_scan_iv)
	private ImageView main_search_scan_iv;
	@ViewInject(R.id.main_search_search_iv)
	private ImageView main_search_search_iv;
	@ViewInject(R.id.title_address_tv)
	private TextView titleAddressTv;
	
	@ViewInject(R.id.mainfragment_advertising1_iv)
	private ImageView advertising1_iv;
	
	@ViewInject(R.id.mainfragment_advertising2_iv)
	private ImageView advertising2_iv;
	//广告条model
	private BannerPageAdapter bannerPageAdapter;
	/**
	 * Backing list handed to BannerPageAdapter; addBannerView clears and refills it from
	 * mainModel.bannerList on each full refresh, and onResume reads its size to decide whether to
	 * restart the carousel.
	 */
	private ArrayList<BannerView> bannerListView_data = new ArrayList<BannerView>();
	protected ImageLoader imageLoader = JhdjApp.getImageLoader(getActivity());
	//百度地位SDK
	private LocationClient mLocationClient;
	
	private String location_addressInfo;
	public ArrayList<Goods> recommendGoodsList_data = new ArrayList<Goods>();
	private classJCXAdapter gla;
	/**
	 * Passed to getHome and getHomeRecommendGoods and compared against apiCode in
	 * OnMessageResponse, so both the full load and the paging load answer under this one code.
	 */
	private String home = "/apphome";
	private String homeRecommendApiCode = "/home/recommendeds";
	private String homeAdApiCode = "/home/ad";
	/**
	 * True makes the next home response rebuild the whole page; false makes it only refresh the
	 * recommended list and the pull mode.
	 */
	private boolean isrush = true;
	/**
	 * Recommendation page number: reset to 1 on pull-down and after a location change, incremented
	 * before each pull-up request.
	 */
	private int page = 1;
	private MainModel mainModel;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Any nonzero value shows the content; 0, also the default when the key is absent, shows
		// the "no city" panel instead.
		int isopen = Integer.parseInt(getAPP().getAppConfig().getString("isopen", "0"));
		if (isopen == 0) {
			nocity_ll.setVisibility(View.VISIBLE);
			pullRefresh_scrollview.setVisibility(View.GONE);
		} else {
			nocity_ll.setVisibility(View.GONE);
			pullRefresh_scrollview.setVisibility(View.VISIBLE);
		}
		
		// init runs on both paths, so home data is requested even while the "no city" panel is
		// shown.
		init();
	}

	/**
	 * Builds the header text from three config values. An empty city gives a prompt; an address
	 * that already contains the city is used alone; otherwise the parts are joined, so city "A市",
	 * district "B区" and address "C路" give "A市B区C路".
	 */
	private void createAddrssText() {
		String city = getAPP().getAppConfig().getString("location_city", "");
		String district = getAPP().getAppConfig().getString("location_district", "");
		String address = getAPP().getAppConfig().getString("location_address", "");
		if(city.isEmpty()){
			location_addressInfo = "请点击定位或选择地区";
		}else if(address.indexOf(city)!=-1){
			location_addressInfo = address;
		}else{
			location_addressInfo = city + district + address;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Runnable run=new Runnable(){
			@Override
			public void run() {
				webIntent();
			}
		};
		// Calling run() directly executes webIntent synchronously on this thread, before the
		// carousel and promotion rotation restart.
		run.run();
		// The carousel timer is only restarted with at least two banners, since a single page has
		// nothing to cycle to.
		if(bannerViewPager!=null && bannerListView_data != null && bannerListView_data.size() > 1){
			bannerViewPager.startImageTimerTask();
		}
		// Restarts the card rotation that onPause removed from the handler; without promotions it
		// stays stopped.
		if(mainModel.promotions != null && mainModel.promotions.size() != 0)
		{
			runnable.run();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(bannerViewPager!=null){
			bannerViewPager.stopImageTimerTask();
		}
		handler.removeCallbacks(runnable);
	}
	
	/**
	 * Handler() binds to the looper of the thread that creates the fragment, so the rotation runs
	 * on that thread.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override 
	    public void run() {
			try {
				// The promotion index comes from Math.random() scaled by the list size and
				// truncated toward zero. With 5 promotions the product spans 0.0 up to just
				// under 5.0, so the index lands in 0..4.
				int index = (int) (Math.random() * mainModel.promotions.size());
				setMiaoShaView1(index);
				// The second card shows the neighbour of the first, the previous one when the
				// first is the last item, so both cards differ whenever there are at least two
				// promotions. With a single promotion both cards show it.
				if(index == mainModel.promotions.size() - 1){
					setMiaoShaView2(Math.max(index-1, 0));
				}else{
					setMiaoShaView2(index+1);
				}
				// Reposts itself, so one run() call starts a chain that repeats every 5000 ms
				// until removeCallbacks is called.
				handler.postDelayed(this,5000);
			} catch (Exception e) {
			}
	    }
	};
	
	private void init() {
		// mainModel is kept if it already exists, so its data outlives a recreated view.
		if(mainModel == null){
			mainModel = new MainModel(getActivity());
		}
		mainModel.addResponseListener(this);
		// Initialises the shared loader with default settings only if nothing has initialised it
		// yet.
		if(!imageLoader.isInited()){
			imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		}

		ViewGroup.LayoutParams bannerParams = bannerViewPager.getLayoutParams();
		bannerParams.width = MobileUtil.getScreenWidth(getActivity());
		// Keeps a 484:200 aspect ratio from the screen width; a 1080-pixel-wide screen gives 1080
		// / 484 × 200 ≈ 446.28, truncated to 446.
		bannerParams.height = (int) (bannerParams.width*1.0/484.0*200);
		bannerViewPager.setLayoutParams(bannerParams);

		// OR-ing in the strike-through flag keeps the paint's existing flags while crossing out
		// the old prices.
		goodpriceold1_tv.getPaint().setFlags(goodpriceold1_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		goodpriceold2_tv.getPaint().setFlags(goodpriceold2_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		PullToRefreshUtil.initpullRefreshScrollViewIndicator(pullRefresh_scrollview);
		pullRefresh_scrollview.setOnRefreshListener(myOnRefreshListener);
		createAddrssText();
		// The header shows the address with everything up to the first "市" removed.
		titleAddressTv.setText(getTitleAddressTv_Text(location_addressInfo));
		// isrush starts as true, so this first response takes the full-rebuild branch of
		// OnMessageResponse.
		mainModel.getHome(home);
	}
	
	/**
	 * 上拉/下拉刷新页面
	 */
	PullToRefreshBase.OnRefreshListener2 myOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Resets paging so the response rebuilds the page from the first recommendation page.
			isrush = true;
			page=1;
			mainModel.getHome(home);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Marks the response as a paging load, then asks for the next page; from page 1 this
			// requests page 2. The session value is read from config key "JSESSIONID" and sent
			// under "JHSESSION_ID".
			isrush = false;
			page++;
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			param.put("page", page + "");
			param.put("oper", "recommends");
			mainModel.getHomeRecommendGoods(home,param,isrush);
		}
	};

	/**
	 * itemclick回调函数
	 */
	@Event(type = AdapterView.OnItemClickListener.class, value = { R.id.mainfragment_goods_ListView,R.id.mainfragment_classify1_GridView,R.id.mainfragment_classify2_GridView})
	private void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {
		// Full rebuild: banners, recommended list, both grids, ads and flash-sale cards are all
		// rebuilt from mainModel.
		if(apiCode == home && isrush){
			pullRefresh_scrollview.onRefreshComplete();
			addBannerView();
			// A new adapter is made on each full refresh; the paging branch only calls
			// notifyDataSetChanged on it, so a full refresh must come before any pull-up.
			gla = new classJCXAdapter(getActivity(), mainModel.dataLists);
			goods_ListView.setAdapter(gla);
            // At the last page, for example currentPage 3 of pageCount 3, only pull-from-start is
            // allowed, which disables pull-up loading; otherwise both directions stay enabled.
            if ((mainModel.recommendPagination.currentPage) >= mainModel.recommendPagination.pageCount){
            	pullRefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            	LogUtil.e("没有更多数据了");
            }else{
            	pullRefresh_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
            }
			
			mainClassAdapter adapterscategories = new mainClassAdapter(getActivity(), mainModel.scategories);
			classify1_GridView.setAdapter(adapterscategories);
			
			//首页广广告
			if(mainModel.ads != null && mainModel.ads.size() != 0){
				imageLoader.displayImage(mainModel.ads.get(0).url,advertising1_iv, JhdjApp.options);
				if(mainModel.ads.size() > 1) imageLoader.displayImage(mainModel.ads.get(1).url,advertising2_iv, JhdjApp.options);
				advertising1_iv.setVisibility(View.VISIBLE);
				advertising2_iv.setVisibility(mainModel.ads.size() > 1 ? View.VISIBLE : View.GONE);
			}else{
				advertising1_iv.setVisibility(View.GONE);
				advertising2_iv.setVisibility(View.GONE);
			}
			mainScategoriesClassAdapter adapter = new mainScategoriesClassAdapter(getActivity(), mainModel.gcategories);
			classify2_GridView.setAdapter(adapter);
	
			// removeCallbacks comes before run so only one five-second rotation chain is ever
			// pending.
			if(mainModel.promotions != null && mainModel.promotions.size() != 0){
				sales_view.setVisibility(View.VISIBLE);
				handler.removeCallbacks(runnable);
				runnable.run();
			}else{
				sales_view.setVisibility(View.GONE);
				handler.removeCallbacks(runnable);
			}
			pullRefresh_scrollview.getRefreshableView().smoothScrollTo(0, 0);//每次刷新的时候，通知页面回到顶部

		}else if(apiCode == home && !isrush){
			pullRefresh_scrollview.onRefreshComplete();
			gla.notifyDataSetChanged();
			if ((mainModel.recommendPagination.currentPage) >= mainModel.recommendPagination.pageCount){
				pullRefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}else{
				pullRefresh_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
	}

	@Override
	public void onDestroy() {
		System.gc();
		// isStop is checked so the timer is only stopped when it is running.
		if(bannerViewPager != null && !bannerViewPager.isStop){
			bannerViewPager.stopImageTimerTask();
		}
		if(handler != null && runnable != null)
		{
			handler.removeCallbacks(runnable);
		}
		super.onDestroy();
	}
	/**
	 * 设置秒杀第一个view
	 */
	@SuppressLint("NewApi")
	private void setMiaoShaView1(int index)
	{
		// Fills the first card from promotions[index]. The purchase-limit label is shown only when
		// max_buycount_per is non-null, non-empty and not "0"; a value of "2" reads "限购2件". The
		// countdown runs to end_time.
		miaosha miaosha1 = mainModel.promotions.get(index);
		goodname1_tv.setText(miaosha1.pro_name);
		goodprice1_tv.setText("￥"+miaosha1.pro_price);
		goodpriceold1_tv.setText("￥"+miaosha1.price);
		if(miaosha1.max_buycount_per != null && !miaosha1.max_buycount_per.equals("")&& !miaosha1.max_buycount_per.equals("0"))
		{
			sales_good_max_buycount1_tv.setVisibility(View.VISIBLE);
			sales_good_max_buycount1_tv.setText("限购"+miaosha1.max_buycount_per+"件");
		}
		else
		{
			sales_good_max_buycount1_tv.setVisibility(View.GONE);
		}
		//加载商品图片
		imageLoader.displayImage(miaosha1.default_image,goodpic1_iv, JhdjApp.options);
		good1_CountDownTimerView.setTime(miaosha1.end_time,true);
	}
	/**
	 * 设置秒杀第二个view
	 */
	@SuppressLint("NewApi")
	private void setMiaoShaView2(int index)
	{
		// Same filling as setMiaoShaView1, applied to the second card's views.
		miaosha miaosha1 = mainModel.promotions.get(index);
		goodname2_tv.setText(miaosha1.pro_name);
		goodprice2_tv.setText("￥"+miaosha1.pro_price);
		goodpriceold2_tv.setText("￥"+miaosha1.price);
		if(miaosha1.max_buycount_per != null && !miaosha1.max_buycount_per.equals("")&& !miaosha1.max_buycount_per.equals("0"))
		{
			sales_good_max_buycount2_tv.setVisibility(View.VISIBLE);
			sales_good_max_buycount2_tv.setText("限购"+miaosha1.max_buycount_per+"件");
		}
		else
		{
			sales_good_max_buycount2_tv.setVisibility(View.GONE);
		}
		//加载商品图片
		imageLoader.displayImage(miaosha1.default_image,goodpic2_iv, JhdjApp.options);
		good2_CountDownTimerView.setTime(miaosha1.end_time,true);
	}
	
	public void addBannerView(){
		// The old timer is stopped before the adapter is replaced; the new one starts even with a
		// single banner, unlike the check in onResume.
		if(bannerViewPager != null && !bannerViewPager.isStop){
			bannerViewPager.stopImageTimerTask();
		}
		bannerListView_data.clear();
		bannerListView_data.addAll(mainModel.bannerList);
		bannerPageAdapter = new BannerPageAdapter(getActivity(), bannerListView_data);
		bannerViewPager.setAdapter(bannerPageAdapter); 
		bannerViewPager.startImageTimerTask();
		bannerViewPager.setBoundaryCaching(true); 
		// The indicator is re-bound each time because the pager gets a new adapter.
		mIndicator.setViewPager(bannerViewPager);
		if(!mainModel.bannerList.isEmpty()) LogUtil.e(mainModel.bannerList.get(0).toString());
	}
	/**
	 * onclick回调函数
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.title_address_tv,R.id.rl_address,R.id.mainfragment_nocity_change_location_btn,R.id.main_search_scan_iv,
			R.id.main_search_search_iv,R.id.mainfragment_search_rl,R.id.mainfragment_sales_view,R.id.mainfragment_advertising1_iv,R.id.mainfragment_advertising2_iv,})
	private void onViewClick(View v) {
		// The two address views and the "no city" button all open the location picker for a
		// result; the two ad images pass their index to adVertisingImageClick.
		switch(v.getId()){
		case R.id.title_address_tv:
		case R.id.rl_address:
		case R.id.mainfragment_nocity_change_location_btn:
			Intent intent = new Intent(getActivity(), ChangeLocationActivity.class);
			startActivityForResult(intent, CHANGE_LOCATIN_REQUEST);
			break;
		case R.id.main_search_scan_iv:
			Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
			startActivity(openCameraIntent);
			break;
		case R.id.main_search_search_iv:
		case R.id.mainfragment_search_rl:
			startActivity(SearchActivity.class);
			break;
		case R.id.mainfragment_sales_view:
			startActivity(CuXiaoListActivity.class);
			break;
		case R.id.mainfragment_advertising1_iv:
			adVertisingImageClick(0);
			break;
		case R.id.mainfragment_advertising2_iv:
			adVertisingImageClick(1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 广告图回调函数
	 * @param position 广告序号
	 */
	private void adVertisingImageClick(int position){
		// A store action opens the shop page and a goods action the goods page; the id is the text
		// after the last "id=", so "...app=store&id=15" gives "15". Store is tested first, so an
		// action containing both markers opens the shop, and an action with neither does nothing.
		if(mainModel.ads.get(position).action.contains("app=store")){
			int index = mainModel.ads.get(position).action.lastIndexOf("id=");
			Intent shop_intent = new Intent(getActivity(), ShopInfoActivity.class);
			shop_intent.putExtra("shop_id", mainModel.ads.get(position).action.substring(index+3, mainModel.ads.get(position).action.length()));
			startActivity(shop_intent);
			// Only the shop page opens with the slide-in transition.
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}else if(mainModel.ads.get(position).action.contains("app=goods")){
			int index = mainModel.ads.get(position).action.lastIndexOf("id=");
			Intent good_intent = new Intent(getActivity(), GoodsInfoActivity.class);
			good_intent.putExtra("good_id", mainModel.ads.get(position).action.substring(index+3, mainModel.ads.get(position).action.length()));
			startActivity(good_intent);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHANGE_LOCATIN_REQUEST) {
			LogUtil.e("进入CHANGE_LOCATIN_REQUEST");
			// A result without data leaves the header and content untouched.
			if(data!=null){
				createAddrssText();
				titleAddressTv.setText(getTitleAddressTv_Text(location_addressInfo));
				int isopen = Integer.parseInt(getAPP().getAppConfig().getString("isopen", "0"));
				if (isopen == 0) {
					nocity_ll.setVisibility(View.VISIBLE);
					pullRefresh_scrollview.setVisibility(View.GONE);
				} else {
					// When the chosen city is open, paging is reset and the home data is reloaded
					// through the full-rebuild path.
					isrush = true;
					page = 1;
					mainModel.getHome(home);
					nocity_ll.setVisibility(View.GONE);
					pullRefresh_scrollview.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	private String getTitleAddressTv_Text(String addressText){
		LogUtil.e(addressText);
		// Drops everything up to and including the first "市": "A市B区C路" becomes "B区C路". Text
		// without "市" is returned unchanged.
		int indexStart = addressText.indexOf("市");
		if(indexStart>=0){
			LogUtil.e(addressText.substring(indexStart+1, addressText.length()));
			addressText = addressText.substring(indexStart+1, addressText.length());
		}
		return addressText;
	}
	
	/**
	 * 按配置中保存的商品或店铺id跳转
	 */
	private void webIntent(){
		// 获取配置
		int goods_id = 0;
		// A missing or non-numeric value leaves the id at 0, which means no jump.
		try {
			goods_id = Integer.parseInt(getAPP().getAppConfig().getString("goods_id", "0"));
		} catch (Exception e) {
		}
		int store_id = 0;
		try {
			store_id = Integer.parseInt(getAPP().getAppConfig().getString("store_id", "0"));
		} catch (Exception e) {
		}
		
		// A goods id wins over a store id. After the jump, the key is written back as "0" so each
		// saved id opens its page only once, on the next onResume.
		if (goods_id != 0) {
			Intent it = new Intent(getActivity(), GoodsInfoActivity.class);
			it.putExtra("good_id", goods_id+"");
			startActivity(it);
			getAPP().getAppConfig().setString("goods_id", "0");
		}else if (store_id != 0) {
			Intent it = new Intent(getActivity(), ShopInfoActivity.class);
			it.putExtra("shop_id", store_id+"");
			startActivity(it);
			getAPP().getAppConfig().setString("store_id", "0");
		}
	}
}
