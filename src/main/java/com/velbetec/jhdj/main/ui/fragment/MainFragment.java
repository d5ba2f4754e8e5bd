/*
 * Shows the home screen as a list whose header holds a banner carousel, two category grids, up to
 * two ad images and two rotating limited-time promotion cards; when the stored "isopen" flag is 0
 * it shows a closed-area panel instead of the list. On startup it wires the views, creates a
 * MainModel that answers through OnMessageResponse, and requests the home data. Pull-to-refresh
 * and an open-area location result repeat that request, while load-more asks for the next
 * recommendation page under the same api code. The isrush flag, set before each request, decides
 * whether a response rebuilds everything or only notifies the existing adapter. A Handler rotates
 * the promotion cards, and onDestroy stops it along with the banner timer and the location client.
 */
package com.velbetec.jhdj.main.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.velbetec.jhdj.common.util.MobileUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.ui.activity.SearchActivity;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.domain.MSDate;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.common.util.DateUtil;
import com.velbetec.jhdj.common.util.ListViewUtility;
import com.velbetec.jhdj.common.viewpagerindicator.PageIndicator;
import com.velbetec.jhdj.goods.model.domain.Filter;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.goods.ui.activity.GoodsListActivity;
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
import com.velbetec.jhdj.shop.ui.activity.ShopListActivity;
import com.velbetec.jhdj.wxapi.zidingyi.RushBuyCountDownTimerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts as its own click listener and pull-to-refresh listener: onClick dispatches on view id, and
 * onRefresh and onLoadMore drive the request cycle.
 */
