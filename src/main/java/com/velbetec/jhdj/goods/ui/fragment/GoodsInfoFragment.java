/*
 * Shows one product's detail page: a header holding a banner pager, price and promotion block,
 * rating stars, shipping note and shop card, placed above a paged, pull-to-refresh list of
 * comments. initData asks GoodsModel for the goods info and the first comment page, and the model
 * reports back through OnMessageResponse with the apiCode that was sent; that callback then fills
 * the header from the model's goods, shop and comment fields. Pull gestures on the list request
 * further comment pages, the header rows start favourite, share and navigation actions, and a
 * Timer thread recomputes a promotion countdown each second and hands it to the main thread
 * through proTimeHandler.
 */
package com.velbetec.jhdj.goods.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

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
import com.velbetec.jhdj.goods.ui.activity.CommentActivity;
import com.velbetec.jhdj.goods.ui.activity.GoodsDescActivity;
import com.velbetec.jhdj.goods.ui.adapter.CommentAdapter;
import com.velbetec.jhdj.goods.ui.adapter.GoodsPageAdapter;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品详情
 */

public class GoodsInfoFragment extends CommonFragment implements XListView.IXListViewListener,View.OnClickListener {

	// 轮换广告
	private FrameLayout bannerView;
	private ViewPager bannerViewPager;
	private PageIndicator mIndicator;
	/**
	 * Pages shown by the banner; the same list object is handed to bannerPageAdapter in initBanner
	 * and is cleared and refilled by addBannerView.
	 */
	private ArrayList<View> bannerListView;
	// 轮换广告适配器
	private GoodsPageAdapter bannerPageAdapter;

	private LinearLayout goodsInfoHeaderView;

	private TextView goodsInfoNameTv;
	private TextView goodsInfoTagTv;
	private TextView goodsInfoPriceTv;
	private TextView goodsInfoEvaluationTv;
	private TextView goodsInfoShippTv;
	@ViewInject(R.id.comments_listview)
	private MyListView commentsListView;
	private TextView goodsInfoCommentsNumTv;
	private TextView goodsInfoBuyNumTv;
	private TextView goodsInfoAreaTv;
	private TextView goodsSalesLogTv;
	private ImageButton collectedIb;

	/*
	 * 规格活动
	 */
	private RelativeLayout goodsSpecRl;
	private TextView goodsinfoSpecTv;

	private ImageView goodsInfoStar1Iv;
	private ImageView goodsInfoStar2Iv;
	private ImageView goodsInfoStar3Iv;
	private ImageView goodsInfoStar4Iv;
	private ImageView goodsInfoStar5Iv;
	private ImageView goodsInfoShopLogoIv;
	private TextView goodsInfoShopNameTv;
	private TextView orderConditionTv;
	private TextView shopCreateTv;

	private RelativeLayout goodsInfoShopRl;
	private TextView shopAddressTv;

	/**
	 * 促销信息
	 */
	private RelativeLayout goodsInfoProRl;
	private TextView goodsInfoMarketPriceTv;
	private TextView goodsInfoProTimeTv;

	/**
	 * 分享按钮
	 */
	private RelativeLayout share_rl;
	private RelativeLayout goodsDescRl;
	private RelativeLayout collectedRl;
	/**
	 * Mirrors the server's favourite mark for this goods; onClick reads it to choose between the
	 * add and the drop request, and it changes only when a response arrives.
	 */
	private boolean isCollected = false;

	/**
	 * Created lazily in initData and then shared by every request and by OnMessageResponse, which
	 * reads all displayed data from its fields.
	 */
	private GoodsModel	goodsModel;
	private CommentAdapter commentAdapter;
	protected ImageLoader imageLoader = JhdjApp.getImageLoader(getActivity());

	/**
	 * Each request is sent with one of these strings as its apiCode, and OnMessageResponse matches
	 * responses against the same fields with ==, so a model must pass back the very String object
	 * it was given.
	 */
	private String goodsInfoApiCode = "/goods/info";
	private String goodsCommentsApiCode = "/goods/comments";

