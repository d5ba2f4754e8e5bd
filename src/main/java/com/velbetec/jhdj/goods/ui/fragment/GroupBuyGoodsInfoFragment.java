/*
 * Shows a group-buy product page: one inflated header holds an image banner, name, prices, a
 * promotion row and a favourite button, and sits at the top of a pull-to-refresh comment list.
 * When the activity is created, the header is built first. Then the goods info (keyed by the
 * activity's groupId) and page 1 of the comments (keyed by its good_id) are requested through one
 * GoodsModel, and the list is wired up. Each reply comes back through OnMessageResponse, keyed by
 * its api code, and either fills the header or replaces the comment adapter. The page counter is
 * shared by initData, refresh and load-more, and holds the next page to ask for.
 */
package com.velbetec.jhdj.goods.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbetec.jhdj.common.util.MobileUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.common.viewpagerindicator.PageIndicator;
import com.velbetec.jhdj.goods.model.GoodsModel;
import com.velbetec.jhdj.goods.model.domain.GoodsImg;
import com.velbetec.jhdj.goods.model.domain.GoodsSpec;
import com.velbetec.jhdj.goods.ui.activity.GroupBuyGoodsInfoActivity;
import com.velbetec.jhdj.goods.ui.adapter.CommentAdapter;
import com.velbetec.jhdj.goods.ui.adapter.GoodsPageAdapter;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts both as the comment list's refresh and load-more listener, registered with id 0, and as the
 * click listener of the favourite button.
 */