public class MainFragment extends CommonFragment implements View.OnClickListener,
		XListView.IXListViewListener {

	@ViewInject(R.id.title_address_tv)
	private TextView titleAddressTv;
	@ViewInject(R.id.title_search_btn)
	private ImageButton titleSearchBtn;
	private ImageView titleAddressIv;

	@ViewInject(R.id.home_listview)
	private MyListView mListView;
	
	private FrameLayout bannerView;
	private PageIndicator mIndicator;
	private LoopViewPager bannerViewPager;
	/**
	 * Fragment-owned copy of the model's banner list, cleared and refilled on each full refresh
	 * and handed to the banner adapter.
	 */
	private ArrayList<BannerView> bannerListView_data = new ArrayList<BannerView>();
	private BannerPageAdapter bannerPageAdapter;
	
	protected ImageLoader imageLoader = JhdjApp.getImageLoader(getActivity());
	private GridView gv_tag;
	public ArrayList<Goods> recommendGoodsList_data = new ArrayList<Goods>();
	
	private String home = "/apphome";
	private String homeRecommendApiCode = "/home/recommendeds";
	private String homeAdApiCode = "/home/ad";
	
	private LinearLayout mainHeaderView;
	private MainModel mainModel;
	private LocationClient mLocationClient;
	private ImageView iv_advertising1,iv_advertising2;
	private GridView gv_tagsgcategories;
	private TextView tv_day_decade,tv_day2_decade;
	private RushBuyCountDownTimerView tv_overtime1,tv_overtime2;
	private TextView tv_introduction1,tv_price1,tv_oldprice1,tv_introduction2,tv_price2,tv_oldprice2;
	private LinearLayout cuxiao_ll,cuxiao_ll2;
	private ImageView iv_picture1,iv_picture2;
	/**
	 * True when the next home response should rebuild the header and list, false when it answers a
	 * load-more and only the adapter is notified; onRefresh and the location result set it true,
	 * onLoadMore sets it false.
	 */
	private boolean isrush = true;
	/**
	 * Request code passed to ChangeLocationActivity and matched in onActivityResult.
	 */
	public static int CHANGE_LOCATIN_REQUEST = 11;
	@ViewInject(R.id.ll_istrue)
	private LinearLayout ll_istrue;
	@ViewInject(R.id.bt_change_location)
	private Button bt_change_location;
	private String address;  //当前地区
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The flag is stored as a string; "0", also the default when it is absent, means closed
		// and any other number means open, while a non-numeric value makes parseInt throw
		// NumberFormatException.
		int isopen = Integer.parseInt(getAPP().getAppConfig().getString("isopen", "0"));
		if (isopen==0) {
			inits();
		}else {
			initisopen();
		}
		// init must run before InitLocation, because InitLocation sends the home request through
		// mainModel, and init creates mainModel and the header views the response fills.
		init();
		InitLocation();

	}

	/**
	 * Closed-area state: hides the list and shows the panel whose button opens location change;
	 * the list stays hidden until a later location result finds the flag open.
	 */
	private void inits() {
		mListView.setVisibility(View.GONE);
		ll_istrue.setVisibility(View.VISIBLE);
		bt_change_location.setOnClickListener(this);
	}

	private void initisopen() {
		mListView.setVisibility(View.VISIBLE);
		ll_istrue.setVisibility(View.GONE);
	}

	@Override
	public void OnMessageResponse(String apiCode, String responseStatus) {
		// A home response while isrush is true is a full refresh: banner, list adapter and every
		// header section are rebuilt from mainModel.
		if (apiCode == this.home && isrush) {
			mListView.stopRefresh();
			mListView.stopLoadMore();
			addBannerView();
			
			gla = new classJCXAdapter(getActivity(), mainModel.dataLists);
			mListView.setAdapter(gla);
			// Load-more stays enabled only while pages remain: currentPage 2 of pageCount 2
			// disables it, 1 of 2 enables it.
			if (mainModel.recommendPagination.currentPage >= mainModel.recommendPagination.pageCount) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
			mainClassAdapter adapterscategories = new mainClassAdapter(
					getActivity(), mainModel.scategories);
			 gv_tag.setAdapter(adapterscategories);
			 ListViewUtility.setGridViewHeightBasedOnChildren(gv_tag);
			 
			 //if广告 	else
			 if( mainModel.ads!=null &&  mainModel.ads.size()!=0) {
			 imageLoader.displayImage(mainModel.ads.get(0).url, iv_advertising1,JhdjApp.options);
			 iv_advertising1.setOnClickListener(this);
			 iv_advertising1.setVisibility(View.VISIBLE);
			 if (mainModel.ads.size() > 1) {
			 imageLoader.displayImage(mainModel.ads.get(1).url, iv_advertising2,JhdjApp.options);
			 iv_advertising2.setOnClickListener(this);
			 iv_advertising2.setVisibility(View.VISIBLE);
			 } else {
				 iv_advertising2.setVisibility(View.GONE);
			 }
			 }else {
				 iv_advertising1.setVisibility(View.GONE);
				 iv_advertising2.setVisibility(View.GONE); 
			 }
			 mainScategoriesClassAdapter adapter = new mainScategoriesClassAdapter(getActivity(), mainModel.gcategories);
			 gv_tagsgcategories.setAdapter(adapter);
			 ListViewUtility.setGridViewHeightBasedOnChildren(gv_tagsgcategories);
			 
			 //if限时  else
			 if( mainModel.promotions!=null&&mainModel.promotions.size()!=0) {
				 miaosha miaosh = mainModel.promotions.get(0);
				 // Both cards take their countdown from the first promotion's end time, even
				 // though the rotation may show other promotions in them.
				 MSDate msDate = DateUtil.getMSDate(miaosh.end_time);
				 tv_day_decade.setText(msDate.getDay()+"");
				 tv_day2_decade.setText(msDate.getDay()+"");
				 tv_overtime1.setTime(msDate.getHour(),msDate.getMinutes(),msDate.getSeconds());
				 tv_overtime1.start();
				 tv_overtime2.setTime(msDate.getHour(),msDate.getMinutes(),msDate.getSeconds());
				 tv_overtime2.start();
				 // 避免重复刷新时叠加多个轮换任务
				 handler.removeCallbacks(runnable);
				 // The first rotation runs after two seconds; the runnable then reposts itself
				 // every four.
				 handler.postDelayed(runnable, 2000);
				 cuxiao_ll.setVisibility(View.VISIBLE);
				 cuxiao_ll2.setVisibility(View.VISIBLE);
			 }else {
				 cuxiao_ll.setVisibility(View.GONE);
				 cuxiao_ll2.setVisibility(View.GONE);
				 // With no promotions the rotation has to stop, since the runnable indexes into
				 // the promotion list.
				 handler.removeCallbacks(runnable);
			 }
			 
		} else if (apiCode == this.home && !isrush) {
			// The load-more branch only notifies the adapter. Load-more is offered only after a
			// full response has created gla.
			mListView.stopRefresh();
			mListView.stopLoadMore();
			gla.notifyDataSetChanged();
			if (mainModel.recommendPagination.currentPage >= mainModel.recommendPagination.pageCount) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
		}
	}

	@Override
	public void onDestroy() {
		System.gc();
		// Stops what keeps running on its own (the location client, the banner timer if still
		// running, and any pending promotion rotation) so that none of it fires after the fragment
		// is gone.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		if (bannerViewPager != null && !bannerViewPager.isStop) {
			bannerViewPager.stopImageTimerTask();
		}
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * Adapter over mainModel.dataLists; a new one is created on each full refresh, and after a
	 * load-more the existing one is only notified.
	 */
	private classJCXAdapter gla;

	private void init() {
		titleAddressTv.setOnClickListener(this);
		rl_address.setOnClickListener(this);
		if (titleAddressIv != null) {
			titleAddressIv.setOnClickListener(this);
		}
		titleSearchBtn.setOnClickListener(this);

		// The fragment is registered as the model's listener before any request is sent, so the
		// first response is not missed.
		mainModel = new MainModel(getActivity());
		mainModel.addResponseListener(this);

		initAd();
		initListview();
	}

	@ViewInject(R.id.rl_address)
	private RelativeLayout rl_address;
	private void initAd() {
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(getActivity()));
		}
		// The header is inflated once with no parent and is added to the list later in
		// initListview, which therefore has to run after this method.
		mainHeaderView = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.main_header_view, null);
		bannerView = (FrameLayout) mainHeaderView.findViewById(R.id.banner_view);
		bannerViewPager = (LoopViewPager) bannerView.findViewById(R.id.main_banner_viewpager);
		ViewGroup.LayoutParams  bannerParams = (ViewGroup.LayoutParams)bannerViewPager.getLayoutParams();
		// 屏幕宽度（像素）
		bannerParams.width = MobileUtil.getScreenWidth(getActivity());
		// Keeps the banner at a 484:200 aspect ratio; a 1080-pixel-wide screen gives 1080 / 484 *
		// 200 = 446.28, truncated to 446.
		bannerParams.height = (int)(bannerParams.width*(1.0)/484*200);
		bannerViewPager.setLayoutParams(bannerParams);
		mIndicator = (PageIndicator) bannerView.findViewById(R.id.main_banner_indicator);
		RelativeLayout rl_search = (RelativeLayout) mainHeaderView.findViewById(R.id.rl_search);
		
		//分类
		 gv_tag = (GridView)mainHeaderView.findViewById(R.id.gv_tags);  
		 
		 //分类
		 gv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes mainModel.scategories, the same list the grid's adapter is
				// built from on each full refresh.
				StartShopListActivity(mainModel.scategories.get(position).cate_id,mainModel.scategories.get(position).cate_name);
			}
		});
		
		//广告
		 iv_advertising1 = (ImageView) mainHeaderView.findViewById(R.id.iv_advertising1);
		 iv_advertising2 = (ImageView)mainHeaderView.findViewById(R.id.iv_advertising2); 
		 
		 //限时 活动
		 tv_day_decade = (TextView)mainHeaderView.findViewById(R.id.tv_day_decade); 
         tv_day2_decade = (TextView)mainHeaderView.findViewById(R.id.tv_day2_decade); 
         cuxiao_ll = (LinearLayout)mainHeaderView.findViewById(R.id.cuxiao_ll); 
         cuxiao_ll2 = (LinearLayout)mainHeaderView.findViewById(R.id.cuxiao_ll2); 
		 cuxiao_ll.setOnClickListener(this);
		 cuxiao_ll2.setOnClickListener(this);
		 
		 //平台类别
		 gv_tagsgcategories = (GridView)mainHeaderView.findViewById(R.id.gv_tagsgcategories); 
		  gv_tagsgcategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(), GoodsListActivity.class) ;
					Filter filter = new Filter();
					// Only the category id goes into the filter; if toJson throws, the trace is
					// printed and no screen opens.
					filter.category_id = mainModel.gcategories.get(position).cate_id;
					try {
						intent.putExtra("filter", filter.toJson().toString());
						startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}   
			});
		  
			tv_introduction1 = (TextView)mainHeaderView.findViewById(R.id.tv_introduction1); 
			tv_price1 = (TextView)mainHeaderView.findViewById(R.id.tv_price1); 
			tv_oldprice1 = (TextView)mainHeaderView.findViewById(R.id.tv_oldprice1); 
			// ORs in the strike-through flag so the old price is drawn crossed out without losing
			// the paint's existing flags.
			tv_oldprice1.getPaint().setFlags(tv_oldprice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
			tv_overtime1 = (RushBuyCountDownTimerView)mainHeaderView.findViewById(R.id.tv_overtime1);
			tv_overtime2 = (RushBuyCountDownTimerView)mainHeaderView.findViewById(R.id.tv_overtime2);
			
			iv_picture1 = (ImageView)mainHeaderView.findViewById(R.id.iv_picture1); 
			tv_introduction2 = (TextView)mainHeaderView.findViewById(R.id.tv_introduction2); 
			tv_price2 = (TextView)mainHeaderView.findViewById(R.id.tv_price2); 
			tv_oldprice2 = (TextView)mainHeaderView.findViewById(R.id.tv_oldprice2); 
			tv_oldprice2.getPaint().setFlags(tv_oldprice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
			iv_picture2= (ImageView)mainHeaderView.findViewById(R.id.iv_picture2);
			
		rl_search.setOnClickListener(this);
	}




	/**
	 * Runs the promotion rotation; its callbacks are removed before each repost from a response
	 * and in onDestroy.
	 */
	Handler handler = new Handler();
	 // 每四秒轮换一次限时商品
	 Runnable runnable = new Runnable() {
	     @Override
	     public void run() {
	    	 // Picks a random index from 0 to size-1 for the first card; the second card shows the
	    	 // next item, or the previous one when the first is the last. With size 3 and index 2
	    	 // the cards show 2 and 1; with a single promotion both show item 0.
	    	 int index = (int) (Math.random()*mainModel.promotions.size());
	    	 setovertime1(index);
	    	 if(index==mainModel.promotions.size()-1) {
	    		 setovertime2(Math.max(index-1, 0)); 
	    	 }
	    	 else {setovertime2(index+1);}
	    	 
	    	 // Reposting itself makes the rotation repeat until removeCallbacks is called.
	    	 handler.postDelayed(this, 4000);
	       }
	   };
	   /**
	    * Fills the first card from the chosen promotion: name, promotional price, crossed-out
	    * original price and image.
	    */
	   private void setovertime1(int number) {
		   
		   miaosha  miaosh = mainModel.promotions.get(number);
		   tv_introduction1.setText(miaosh.goods_name);
		   tv_price1.setText("￥"+miaosh.pro_price+"");
		   tv_oldprice1.setText("￥"+miaosh.price+"");
		   imageLoader.displayImage(miaosh.default_image, iv_picture1,JhdjApp.options);
	   }
	   /**
	    * Same as setovertime1, for the second card's views.
	    */
	   private void setovertime2(int number) {
		   
		   miaosha  miaosh = mainModel.promotions.get(number);
		   tv_introduction2.setText(miaosh.goods_name);
		   tv_price2.setText("￥"+miaosh.pro_price+"");
		   tv_oldprice2.setText("￥"+miaosh.price+"");
		   imageLoader.displayImage(miaosh.default_image, iv_picture2,JhdjApp.options);
	   }
	
	private void initData() {
		// The request is tagged with the home api code, which OnMessageResponse matches to route
		// the response.
		mainModel.getHome(home);
	}

	private void initADData() {
		mainModel.getHomeAd(homeAdApiCode);
	}

	private void initGoodsData() {
		// Resets paging to the first page and requests recommended goods under their own api code,
		// sending the stored session id.
		page = 1;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("page", page + "");
		mainModel.getHomeRecommendGoods(homeRecommendApiCode, param,true);
	}

	private void initListview() {
		mListView.addHeaderView(mainHeaderView);
		mListView.bannerView = bannerView;

		// 设置列表可以刷新
		// Load-more is turned on by the first home response, which builds gla.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		// 设置监听器
		mListView.setXListViewListener(this,0);
	}

	
	
	public void addBannerView() {
		/************************************ Banner begin *************************************/
		if (null != bannerViewPager && !bannerViewPager.isStop) {
			bannerViewPager.stopImageTimerTask();
		}
		bannerListView_data.clear();
		bannerListView_data.addAll(mainModel.bannerList);// 添加Banner数据传入Banner
															// Adapter内实现展示
		bannerPageAdapter = new BannerPageAdapter(getActivity(),
				bannerListView_data);
		bannerViewPager.setAdapter(bannerPageAdapter);
		bannerViewPager.setBoundaryCaching(true);
		mIndicator.setViewPager(bannerViewPager);
		/************************************ Banner end *************************************/
	}

	@Override
	public void onClick(View v) {
		// The address row, title address and closed-panel button all open location selection for a
		// result; the ad cases rely on ads holding as many entries as there are images shown.
		switch (v.getId()) {
		case R.id.rl_address:
		case R.id.title_address_tv:
		case R.id.bt_change_location:
			Intent intent = new Intent(getActivity(), ChangeLocationActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivityForResult(intent,CHANGE_LOCATIN_REQUEST);
			break;
		case R.id.title_search_btn:
		case R.id.rl_search:
			startActivity(SearchActivity.class);
			break;
		case R.id.cuxiao_ll:
		case R.id.cuxiao_ll2:
			startActivity(CuXiaoListActivity.class);
			break;
		case R.id.iv_advertising1:
			// The ad's action string picks the target: with "app=store" the text after the last
			// "id=" is passed as shop_id, so "app=store&id=12" gives "12"; "app=goods" does the
			// same for good_id, and any other action does nothing.
			if (mainModel.ads.get(0).action.contains("app=store")) {
				int idIndex = mainModel.ads.get(0).action.lastIndexOf("id=");
				Intent shop_intent = new Intent(getActivity(), ShopInfoActivity.class);
				shop_intent.putExtra("shop_id", mainModel.ads.get(0).action.substring(idIndex+3, mainModel.ads.get(0).action.length()));
				startActivity(shop_intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}else if (mainModel.ads.get(0).action.contains("app=goods")) {
				int idIndex = mainModel.ads.get(0).action.lastIndexOf("id=");
				Intent good_intent = new Intent(getActivity(), GoodsInfoActivity.class);
				good_intent.putExtra("good_id", mainModel.ads.get(0).action.substring(idIndex+3, mainModel.ads.get(0).action.length()));
				startActivity(good_intent);
			}
			
			break;
		case R.id.iv_advertising2:
			// Same parsing as the first ad, applied to ads entry 1.
			if (mainModel.ads.get(1).action.contains("app=store")) {
				int idIndex = mainModel.ads.get(1).action.lastIndexOf("id=");
				Intent shop_intent = new Intent(getActivity(), ShopInfoActivity.class);
				shop_intent.putExtra("shop_id", mainModel.ads.get(1).action.substring(idIndex+3, mainModel.ads.get(1).action.length()));
				startActivity(shop_intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}else if (mainModel.ads.get(1).action.contains("app=goods")) {
				int idIndex = mainModel.ads.get(1).action.lastIndexOf("id=");
				Intent good_intent = new Intent(getActivity(), GoodsInfoActivity.class);
				good_intent.putExtra("good_id", mainModel.ads.get(1).action.substring(idIndex+3, mainModel.ads.get(1).action.length()));
				startActivity(good_intent);
			}
			
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request code is handled, and only when data came back; resultCode is not
		// checked.
		if (requestCode==CHANGE_LOCATIN_REQUEST) {
			LogUtil.e("进入CHANGE_LOCATIN_REQUEST");
			if (data!=null) {
				address = data.getStringExtra("location_address");
				titleAddressTv.setText(getTitleAddressTv_Text(address));
				// The open flag is read again, so a new location can switch between the closed
				// panel and a full home refresh.
				int isopen = Integer.parseInt(getAPP().getAppConfig().getString("isopen", "0"));
				if (isopen==0) {
					inits();
				}else {
					isrush = true;
					initData();
					initisopen();
				}
				
			}
		}
	}
	
	
	@Override
	public void onRefresh(int id) {
		// Marks the next home response as a full rebuild and resets paging to the first page.
		isrush = true;
		page = 1;
		initData();
		
	}

	@Override
	public void onLoadMore(int id) {
		isrush = false;
		HashMap<String, String> param = new HashMap<String, String>();
		// The session id is stored under JSESSIONID but sent as JHSESSION_ID; when it is absent an
		// empty string is sent.
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		// This is a pre-increment, so the request carries the page after the last one loaded.
		param.put("page", (++page) + "");
		param.put("oper", "recommends");
		// Sent under the home api code with isrush false, so the response takes the notify-only
		// branch of OnMessageResponse.
		mainModel.getHomeRecommendGoods(home, param, isrush);
	}
	
	private void StartShopListActivity(String cate_id, String name) {
		// Any failure while building or starting the intent is swallowed, so the tap does nothing.
		try {
			Intent intent = new Intent(getActivity(),
					ShopListActivity.class) ;
			Filter filter = new Filter();
			filter.category_id = cate_id;
			filter.category_name = name;
			intent.putExtra("filter",filter.toJson().toString());
			startActivity(intent);
		} catch (Exception e) {
		}
	}
	


	private void InitLocation() {
		// Shows the stored address shortened by getTitleAddressTv_Text, or a prompt to locate or
		// pick an area when none is stored, then requests the home data.
		titleAddressTv.setText(getTitleAddressTv_Text(getAPP().getAppConfig().getString("location_address","请点击定位或选择地区")));
		initData();
	}


	private String getTitleAddressTv_Text(String text){
		LogUtil.e(text);
		// Drops everything up to and including the first 市 so only the part after the city
		// remains: "A市B区" becomes "B区", and text without 市 is returned unchanged.
		int indexStart = text.indexOf("市");
		if (indexStart>=0) {
			LogUtil.e(text.substring(indexStart+1, text.length()));
			text = text.substring(indexStart+1, text.length());
		}
		return text;
	}
}