	private String collectionGoodsApiCode = "/myfavorite/add";
	private String collectionDeleteApiCode = "/myfavorite/drop";

	/**
	 * 倒计时
	 */
	private Timer timer;
	/**
	 * Countdown parts written by the Timer thread in the goods-info branch and read by
	 * proTimeHandler on the main thread when it formats the promotion time.
	 */
	private long day;
	private long hour;
	private long minutes;
	private long seconds;

	/**
	 * A Handler built without a Looper argument binds to the thread that constructs the fragment,
	 * so the TimerTask can update goodsInfoProTimeTv only by posting message 0 here instead of
	 * touching the view itself.
	 */
	private Handler proTimeHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				goodsInfoProTimeTv.setText(MessageFormat.format(getResources().getString(R.string.goods_pro_time_str), day, hour,minutes,seconds));
				break;
			default:
				break;
			}
		};
	};

	/**
	 * initBanner must run first because it inflates the header and finds every view that the
	 * responses and initListview later use; initData then issues the requests, and initListview
	 * attaches the filled-in header.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initBanner();
		initData();
		initListview();
	}

	/**
	 * The header is added before any adapter is set, which older ListView versions require; the
	 * comment adapter itself is only set once the first comments response arrives.
	 */
	private void initListview() {
		commentsListView.addHeaderView(goodsInfoHeaderView);
		commentsListView.bannerView = this.bannerView;
		commentsListView.setPullLoadEnable(true);
		commentsListView.setPullRefreshEnable(true);
		commentsListView.setXListViewListener(this, 0);
	}

	/**
	 * Rebuilds the banner from goods.imgs on each call: the list is cleared first and is refilled
	 * only when imgs is not null, one inflated ImageView per image, loaded from app_url plus "/"
	 * plus the image path.
	 */
	public void addBannerView() {
		bannerListView.clear();
		
		if(goodsModel.goods.imgs!=null){
			
			for (int i = 0; i < goodsModel.goods.imgs.size(); i++) {
				GoodsImg goodsImg = goodsModel.goods.imgs.get(i);
				// Inflated with a null parent, so each page is a free-standing view that the pager
				// adapter adds to the ViewPager itself.
				ImageView viewOne =  (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.goods_banner_item, null);
				imageLoader.displayImage(getResources().getString(R.string.app_url)+"/"+goodsImg.imageUrl, viewOne,
						JhdjApp.options);
				// The image id is kept as the view tag so a page can be traced back to its
				// GoodsImg.
				viewOne.setTag(goodsImg.id);
				bannerListView.add(viewOne);
			}
			
			LogUtil.e("bannerListSize:"+bannerListView.size());
			mIndicator.notifyDataSetChanged();
			// Setting the adapter again after notifyDataSetChanged makes the ViewPager drop its
			// old pages and build them anew from the refilled list.
			bannerPageAdapter.mListViews = bannerListView;
			bannerPageAdapter.notifyDataSetChanged();
			mIndicator.setCurrentItem(0);
			bannerViewPager.setAdapter(bannerPageAdapter);	
		}
	}

	/**
	 * 接口响应回调
	 */
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		
		// Comments response: ends both pull animations, refreshes the banner, then either replaces
		// the adapter or just notifies it depending on the page that came back.
		if (apiCode == goodsCommentsApiCode) {
			commentsListView.stopRefresh();
			commentsListView.stopLoadMore();
			addBannerView();
			//刷新
			if (goodsModel.commentPagination.currentPage <= 1 || commentAdapter == null) {
				commentAdapter = new CommentAdapter(getActivity(),
						goodsModel.commentList);
				commentsListView.setAdapter(commentAdapter);
			} 
			//翻页
			else {
				commentAdapter.notifyDataSetChanged();
			}
			//判断加载完毕
			if(goodsModel.commentPagination.currentPage>=goodsModel.commentPagination.pageCount){
				commentsListView.setPullLoadEnable(false);
			}else{
				commentsListView.setPullLoadEnable(true);
			}
		} else if (apiCode == goodsInfoApiCode) {
			//轮播广告
			addBannerView();
			
			//商品名称
			goodsInfoNameTv.setText(goodsModel.goods.name);
			
			//商品标签
			String goodsTag = "";
			// Tags are joined one per line and the trailing newline is cut off, so ["A","B"] gives
			// "A\nB\n" and then "A\nB"; with no tags the text view keeps its previous text.
			for (int i = 0; i < goodsModel.goods.tags.size(); i++) {
				goodsTag = goodsTag+goodsModel.goods.tags.get(i)+"\n" ;
			}
			if(goodsModel.goods.tags.size()>0){
				goodsInfoTagTv.setText(goodsTag.substring(0, goodsTag.length()-1));
			}
			
			//更新收藏
			if(goodsModel.goods.mark){
				// The icon and isCollected follow the server's mark on every info response, so a
				// reload overwrites any local state.
				collectedIb.setImageResource(R.drawable.shangpinshoucang_btn_down);
				isCollected = true;
			}else{
				collectedIb.setImageResource(R.drawable.shangpinshoucang_btn);
				isCollected = false;
			}
			
			//商品规格设置
			if(goodsModel.goods.goodsSpecs!=null&&goodsModel.goods.goodsSpecs.size()>0){
				GoodsSpec gs = null;
				// The loop has no break, so if several specs carry defaultSpecId the last match
				// wins; when none matches, gs stays null and the plain price is shown.
				for (int i = 0; i < goodsModel.goods.goodsSpecs.size(); i++) {
					if(goodsModel.goods.defaultSpecId.equals(goodsModel.goods.goodsSpecs.get(i).id)){
						gs  = goodsModel.goods.goodsSpecs.get(i);
					}
				}
				if(gs==null){
					goodsInfoPriceTv.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str), goodsModel.goods.price));
				}else{
					goodsInfoPriceTv.setText(MessageFormat.format(getResources().getString(R.string.pro_goods_price_str), gs.proPrice));
				}
				
				if(gs!=null){
					goodsInfoMarketPriceTv.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str), gs.price));
				}
				// Adds strike-through to the paint's existing flags, such as anti-aliasing.
				goodsInfoMarketPriceTv.getPaint().setFlags(goodsInfoMarketPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				// The first countdown text comes from the server's goodsLeftTime so the row is
				// filled before the first timer tick replaces it with values computed from
				// endTime.
				goodsInfoProTimeTv.setText(MessageFormat.format(getResources().getString(R.string.goods_pro_time_str), goodsModel.goods.goodsLeftTime.day,goodsModel.goods.goodsLeftTime.hour,goodsModel.goods.goodsLeftTime.minute,goodsModel.goods.goodsLeftTime.second));
				goodsInfoProRl.setVisibility(View.VISIBLE);
				
				
				//倒计时
				if(timer!=null){
					timer.cancel();
				}
				// Any earlier timer is cancelled above so a repeated info response does not leave
				// two tasks posting countdown updates; the new one fires at once and then every
				// 1000 ms.
				timer = new Timer();
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						// endTime is taken as seconds and scaled to milliseconds to compare with
						// the current time in milliseconds.
						long longTime = Long.parseLong(goodsModel.goods.endTime)*1000;
						long currentTime = new Date().getTime();
						long distTime = longTime - currentTime;
						// Splits the remaining time into whole units; for example 90061000 ms is
						// 90061 s, giving day 1, then 3661 s left gives hour 1, then 61 s gives
						// minutes 1 and seconds 1.
						day = distTime/1000/(86400);
						hour = (distTime/1000-day*86400)/3600;
						minutes = (distTime/1000-day*86400-hour*3600)/60;
						seconds = distTime/1000-day*86400-hour*3600-minutes*60;
						// Only the fields are written here; the view is updated on the handler's
						// thread.
						proTimeHandler.sendEmptyMessage(0);
						
					}
				}, 0, 1000);
				
				
			}else{
				goodsInfoPriceTv.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str),  goodsModel.goods.price));
			}

			//商品评价
			
			if(Integer.parseInt(goodsModel.goodsCount.goodsCount)>0)
				goodsInfoEvaluationTv.setText(MessageFormat.format(getResources().getString(R.string.goods_evaluation),String.format("%.2f",  Double.parseDouble(goodsModel.goodsCount.goodsRate)) ));
			else
				goodsInfoEvaluationTv.setText(MessageFormat.format(getResources().getString(R.string.goods_evaluation), "0"));
			
			
			//商品配货时间
			if(goodsModel.shop.scates!=null&&goodsModel.shop.scates.size()!=0){
				
				// recTime below 1 is shown with the goods_desc string after multiplying by 60, so
				// 0.5 becomes 30.0; 1 or more is shown unchanged with goods_desc_h. Only the first
				// scates entry is used.
				if(Float.parseFloat(goodsModel.shop.scates.get(0).recTime)<1){
					goodsInfoShippTv.setText(MessageFormat.format(getResources().getString(R.string.goods_desc), Float.parseFloat(goodsModel.shop.scates.get(0).recTime) *60/1));
				}else{
					goodsInfoShippTv.setText(MessageFormat.format(getResources().getString(R.string.goods_desc_h), Float.parseFloat(goodsModel.shop.scates.get(0).recTime) ) );
				}
			}
			
			
			//评论数量
			goodsInfoCommentsNumTv.setText(MessageFormat.format(getResources().getString(R.string.goods_comments_str),  goodsModel.goods.commentsNum) );
			//销量
			goodsInfoBuyNumTv.setText( MessageFormat.format(getResources().getString(R.string.goods_buy_str), goodsModel.goods.buyNum));
			//商品所在区域
			goodsInfoAreaTv.setText( goodsModel.shop.regionName);
			
			// haopin is rounded up to a whole star count, so 3.2 lights four stars; the switch
			// only sets lit images, and values outside 1 to 5 light none.
			int star = (int) Math.ceil(Double.parseDouble(goodsModel.goods.haopin));
			
			switch (star) {
			case 1:
				goodsInfoStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				break;
			case 2:
				goodsInfoStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				goodsInfoStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				break;
			case 3:
				goodsInfoStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				goodsInfoStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				goodsInfoStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				break;
			case 4:
				goodsInfoStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				goodsInfoStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				goodsInfoStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				goodsInfoStar4Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				break;
			case 5:
				goodsInfoStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				goodsInfoStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				goodsInfoStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				goodsInfoStar4Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				goodsInfoStar5Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
				break;
			default:
				break;
			}
			
			
			//店铺
			imageLoader.displayImage(getResources().getString(R.string.app_url)+"/"+goodsModel.shop.logo, goodsInfoShopLogoIv,
					JhdjApp.options);
			// Shop card fields are formatted straight from goodsModel.shop, and the logo uses the
			// same app_url plus "/" prefix as the banner images.
			goodsInfoShopNameTv.setText(goodsModel.shop.name);
			shopCreateTv.setText(MessageFormat.format(getResources().getString(R.string.business_time_str), goodsModel.shop.businessTime));
			orderConditionTv.setText(MessageFormat.format(getResources().getString(R.string.order_condition_str), goodsModel.shop.orderCondition));
			shopAddressTv.setText(MessageFormat.format(getResources().getString(R.string.goodsinfo_shop_address_str), goodsModel.shop.address));
			
			//判断规格
			if(goodsModel.goods.specName1.equals("")&&goodsModel.goods.specName2.equals("")&&goodsModel.goods.goodsSpecs!=null){
				// Runs only when both specName1 and specName2 are empty: with several specs the
				// label shows the first spec1, with exactly one the label is set and the spec row
				// is hidden, and with none nothing changes.
				LogUtil.e("商品规格数量："+goodsModel.goods.goodsSpecs.size());
				if(goodsModel.goods.goodsSpecs.size()>1){
					goodsinfoSpecTv.setText(MessageFormat.format(getResources().getString(R.string.goods_spec_select_str), goodsModel.goods.goodsSpecs.get(0).spec1));
					
				}else if(goodsModel.goods.goodsSpecs.size()==1){
					goodsinfoSpecTv.setText(MessageFormat.format(getResources().getString(R.string.goods_spec_select_str), goodsModel.goods.goodsSpecs.get(0).spec1));
					goodsSpecRl.setVisibility(View.GONE);
				}
			}
			
		} else if (apiCode == collectionGoodsApiCode) {
			//收藏商品
			DialogUtil.showToast(getActivity(), "商品收藏成功");
			// The favourite state flips only after the server confirms, so the icon and
			// isCollected stay consistent with the last successful request.
			collectedIb.setImageResource(R.drawable.shangpinshoucang_btn_down);
			isCollected = true;
		} else if (apiCode == collectionDeleteApiCode) {
			//取消收藏
			DialogUtil.showToast(getActivity(), "已取消收藏");
			collectedIb.setImageResource(R.drawable.shangpinshoucang_btn);
			isCollected = false;
		}
	
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh(int id) {
		// The page counter restarts at 1 and the post-increment sends "1" while leaving the
		// counter at 2 for the next load-more.
		page = 1;
		LogUtil.e("---------刷新");
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString(
				"JSESSIONID", ""));
		param.put("page", page++ +"");
		goodsModel.getCommentsListData(goodsCommentsApiCode, param,true);

	}

	/**
	 * 加载更多数据
	 */
	@Override
	public void onLoadMore(int id) {
		// Sends the current page and then advances it, so after a refresh the calls ask for pages
		// 2, 3 and so on; the false flag marks this as an append rather than a reload.
		LogUtil.e("---------翻页");
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString(
				"JSESSIONID", ""));
		param.put("page", page++ +"");
		goodsModel.getCommentsListData(goodsCommentsApiCode, param,false);
		
	}

	/**
	 * Reuses an existing model if one is set, registers this fragment as its listener, and
	 * requests both the goods info and the comments with the same session map, which carries no
	 * page entry.
	 */
	private void initData() {

		
		if(goodsModel==null){
			goodsModel = new GoodsModel(getActivity());
		}
		goodsModel.addResponseListener(this);
		
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString(
				"JSESSIONID", ""));
		goodsModel.getGoodsInfoData(goodsInfoApiCode, param);
		
		goodsModel.getCommentsListData(goodsCommentsApiCode, param,true);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown task so it no longer posts to proTimeHandler after the fragment is
		// gone.
		if(timer!=null){
			timer.cancel();
		}
		System.gc();
	}

	@Override
	public void onClick(View v) {
		// A single bundle is filled per click; the comments entry passes it on empty.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.collected_rl://用户收藏
			// The choice between adding and dropping the favourite rests on isCollected, which is
			// set only by server responses, so the request sent depends on the last confirmed
			// state.
			if (!isCollected) {
				// 进入收藏
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				param.put("type", "goods");
				goodsModel.collectionGoods(collectionGoodsApiCode, param);
			} else {
				//取消收藏
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				param.put("type", "goods");
				goodsModel.deleteCollectionGoods(collectionDeleteApiCode, param);

			}
			
			break;
		case R.id.share_rl:
			// The share board is built once, on the first click, and reused; its click callback
			// fills in the content only when a platform is picked.
			if(shareAction == null){
				shareAction = new ShareAction(getActivity());
				shareAction.setDisplayList(displaylist).setShareboardclickCallback(shareBoardlistener);
			}
				shareAction.open();
				break;
		case R.id.goodsinfo_desc_rl:

			// The goods description is handed over as an HTML string under the "html" key.
			bundle.putString("html", goodsModel.goods.description);
			startActivity(GoodsDescActivity.class, bundle);
			break;

		case R.id.goodsinfo_shop_rl:

			// The shop screen is opened with the shop id from the last info response.
			bundle.putString("shop_id", goodsModel.shop.id);
			startActivity(ShopInfoActivity.class, bundle);
			break;

		case R.id.goodsinfo_comments_num_tv:
			startActivity(CommentActivity.class, bundle);
			break;

		default:
			break;
		}

	}

	private void initBanner() {
		// The image loader is initialised with the library's default configuration before any
		// banner or logo image is requested.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		
		// The header is inflated with no parent because it is added to the comments list as a
		// header view in initListview.
		goodsInfoHeaderView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.goodsinfo_header_view, null);

		//商品名字
		goodsInfoNameTv = (TextView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_name_tv);
		//商品标签
		goodsInfoTagTv = (TextView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_tag_tv);
		//收藏按钮
		collectedRl = (RelativeLayout) goodsInfoHeaderView.findViewById(R.id.collected_rl);
		share_rl = (RelativeLayout) goodsInfoHeaderView.findViewById(R.id.share_rl);
		collectedIb = (ImageButton) goodsInfoHeaderView.findViewById(R.id.collected_ib);
		//商品信息
		goodsInfoPriceTv = (TextView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_price_tv);
		goodsInfoEvaluationTv = (TextView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_evaluation_tv);
		goodsInfoShippTv = (TextView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_shipp_tv);
		goodsInfoCommentsNumTv = (TextView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_comments_num_tv);
		goodsInfoBuyNumTv = (TextView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_buy_num_tv);
		goodsInfoAreaTv = (TextView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_area_tv);
		goodsSalesLogTv = (TextView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_sales_record_tv);

		goodsDescRl = (RelativeLayout) goodsInfoHeaderView.findViewById(R.id.goodsinfo_desc_rl);
		goodsSpecRl  = (RelativeLayout) goodsInfoHeaderView.findViewById(R.id.goodsinfo_spec_rl);
		
		goodsinfoSpecTv = (TextView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_spec_tv);
		//商品星星
		goodsInfoStar1Iv = (ImageView) goodsInfoHeaderView.findViewById(R.id.goods_star1_iv);
		goodsInfoStar2Iv = (ImageView) goodsInfoHeaderView.findViewById(R.id.goods_star2_iv);
		goodsInfoStar3Iv = (ImageView) goodsInfoHeaderView.findViewById(R.id.goods_star3_iv);
		goodsInfoStar4Iv = (ImageView) goodsInfoHeaderView.findViewById(R.id.goods_star4_iv);
		goodsInfoStar5Iv = (ImageView) goodsInfoHeaderView.findViewById(R.id.goods_star5_iv);
		//店铺信息
		goodsInfoShopLogoIv = (ImageView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_shop_logo_iv);
		goodsInfoShopNameTv = (TextView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_shop_name_tv);
		orderConditionTv = (TextView) goodsInfoHeaderView.findViewById(R.id.credit_value_tv);
		shopCreateTv = (TextView) goodsInfoHeaderView.findViewById(R.id.shop_create_tv);
		goodsInfoShopRl = (RelativeLayout) goodsInfoHeaderView.findViewById(R.id.goodsinfo_shop_rl);
		shopAddressTv = (TextView) goodsInfoHeaderView.findViewById(R.id.shop_address_tv);
		
		// All these rows route to this fragment's onClick, which switches on the view id.
		collectedRl.setOnClickListener(this);
		share_rl.setOnClickListener(this);
		goodsSalesLogTv.setOnClickListener(this);
		goodsInfoCommentsNumTv.setOnClickListener(this);
		goodsDescRl.setOnClickListener(this);
		goodsSpecRl.setOnClickListener(this);
		goodsInfoShopRl.setOnClickListener(this);

		bannerView = (FrameLayout) goodsInfoHeaderView.findViewById(R.id.goodsinfo_banner_view);
		bannerViewPager = (ViewPager) bannerView.findViewById(R.id.goodsinfo_viewpager);
		ViewGroup.LayoutParams bannerParams = bannerViewPager.getLayoutParams();
		// The banner fills the screen width, and its height follows from the 484:400 ratio; a 1080
		// px wide screen gives 1080 / 484 * 400 = 892.56, cut to 892 px.
		bannerParams.width = MobileUtil.getScreenWidth(getActivity());
		// 按 484:400 的宽高比缩放
		bannerParams.height = (int) (bannerParams.width * 1.0 / 484 * 400);
		bannerViewPager.setLayoutParams(bannerParams);
		bannerListView = new ArrayList<View>();
		// The adapter is built on the same bannerListView object that addBannerView refills, so
		// the list must stay this instance.
		bannerPageAdapter = new GoodsPageAdapter(bannerListView);
		bannerViewPager.setAdapter(bannerPageAdapter);
		bannerViewPager.setCurrentItem(0);
		bannerViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					private int mPreviousState = ViewPager.SCROLL_STATE_IDLE;
					
					@Override
					public void onPageSelected(int position) {
						
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						
					}

					@Override
					public void onPageScrollStateChanged(int state) {
						if (mPreviousState == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_IDLE) {
						}
						mPreviousState = state;
					}
				});
		mIndicator = (PageIndicator) bannerView.findViewById(R.id.goodsinfo_indicator);
		// The indicator is tied to the pager here, and addBannerView tells it to refresh whenever
		// the pages are rebuilt.
		mIndicator.setViewPager(bannerViewPager);

		//商品促销
		goodsInfoProRl = (RelativeLayout) goodsInfoHeaderView.findViewById(R.id.goodsinfo_pro_rl);
		goodsInfoMarketPriceTv = (TextView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_market_price_tv);
		goodsInfoProTimeTv = (TextView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_pro_time_tv);
	}

	private void startLogin(int loginType) {
		Bundle bundle = new Bundle();
		bundle.putInt("login_type", loginType);
		startActivity(LoginActivity.class, bundle);
	}

	
	/**
	 * Platforms offered on the share board, in the order they appear.
	 */
	private final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
			{
					SHARE_MEDIA.WEIXIN,
					SHARE_MEDIA.WEIXIN_CIRCLE,
					SHARE_MEDIA.SINA,
					SHARE_MEDIA.QQ,
					SHARE_MEDIA.QZONE,
					SHARE_MEDIA.TENCENT
					
			};	
	
	/**
	 * Reports the share result with a short toast naming the platform; a cancelled share shows
	 * nothing.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

		}
	};
	
	
	
	/**
	 * Created on the first share click and then kept, so later clicks reopen the same board with
	 * the same callback.
	 */
	private ShareAction shareAction;
	
	private  ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			// Each platform pick builds the share from the app logo and resource strings, sets the
			// chosen platform and result callback, and starts the share at once.
			UMImage umImage = new UMImage(getActivity(), R.drawable.ic_logo);
			String share_uri = getResources().getString(R.string.share_Url);
			String share_title = getResources().getString(R.string.share_Title);
			// The url and title always come from resources.
			
			
			
			shareAction.setDisplayList(displaylist).withTitle(share_title) 
					.withText(getResources().getString(R.string.share_Content))
					.withTargetUrl(share_uri)
					.withMedia(umImage).setPlatform(share_media)
					.setCallback(umShareListener)
					.setListenerList(umShareListener, umShareListener)
					.share();   
		}
	};
	
	
}