public class GroupBuyGoodsInfoFragment extends CommonFragment implements XListView.IXListViewListener,View.OnClickListener{
	@ViewInject(R.id.comments_listview)
	private MyListView commentsListView;
	protected ImageLoader imageLoader = JhdjApp.getImageLoader(getActivity());
	/**
	 * These strings are both the request keys and the keys OnMessageResponse dispatches on with
	 * ==, which compares references, so the model must hand back these same String objects.
	 */
	private String groupbuyInfoApiCode = "/buyergroupbuy/join";
	private String goodsCommentsApiCode = "/goods/comments";
	private String collectionGoodsApiCode = "/myfavorite/add";
	/**
	 * One model serves all three requests, and its goods and comment fields are read back in
	 * OnMessageResponse and addBannerView.
	 */
	private GoodsModel goodsModel;
	private LinearLayout goodsInfoHeaderView;//头布局
	private TextView goodsInfoNameTv;//商品名称
	private ImageButton collectedIb;//是否收藏
	private TextView goodsInfoPriceTv;//商品价格
	private TextView goodsInfoEvaluationTv;//商品好评度
	private TextView goodsInfoCommentsNumTv;//商品评论数
	private TextView goodsInfoBuyNumTv;//商品销售数
	private TextView goodsInfoMarketPriceTv;//商品市场价
	private TextView goodsInfoProTimeTv;//商品促销时间
	private RelativeLayout goodsInfoProRl;//商品促销栏
	private FrameLayout bannerView;
	private ViewPager bannerViewPager;//图片轮播控件
	private PageIndicator mIndicator;
	/**
	 * The same list object is given to bannerPageAdapter, so filling it here changes what the
	 * pager shows.
	 */
	private ArrayList<View> bannerListView;
	private GoodsPageAdapter bannerPageAdapter;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initBanner();
		initData();
		initListview();
	}
	
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		// Every comment page also rebuilds the banner from goodsModel.goods.
		if(apiCode==goodsCommentsApiCode){	//评论列表
			commentsListView.stopRefresh();
	        commentsListView.stopLoadMore();
			addBannerView();
			// A later page keeps the list where it was, as the shop reviews do.
			int position = commentsListView.getFirstVisiblePosition();
			commentsListView.setAdapter(new CommentAdapter(getActivity(), goodsModel.commentList));
			if (goodsModel.commentPagination.currentPage > 1) {
				commentsListView.setSelection(position);
			}
		}else if(apiCode==groupbuyInfoApiCode){	//拼团基本信息
			addBannerView();
			goodsInfoNameTv.setText(goodsModel.goods.name);
			((GroupBuyGoodsInfoActivity) getActivity()).setGoodsSpec(goodsModel.goods, goodsModel.shop);
			((GroupBuyGoodsInfoActivity) getActivity()).recommendGoodsList = goodsModel.recommendGoodsList;
			if(goodsModel.goods.mark){
				collectedIb.setImageResource(R.drawable.shangpinshoucang_btn_down);
			}else{
				collectedIb.setImageResource(R.drawable.shangpinshoucang_btn);
			}
			if(goodsModel.goods.goodsSpecs!=null&&goodsModel.goods.goodsSpecs.size()>0){
				GoodsSpec gs = null;
				// There is no break, so if several specs share the default id the last one wins;
				// if none matches, gs stays null.
				for (int i = 0; i < goodsModel.goods.goodsSpecs.size(); i++) {
					if(goodsModel.goods.defaultSpecId.equals(goodsModel.goods.goodsSpecs.get(i).id))
						gs = goodsModel.goods.goodsSpecs.get(i);
				}
				// With a default spec the main price shows its promotional price and the market
				// price shows its normal price; without one only goods.price is shown.
				if(gs==null){
					goodsInfoPriceTv.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str), goodsModel.goods.price));
				}else{
					goodsInfoPriceTv.setText(MessageFormat.format(getResources().getString(R.string.pro_goods_price_str), gs.proPrice));
				}
				if(gs!=null){
					goodsInfoMarketPriceTv.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str), gs.price));
					// OR-ing keeps the paint's existing flags and adds the strike-through line.
					goodsInfoMarketPriceTv.getPaint().setFlags(goodsInfoMarketPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
				}
				goodsInfoProTimeTv.setText(MessageFormat.format(getResources().getString(R.string.goods_pro_time_str),
						goodsModel.goods.goodsLeftTime.day, goodsModel.goods.goodsLeftTime.hour, 
						goodsModel.goods.goodsLeftTime.minute, 
						goodsModel.goods.goodsLeftTime.second));
				// The promotion row is made visible only here; with no specs it keeps the
				// visibility the layout gives it.
				goodsInfoProRl.setVisibility(View.VISIBLE);
			}else{
				goodsInfoPriceTv.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str), goodsModel.goods.price));
			}
			goodsInfoEvaluationTv.setText(MessageFormat.format(getResources().getString(R.string.goods_evaluation), goodsModel.goods.haopin));
			goodsInfoCommentsNumTv.setText(MessageFormat.format(getResources().getString(R.string.goods_comments_str),goodsModel.goods.commentsNum));
			goodsInfoBuyNumTv.setText(MessageFormat.format(getResources().getString(R.string.goods_buy_str), goodsModel.goods.buyNum));
		}else if(apiCode==collectionGoodsApiCode){//商品收藏
			DialogUtil.showToast(getActivity(), "商品收藏成功");
			// Shows the filled icon straight away, without re-reading the goods; it only changes
			// back when a later goods-info reply has mark false.
			collectedIb.setImageResource(R.drawable.shangpinshoucang_btn_down);
		}
	}

	@Override
	public void onRefresh(int id) {
		// Example: page 1 is sent and page is left at 2, so the next load-more asks for page 2.
		page = 1;
		LogUtil.e("---------刷新");
		HashMap<String,String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("id", ((GroupBuyGoodsInfoActivity)getActivity()).good_id);
		param.put("page", page++ + "");
		// Passes true where onLoadMore passes false; apart from resetting page, that flag is the
		// only difference between the two requests.
		goodsModel.getCommentsListData(goodsCommentsApiCode, param, true);
	}

	@Override
	public void onLoadMore(int id) {
		LogUtil.e("---------翻页");
		HashMap<String,String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("id", ((GroupBuyGoodsInfoActivity)getActivity()).good_id);
		// Sends the current page and advances it, so after a refresh successive load-mores ask for
		// 2, 3 and so on.
		param.put("page", page++ + "");
		goodsModel.getCommentsListData(goodsCommentsApiCode, param, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collected_ib:
			HashMap<String,String> param = new HashMap<String, String>();
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			param.put("type", "goods");
			param.put("item_id", ((GroupBuyGoodsInfoActivity)getActivity()).good_id);
			// Only adds the goods to favourites; when the reply arrives, the icon turns filled.
			goodsModel.collectionGoods(collectionGoodsApiCode, param);
			break;
		default:break;
		}
	}
	
	/**
	 * 初始化图片轮播
	 */
	private void initBanner(){
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		// Inflated without a parent because initListview later adds it to the list as a header.
		goodsInfoHeaderView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.goodsinfo_header_view, null);
		goodsInfoNameTv = (TextView)goodsInfoHeaderView.findViewById(R.id.goodsinfo_name_tv);
		collectedIb = (ImageButton)goodsInfoHeaderView.findViewById(R.id.collected_ib);
		goodsInfoPriceTv = (TextView)goodsInfoHeaderView.findViewById(R.id.goodsinfo_price_tv);
		goodsInfoEvaluationTv = (TextView)goodsInfoHeaderView.findViewById(R.id.goodsinfo_evaluation_tv);
		goodsInfoCommentsNumTv = (TextView)goodsInfoHeaderView.findViewById(R.id.goodsinfo_comments_num_tv);
		goodsInfoBuyNumTv = (TextView)goodsInfoHeaderView.findViewById(R.id.goodsinfo_buy_num_tv);
		collectedIb.setOnClickListener(this);
		bannerView=(FrameLayout) goodsInfoHeaderView.findViewById(R.id.goodsinfo_banner_view);
		bannerViewPager = (ViewPager)bannerView.findViewById(R.id.goodsinfo_viewpager);
		ViewGroup.LayoutParams bannerParams = bannerViewPager.getLayoutParams();
		bannerParams.width = MobileUtil.getScreenWidth(getActivity());
		// Keeps a 484:200 aspect ratio; for example, a width of 1080 gives 1080/484*200 = 446.28,
		// which is cast down to 446.
		bannerParams.height = (int)(bannerParams.width*1.0/484*200);
		bannerViewPager.setLayoutParams(bannerParams);
		bannerListView = new ArrayList<View>();
    	bannerPageAdapter = new GoodsPageAdapter(bannerListView);
    	bannerViewPager.setAdapter(bannerPageAdapter);
    	bannerViewPager.setCurrentItem(0);
    	bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        	private int mPreviousState;
        	@Override
        	public void onPageScrollStateChanged(int state) {
        		if(mPreviousState==ViewPager.SCROLL_STATE_IDLE||state==ViewPager.SCROLL_STATE_IDLE){}
        		mPreviousState=state;
        	}
        	@Override
        	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        	}
        	@Override
        	public void onPageSelected(int position) {
        	}
    	});
    	mIndicator = (PageIndicator)bannerView.findViewById(R.id.goodsinfo_indicator);
    	// The indicator follows the pager's pages; addBannerView notifies it whenever the images
    	// change.
    	mIndicator.setViewPager(bannerViewPager);
	    	
		goodsInfoProRl = (RelativeLayout)goodsInfoHeaderView.findViewById(R.id.goodsinfo_pro_rl);
		goodsInfoMarketPriceTv = (TextView)goodsInfoHeaderView.findViewById(R.id.goodsinfo_market_price_tv);
		goodsInfoProTimeTv = (TextView)goodsInfoHeaderView.findViewById(R.id.goodsinfo_pro_time_tv);
	}
	
	/**
	 * 初始化请求数据
	 */
	private void initData(){
		// The model is created once and reused if onActivityCreated runs again; the fragment
		// registers as its listener each time.
		if(goodsModel==null)
			goodsModel = new GoodsModel(getActivity());
		goodsModel.addResponseListener(this);
		HashMap<String,String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		// Goods info is keyed by the group id, while the comments below are keyed by the goods id.
		param.put("id", ((GroupBuyGoodsInfoActivity)getActivity()).groupId);
		goodsModel.getGoodsInfoData(groupbuyInfoApiCode, param);
		// The comments request reuses the goods info map with the goods' id. Like a refresh, it
		// sends page 1 and leaves page at 2 for the first load-more, also when the tab is shown
		// again.
		param.put("id", ((GroupBuyGoodsInfoActivity)getActivity()).good_id);
		page = 1;
		param.put("page", page++ + "");
		goodsModel.getCommentsListData(goodsCommentsApiCode, param, true);
	}
	
	/**
	 * 初始化ListView
	 */
	private void initListview(){
		// The header scrolls together with the comments, and the list is also given the banner
		// view itself.
		commentsListView.addHeaderView(goodsInfoHeaderView);
		commentsListView.bannerView = bannerView;
		commentsListView.setPullLoadEnable(true);
		commentsListView.setPullRefreshEnable(true);
		commentsListView.setXListViewListener(this,0);
	}
	
	public void addBannerView(){
		// Clearing first makes each reply replace the banner images rather than add to them.
		bannerListView.clear();
		if(goodsModel.goods.imgs!=null){
			for (int i = 0; i < goodsModel.goods.imgs.size(); i++) {
				GoodsImg goodsImg = goodsModel.goods.imgs.get(i);
				ImageView viewOne = (ImageView) LayoutInflater.from(getActivity())
						.inflate(R.layout.goods_banner_item,null);
				
				// The image URL is the app_url string, a slash, and then the image's relative
				// path.
				imageLoader.displayImage(getResources().getString(R.string.app_url)+"/"+goodsImg.imageUrl, viewOne, JhdjApp.options);
				// Each banner view is tagged with its image id.
				viewOne.setTag(goodsImg.id);
				bannerListView.add(viewOne);
	        	viewOne.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			LogUtil.e("bannerListSize:"+bannerListView.size());
			mIndicator.notifyDataSetChanged();
			// The adapter already holds this same list from initBanner; the notify calls make the
			// pager and the indicator pick up the new size.
			bannerPageAdapter.mListViews = bannerListView;
			bannerPageAdapter.notifyDataSetChanged();
			mIndicator.setCurrentItem(0);
			// Setting the adapter again makes the pager rebuild its pages from the start.
			bannerViewPager.setAdapter(bannerPageAdapter);
		}
	}
	
	/**
	 * Opens LoginActivity with the given login_type in its bundle.
	 */
	private void startLogin(int loginType){
		Bundle bundle = new Bundle();
		bundle.putInt("login_type", loginType);
		startActivity(LoginActivity.class, bundle);
	}
}
