/*
 * Shows one goods item for sale and lets the user pick a spec, add it to the cart, buy it at once,
 * save it as a favorite or share it. onCreate builds the views, then initData registers the page
 * with a CartModel and a GoodsModel and asks for the goods. Every reply comes back through
 * OnMessageResponse, which fills the header, the spec picker in the bottom drawer and the
 * recommendation list. The picker keeps the chosen spec id, name, price and quantity in fields
 * that the add and buy clicks send to the cart model. isBuyNow records which button opened the
 * picker, so the cart reply either opens checkout or updates the cart count and total on the page.
 */
package com.velbetec.jhdj.goods.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbetec.core.util.DensityUtil;
import com.velbetec.jhdj.common.util.MobileUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.CartModel;
import com.velbetec.jhdj.cart.ui.activity.CheckOutActivity;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.common.viewpagerindicator.PageIndicator;
import com.velbetec.jhdj.goods.model.GoodsModel;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.model.domain.GoodsImg;
import com.velbetec.jhdj.goods.model.domain.GoodsSpec;
import com.velbetec.jhdj.goods.ui.adapter.CommentAdapter;
import com.velbetec.jhdj.goods.ui.adapter.GoodsListThreeAdapter;
import com.velbetec.jhdj.goods.ui.adapter.GoodsPageAdapter;
import com.velbetec.jhdj.goods.ui.view.GoodsRecommend_View;
import com.velbetec.jhdj.goods.ui.view.SpecViewGroup;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;
import com.velbetec.jhdj.shop.model.domain.Shop;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;
import com.velbetec.jhdj.wxapi.db.LiulanguoInfo;
import com.velbetec.jhdj.wxapi.db.LiulanguoManager;
import com.velbetec.jhdj.wxapi.zidingyi.RushBuyCountDownTimerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.xutils.common.util.LogUtil;

public class GoodsInfoActivitys extends CommonActivity implements 
							View.OnClickListener,XListView.IXListViewListener{
	
	/**
	 * Bottom overlay drawer whose menu is the spec picker and whose content is the whole page
	 * layout; with touch mode none it opens and closes only from code.
	 */
	public MenuDrawer mDrawer;// 从底部弹出
	private RelativeLayout goodsInfoView;// 商品详情布局view
	private ImageButton titleBackBtn;// 商品详情返回按钮
	private TextView titleTItleTv;// 商品详情标题
	private ImageButton shoucang;// 商品详情收藏按钮
	private ImageButton cart_btn;// 商品详情底部购物车按钮
	private ImageButton ib_fenxiang;// 商品详情底部分享按钮
	private LinearLayout ll_shoucang;// 收藏
	private LinearLayout ll_fenxiang;// 分享
	private Button buy_now_btn;// 立即购买按钮
	private ImageLoader imageLoader;
	private User user;
	private LiulanguoManager manager;
	/**
	 * True when the local history store already holds this goods id. It is set only for signed-in
	 * users in onCreate, and while false the goods-info reply saves a new history row.
	 */
	private boolean liulan;
	// 规格View
	private LinearLayout specView;
	private ImageView goodsSpecIv;// 弹出窗口1_图片
	private TextView goodsSpecPriceTv;// 弹出窗口1_价格
	private TextView goodsSpecNameTv;// 弹出窗口1_名称
	private TextView goodsSpecTagTv;// 弹出窗口1_标签
	private TextView goodsSpecStockTv;// 弹出窗口1_库存
	private TextView goodsSpecSelectTv;// 弹出窗口1_已选择
	private SpecViewGroup goodsSpec1Vg;// 商品规格1
	private TextView specName1Tv;// 规格1(1)
	private SpecViewGroup goodsSpec2Vg;// 商品规格2
	private TextView specName2Tv;// 规格2(2)
	private TextView goodsSpecCountPlusTv;// 商品数量+
	private EditText goodsSpecCountEt;// 商品数量
	private TextView goodsSpecCountMinusTv;// 商品数量-
	private Button goodsSpecOkBtn;// 确定
	
	// 商品详情布局
	private LinearLayout goodsInfoHeaderView;// 商品详请HeaderView
	private FrameLayout bannerView;// 广告图片
	private ViewPager bannerViewPager;
	private PageIndicator mIndicator;// 图片索引标识
	// 商品基本信息
	private TextView tv_goodsinfo;// 商品名称
	private TextView tv_goodsprice;// 商品价格
	private TextView tv_pricebefore;//促销原价
	private TextView tv_xiaoshoushuliang;// 销售数量
	private TextView tv_haopinglv;// 好评率
	private TextView tv_pinglunrenshu;// 评论总数
	private TextView tv_pinglunneirong;// 评论内容
	private ImageView goods_star1_iv;// 星星
	private ImageView goods_star2_iv;// 星星
	private ImageView goods_star3_iv;// 星星
	private ImageView goods_star4_iv;// 星星
	private ImageView goods_star5_iv;// 星星
	private ImageView goodsinfo_shop_logo_iv;// 店铺图标
	private TextView goodsinfo_shop_name_tv;// 店铺名称
	private TextView tv_qisong;// 店铺起送价
	private TextView tv_peisong;// 配送费 
	private TextView tv_songda;// 预计配送时间
	private LinearLayout ll_youhunjuan;// 优惠券
	private TextView tv_fuwu;// 店铺服务
	private TextView tv_guige;// 规格
	private TextView tv_jiarugouwuche;// 加入购物车
	private LinearLayout ll_pingjia;// layout全部评论
	private RelativeLayout ll_bg_cuxiao;// 促销背景
	/**
	 * Buttons for the distinct spec1 values, in the order each value first appears; an index here
	 * is the tag that setSpecSelect(1, …) highlights.
	 */
	private List<Button> btn1;
	/**
	 * Buttons for the spec2 values paired with the chosen spec1. The list is rebuilt on each spec1
	 * click, and the spec2 handlers read this field when clicked, so their tags always index the
	 * row on screen.
	 */
	private List<Button> btn2;
	private RushBuyCountDownTimerView timerView;// 倒计时组件
	private LinearLayout rl_timeview;

	private TextView tv_popNum;// 购物车商品数量
	private TextView tv_gouwucheprice;// 购物车商品金额
	private MyListView comments_listview;//评论列表

	private LinearLayout ll_shopstore;// 店铺信息
	private GoodsRecommend_View goodsRecommend_View;// 推荐组件
	private ArrayList<View> bannerListView;
	private GoodsPageAdapter bannerPageAdapter;
	
	/**
	 * Amount added to the running cart total when a cart-add reply arrives: spec price times
	 * quantity from getAddPrice, or the caller's price in SetAddGouwuche. It is static so that
	 * static method can set it.
	 */
	private static String addprice;
	/**
	 * Base goods price from the info reply; getAddPrice falls back to it when no spec price has
	 * been chosen.
	 */
	private String goodsprice;
	/**
	 * storeId and the two fields below go to checkout on a buy-now reply. addGoodsSpecs and
	 * setGoodsSpec set them, so they stay null for goods that never reach setGoodsSpec.
	 */
	private String storeId;
	private String storeName;
	private String storeOrderCondition;
		
	/**
	 * Request codes handed to the models with each request and compared again in OnMessageResponse
	 * to tell the replies apart.
	 */
	private String collectionGoodsApiCode = "/myfavorite/add";
	private String collectionDeleteApiCode = "/myfavorite/drop";
	private String goodsInfoApiCode="/goods/info";
	private static String cartAddApiCode = "/cart/add";
	private String goodsCommentsApiCode = "/goods/comments";
	
	/**
	 * Static and created by initData when no open page holds it; a page that is open at the same
	 * time reuses it and adds itself as one more response listener, and onDestroy lets it go.
	 * SetAddGouwuche needs it to exist.
	 */
	private static CartModel cartModel;
	/**
	 * One per page, unlike the static cart model; initData creates it and adds the page as its
	 * listener.
	 */
	private GoodsModel goodsModel;
	private CommentAdapter commentAdapter;
	
	public String good_id;// 商品ID
	public int isBuyNow = 0;//判断是否从立即购买走的   1加入购物车      2购买商品
	/**
	 * Once true, the add and buy clicks send the stored spec and quantity at once instead of
	 * opening the picker.
	 */
	private boolean isSelected = false;// 判断是否选择了规格
	private boolean isOne = false; // 判断是否只有一个规格
	private boolean isCollected = false; // 判断是否已收藏
	
	private String goodsSpecId;// 商品规格ID
	private String goodsSpecName;// 商品规格名称
	private String goodsSpecPrice;// 商品规格价格
	/**
	 * Kept as text because it goes straight into the request map; getAddPrice parses it as an int,
	 * so it must hold a decimal integer.
	 */
	private String goodsQuantity;// 商品数量
	private ShareAction shareAction;
	/**
	 * Six share targets, used both when the board opens and again when the content is sent.
	 */
	private final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {
		SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.TENCENT
	};
	public String pro_price;// 促销价
	public boolean isProGoods;// 标识是否促销
	/**
	 * Seeded from the info reply's cart info, then raised on this page on each cart-add reply
	 * without asking the server again.
	 */
	private int gouwucheacount;// 购物车数量
	private double gouwucheaprice;// 购物车金额
	/**
	 * Runs when a target on the share board is tapped. It reads goodsModel.goods at that moment,
	 * so the goods-info reply must already have filled it.
	 */
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
		
		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			
			
			// A goods with no image, or a blank image path, falls back to the app logo.
			final String goodFristLogo = (goodsModel.goods.imgs != null && !goodsModel.goods.imgs.isEmpty())
					? goodsModel.goods.imgs.get(0).imageUrl : null;
			// 获取分享图标
			UMImage umImage;
			if (goodFristLogo != null && goodFristLogo.length() != 0) {
				umImage = new UMImage(GoodsInfoActivitys.this, getResources()
						.getString(R.string.app_url) + "/" + goodFristLogo);
			} else {
				umImage = new UMImage(GoodsInfoActivitys.this, R.drawable.ic_logo);
			}
			// The shared link is the fixed share URL resource; only the title, text and image
			// depend on the goods.
			String share_uri = getResources().getString(R.string.share_Url);
			String share_title = "";
			String share_content = "";
			// Title and text are both the goods name; a null or empty name uses the stock title
			// and text resources instead.
			if (goodsModel.goods.name != null && goodsModel.goods.name.length() != 0) {
				share_title = goodsModel.goods.name;
				share_content = goodsModel.goods.name;
			} else {
				share_title = getResources().getString(R.string.share_Title);
				share_content = getResources().getString(R.string.share_Content);
			}
			// Sends to the tapped platform only, with umShareListener reporting the result.
			shareAction.
			setDisplayList(displaylist).
			withTitle(share_title).
			withText(share_content).
			withTargetUrl(share_uri).
			withMedia(umImage).
			setPlatform(share_media).
			setCallback(umShareListener).
			setListenerList(umShareListener,umShareListener).
			share();
		}
	};
	/**
	 * Shows a short toast naming the platform on success or on failure; a cancel shows nothing.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		
		@Override
		public void onResult(SHARE_MEDIA platform) {
			
			Toast.makeText(GoodsInfoActivitys.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(GoodsInfoActivitys.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			
			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before initData: it reads good_id from the intent, and the info request
		// sends that id.
		super.onCreate(savedInstanceState);
		init();
		initData();
		
		JhdjApp.getUserInfo();
		// Only signed-in users get a history lookup; good_id must be a decimal integer here or
		// parseInt throws.
		if(JhdjApp.getUserInfo().id != null && !JhdjApp.getUserInfo().id.equals("")){
			manager=LiulanguoManager.getInstance(this);
			liulan=manager.getViewedById(Integer.parseInt(good_id));
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume, so a login finished from this page counts on the next click;
		// the session checks in onClick read this field.
		user = JhdjApp.getUserInfo();
	}

	/**
	 * A closed page stops taking the shared cart model's replies and lets it go, so the next page
	 * builds it again on its own context.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cartModel != null) {
			cartModel.removeResponseListener(this);
			cartModel = null;
		}
	}
	
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		// Only the cart-add reply looks at isBuyNow: 2 means buy now, so the shop fields go to
		// checkout; any other value is an add to cart.
		if(apiCode == cartAddApiCode){
			if(isBuyNow==2){
				Intent i=new Intent(this,CheckOutActivity.class);
				i.putExtra("store_id", storeId);
				i.putExtra("store_name",storeName);
				i.putExtra("order_condition", storeOrderCondition);
				startActivity(i);
			}else{
				// goodsSpecName is null only when no spec was ever set, so the line then shows
				// just the count.
				if(goodsSpecName !=null ){
					tv_guige.setText(goodsQuantity+"个" + goodsSpecName);
				}else{
					tv_guige.setText(goodsQuantity+"个" );
				}
				
				// The count rises by one per add whatever the quantity, while the total gains
				// addprice: spec price "12.5" with quantity "2" gives addprice "25.0", so a total
				// of 30.0 becomes 55.0.
				gouwucheacount++;
				tv_popNum.setText(gouwucheacount+"");
				gouwucheaprice=gouwucheaprice+Double.parseDouble(addprice);
				tv_gouwucheprice.setText(gouwucheaprice+"");
				mDrawer.closeMenu();
			}
		} else if(apiCode == goodsCommentsApiCode){
			// Page 1, or no adapter yet, starts a new adapter on the model's comment list; later
			// pages only notify it.
			if(goodsModel.commentPagination.currentPage <=1 || commentAdapter == null){
				commentAdapter = new CommentAdapter(this, goodsModel.commentList);
				comments_listview.setAdapter(commentAdapter);
			}else{
				commentAdapter.notifyDataSetChanged();
			}
			// Pull-to-load stays on until the current page reaches the page count, e.g. off at
			// page 3 of 3, on at page 2 of 3.
			if(goodsModel.commentPagination.currentPage >= goodsModel.commentPagination.pageCount){
				comments_listview.setPullLoadEnable(false);
			}else{
				comments_listview.setPullLoadEnable(true);
			}
		}else if(apiCode == goodsInfoApiCode){
			// The goods-info reply fills the whole header; the banner pager is rebuilt first,
			// before the text fields.
			addBannerView();
			// 商品信息
			Goods goods = goodsModel.goods;
			//商品是否被收藏
			if(goods.mark){
				shoucang.setImageResource(R.drawable.img_collect_sel);
				isCollected = true;
			}else{
				shoucang.setImageResource(R.drawable.img_collect_nor); 
				isCollected = false;
			}
			// 商品名称
			tv_goodsinfo.setText(goods.name);
			// 商品销售数量
			tv_xiaoshoushuliang.setText(goods.buyNum+"");
			// Both start as the base price; before each add from this page addprice is replaced by
			// getAddPrice.
			addprice=goods.price;
			goodsprice=goods.price;
			// is_pro equal to 1 shows the promotion price with a countdown to endTime and the base
			// price struck through. Otherwise the countdown area is made invisible, keeping its
			// space, and the old price leaves the layout.
			if(goods.is_pro == 1){
				tv_goodsprice.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str),goods.pro_price+""));
				// 设置抢购的时间View
				setTimeView(goods.endTime);
				rl_timeview.setVisibility(View.VISIBLE);
				tv_pricebefore.setText("￥"+goods.price);
			}else{
				rl_timeview.setVisibility(View.INVISIBLE);
				tv_pricebefore.setVisibility(View.GONE);
				tv_goodsprice.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str),goods.price));
			}
			tv_fuwu.setText(goodsModel.shop.dc_service_txt);
			// Exactly "0" hides the review block; any other value fills the rate, the count and
			// one comment from goodsModel.comment.
			if (goods.commentsNum.equals("0")) {
				ll_pingjia.setVisibility(View.GONE);
			}else{
				tv_haopinglv.setText(MessageFormat.format(getResources().getString(R.string.order_haopinglv),goods.haopin) );
				tv_pinglunrenshu.setText(MessageFormat.format(getResources().getString(R.string.order_pingjiarenshu),goods.commentsNum));
				tv_pinglunneirong.setText(goodsModel.comment.content);
			}
			SetXingji(goods.haopin);
			imageLoader.displayImage(getResources()
					.getString(R.string.app_url) + "/"+goodsModel.shop.logo, goodsinfo_shop_logo_iv, JhdjApp.options);
			goodsinfo_shop_name_tv.setText(goodsModel.shop.name);
			tv_qisong.setText(MessageFormat.format(getResources().getString(R.string.order_condition_str),goodsModel.shop.orderCondition));
				// Delivery time comes from the first shop category, so scates needs at least one
				// entry. Values under 1 are shown as minutes, e.g. "0.5" becomes 30.0; others are
				// shown as hours as given.
				if (Float.parseFloat(goodsModel.shop.scates.get(0).recTime) < 1) {
					tv_songda.setText(MessageFormat.format(getResources().getString(R.string.goods_songda),
							Float.parseFloat(goodsModel.shop.scates.get(0).recTime) * 60 / 1));
				} else {
					tv_songda.setText(MessageFormat.format(getResources().getString(R.string.goods_songda_h),
							Float.parseFloat(goodsModel.shop.scates.get(0).recTime)));
				}
			
			
			
			
			// Cart figures shown at the bottom come from the server here and are kept in fields so
			// later adds can raise them.
			gouwucheacount=goodsModel.cartinfo.goods_counts;
			gouwucheaprice=goodsModel.cartinfo.amounts;
			tv_popNum.setText(goodsModel.cartinfo.goods_counts+"");
			tv_gouwucheprice.setText(MessageFormat.format(getResources().getString(R.string.sign),goodsModel.cartinfo.amounts+""));
			// Goods with no spec names: more than one spec row opens the picker in multi mode,
			// exactly one row in single mode, and no rows skips setGoodsSpec, leaving no spec id
			// set. Goods with any spec name always use multi mode.
			if(goodsModel.goods.specName1.equals("") && goodsModel.goods.specName2.equals("")){

				LogUtil.e("商品规格数量：" + goodsModel.goods.goodsSpecs.size());
				if( goodsModel.goods.goodsSpecs.size()>1 ){

					// The spec line shows the first row's spec1 in the select format, matching the
					// row addGoodsSpecs picks by default.
					tv_guige.setText(MessageFormat.format(getResources().getString(R.string.goods_spec_select_str),goodsModel.goods.goodsSpecs.get(0).spec1));
					setGoodsSpec(goodsModel.goods, goodsModel.shop, false);
				}else if( goodsModel.goods.goodsSpecs.size()==1){
					
					tv_guige.setText(MessageFormat.format(getResources().getString(R.string.goods_spec_select_str),goodsModel.goods.goodsSpecs.get(0).spec1));
					setGoodsSpec(goodsModel.goods, goodsModel.shop, true);
				}
				
			}else{
				
				setGoodsSpec(goodsModel.goods, goodsModel.shop, false);
			}
			
			// A null or empty coupon list hides the row. Otherwise at most three labels are added,
			// each built from minAmount and couponValue; with four or more the row also gets this
			// page as its click listener.
			if(goodsModel.shop.coupons == null || goodsModel.shop.coupons.size() ==0){
				ll_youhunjuan.setVisibility(View.GONE);
			}else{
				ll_youhunjuan.setVisibility(View.VISIBLE);
				if(goodsModel.shop.coupons.size()<4){
					for (int j = 0; j < goodsModel.shop.coupons.size(); j++) {
						 TextView nameViews = (TextView) LayoutInflater.from(this).inflate(R.layout.tv_youhui , null);
						 nameViews.setText("满"+goodsModel.shop.coupons.get(j).minAmount +"减" + goodsModel.shop.coupons.get(j).couponValue);
						 ll_youhunjuan.addView(nameViews);
					}
					
				}else{
					for (int i = 0; i < 3; i++) {
						TextView nameViews = (TextView) LayoutInflater.from(this).inflate(R.layout.tv_youhui , null);
						nameViews.setText("满"+goodsModel.shop.coupons.get(i).minAmount +"减" + goodsModel.shop.coupons.get(i).couponValue);
						ll_youhunjuan.addView(nameViews);
					}
					ll_youhunjuan.setOnClickListener(this);
				}
			}
			
			// The same recommendation list feeds the header widget and, through
			// GoodsListThreeAdapter, the list under the header, replacing any comment adapter set
			// on it earlier.
			goodsRecommend_View.setViewDate(goodsModel.recommendGoodsList);
			GoodsListThreeAdapter gla = new GoodsListThreeAdapter(this, goodsModel.recommendGoodsList);
			comments_listview.setAdapter(gla);
			// Saved only for signed-in users whose history lacks this goods. It needs manager from
			// onCreate and user from onResume, parses both ids as integers, and raises the
			// liulanjilu counter in app config by one per save.
			if(JhdjApp.getUserInfo().id != null && !JhdjApp.getUserInfo().id.equals("") && liulan==false){
				LiulanguoInfo info=new LiulanguoInfo(Integer.parseInt(goodsModel.goods.id), Integer.parseInt(user.id), goodsModel.goods.name, goodsModel.goods.img,goodsModel.goods.price,goodsModel.shop.name);
				manager.save((info));
				getAPP().getAppConfig().setInt("liulanjilu", getAPP().getAppConfig().getInt("liulanjilu", 0)+1);
			}
		} else if(apiCode == collectionGoodsApiCode){
			// The icon and isCollected change only when the collect or drop reply arrives, not
			// when the button is tapped.
			DialogUtil.showToast(this, "商品收藏成功");
			shoucang.setImageResource(R.drawable.img_collect_sel);
			isCollected = true;
		} else if(apiCode == collectionDeleteApiCode){
			DialogUtil.showToast(this, "已取消收藏");
			shoucang.setImageResource(R.drawable.img_collect_nor);
			isCollected = false; 
		}
	}
	/**
	 * 评分
	 * 
	 * @param haopin
	 */
	private void SetXingji(String haopin) {
		// Rounds the rating up and fills that many stars from the first, e.g. "3.2" gives 4 full
		// stars. Values that round to 0 or less, or above 5, change nothing, and stars are only
		// set full, never reset to empty.
		int myInt = (int) Math.ceil(Double.parseDouble(haopin));
		switch (myInt) {
		case 1:
			goods_star1_iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 2:
			goods_star1_iv.setImageResource(R.drawable.level_full_icon);
			goods_star2_iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 3:
			goods_star1_iv.setImageResource(R.drawable.level_full_icon);
			goods_star2_iv.setImageResource(R.drawable.level_full_icon);
			goods_star3_iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 4:
			goods_star1_iv.setImageResource(R.drawable.level_full_icon);
			goods_star2_iv.setImageResource(R.drawable.level_full_icon);
			goods_star3_iv.setImageResource(R.drawable.level_full_icon);
			goods_star4_iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 5:
			goods_star1_iv.setImageResource(R.drawable.level_full_icon);
			goods_star2_iv.setImageResource(R.drawable.level_full_icon);
			goods_star3_iv.setImageResource(R.drawable.level_full_icon);
			goods_star4_iv.setImageResource(R.drawable.level_full_icon);
			goods_star5_iv.setImageResource(R.drawable.level_full_icon);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置时间倒计时
	 * 
	 * @param endTime 结束时间（秒）
	 */
	private void setTimeView(String endTime) {
		// endTime is in epoch seconds; multiplying by 1000 matches the milliseconds of
		// Date.getTime().
		long longTime = Long.parseLong(endTime)*1000;
		long currentTime = new Date().getTime();
		long distTime = longTime - currentTime;
		
		
		// Whole days are split off first, then hours, minutes and seconds from what is left: 90061
		// seconds left gives day 1, hour 1, minute 1, second 1.
		long day = distTime / 1000 / 86400;
		int hour = (int) (((distTime / 1000 ) - (day * 86400) ) / 3600);
		int diff = (int) (((distTime / 1000) - (day * 86400) -(hour* 3600)) / 60);
		int sechod = (int) ((distTime / 1000) - (day * 86400) -(hour* 3600) -(diff  *60));

		// Only hours, minutes and seconds reach the timer, so the 90061-second example starts at
		// 1:01:01. An end time already past makes distTime negative, and every part comes out
		// negative too.
		timerView.setTime(hour, diff, sechod);
		timerView.start();
		
	}

	@Override
	public void onClick(View v) {
		// Every wired button on the page and in the picker lands here, matched by view id.
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.tv_jiarugouwuche:// 加入购物车
			
			// An empty session id opens the login page with type 1 and stops there; user comes
			// from onResume.
			if (user.sessionid.equals("")) {
				startLogin(1);
				break;
			}
			// With a spec already confirmed the add goes out at once; otherwise the picker opens
			// in mode 1, and its OK button sends the request.
			if (isSelected) {
				
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				param.put("spec_id", goodsSpecId);
				param.put("quantity", goodsQuantity);
				// Set before sending so the reply adds this spec's price times the quantity to the
				// total.
				addprice=getAddPrice();
				cartModel.addGoods(cartAddApiCode, param, "");
				
			} else {
				
				isBuyNow=1;
				mDrawer.openMenu();
				
			}
			
			break;
		case R.id.ll_shopstore://店铺信息
			// Opens the shop page for the shop id that came with the goods-info reply.
			Intent i=new Intent(this, ShopInfoActivity.class);
			i.putExtra("shop_id", goodsModel.shop.id);
			startActivity(i);
			break;
		case R.id.ll_shoucang:
		case R.id.shoucang:// 收藏按钮
			if (user.sessionid.equals("")) {
				startLogin(1);
				break;
			}

			// The request chosen follows isCollected, which changes only when a reply arrives, so
			// a second tap before then sends the same request again.
			if(!isCollected){
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				param.put("type", "goods");
				param.put("item_id", good_id);
				goodsModel.collectionGoods(collectionGoodsApiCode, param);
			}else{
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				param.put("type", "goods");
				param.put("item_id", good_id);
				goodsModel.deleteCollectionGoods(collectionDeleteApiCode, param);
			}
			break;
		case R.id.ll_fenxiang:
		case R.id.ib_fenxiang://分享按钮
			
			// The share action is built once per page and reused; open shows the board, and the
			// tapped target goes to shareBoardlistener.
			if(shareAction==null){
				shareAction = new ShareAction(this);
				shareAction.setDisplayList(displaylist).
				setShareboardclickCallback(shareBoardlistener);
			}
			shareAction.open();
			break;
		case R.id.buy_now_btn:// 立即购买按钮
			if (user.sessionid.equals("")) {
				startLogin(1);
				break;
			}
			if (isSelected) {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				param.put("spec_id", goodsSpecId);
				param.put("quantity", goodsQuantity);
				addprice=getAddPrice();
				cartModel.addGoods(cartAddApiCode, param, "");
			} else {
				// Mode 2 makes the cart reply open checkout instead of updating the cart figures.
				isBuyNow=2;
				
					mDrawer.openMenu();
	
			}
			break;
		case R.id.cart_btn://购物车按钮
			
			// Both config values are written before MainActivity_c starts, and this page then
			// closes.
			JhdjApp.getAPP().getAppConfig().setInt("maintype",2);
			JhdjApp.getAPP().getAppConfig().setBoolean("intent",true);
			startActivity(MainActivity_c.class);
			finish();
			break;

		case R.id.spec_count_plus_tv:// 数量加
			// An empty quantity field counts as 0; otherwise it must hold a decimal integer, or
			// parsing throws. goodsQuantity changes only here, on minus, on OK, or when
			// setGoodsSpec resets it to 1; typed text is read when OK is pressed.
			int count = getSpecCount();
			goodsSpecCountEt.setText(String.valueOf(++count));
			goodsQuantity = String.valueOf(count);
			break;

		case R.id.spec_count_minus_tv:// 数量减
			// Minus stops at 1; from 1, or from an empty field read as 0, nothing changes.
			int count1 = getSpecCount();
			if (count1 > 1) {
				goodsSpecCountEt.setText(String.valueOf(--count1));
				goodsQuantity = String.valueOf(count1);
			}
			break;
		case R.id.spec_ok_btn:// 详情选择确定按钮
			// Typed text overrides the plus and minus value; empty text keeps the last
			// goodsQuantity.
			String typedQuantity = goodsSpecCountEt.getText().toString().trim();
			if (typedQuantity.length() > 0) {
				goodsQuantity = typedQuantity;
			}

			// Mode 0 only confirms the choice for later clicks; modes 1 and 2 send the add at
			// once, and the reply closes the drawer or opens checkout.
			if (isBuyNow==0) {
				mDrawer.closeMenu();
				isSelected = true;
				
			} else {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
				param.put("spec_id", goodsSpecId);
				param.put("quantity", goodsQuantity);
				addprice=getAddPrice();
				cartModel.addGoods(cartAddApiCode, param, "");
			}
			break;
		default:
			break;
		}
	}

	private void init() {
		imageLoader = JhdjApp.getImageLoader(this);
		// This layout is not set as the content view here; setgoodsselect gives it to the drawer
		// as content, which is how the page gets on screen.
		goodsInfoView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.goodsinfoactivitys, null);
		setgoodsselect();
		titleBackBtn = (ImageButton) goodsInfoView.findViewById(R.id.title_back_btn);
		titleTItleTv = (TextView) goodsInfoView.findViewById(R.id.title_title_tvs);
		titleTItleTv.setText("商品详情");
		shoucang = (ImageButton) goodsInfoView.findViewById(R.id.shoucang);
		ll_shoucang=(LinearLayout) goodsInfoView.findViewById(R.id.ll_shoucang);
		ll_fenxiang=(LinearLayout) goodsInfoView.findViewById(R.id.ll_fenxiang);
		ib_fenxiang = (ImageButton) goodsInfoView.findViewById(R.id.ib_fenxiang);
		cart_btn = (ImageButton) goodsInfoView.findViewById(R.id.cart_btn);
		tv_gouwucheprice = (TextView) goodsInfoView.findViewById(R.id.tv_gouwucheprice);
		tv_popNum = (TextView) goodsInfoView.findViewById(R.id.tv_popNum);
		buy_now_btn = (Button) goodsInfoView.findViewById(R.id.buy_now_btn);
		comments_listview = (MyListView) goodsInfoView.findViewById(R.id.comments_listview);
		
		ll_fenxiang.setOnClickListener(this);
		ll_shoucang.setOnClickListener(this);
		titleBackBtn.setOnClickListener(this);
		cart_btn.setOnClickListener(this);
		buy_now_btn.setOnClickListener(this);
		shoucang.setOnClickListener(this);
		ib_fenxiang.setOnClickListener(this);
		
		// setHeaderView must come before setXlistView, which adds the header view and banner that
		// setHeaderView creates.
		setHeaderView();
		setXlistView();
		// good_id is sent with every goods request; pro_price and isProGoods are only stored in
		// public fields.
		good_id = getIntent().getStringExtra("good_id");
		pro_price = getIntent().getStringExtra("pro_price");
		isProGoods = getIntent().getBooleanExtra("isProGoods", false);
		
	}

	public void addBannerView() {
		// Rebuilds the banner pages from the goods images, each tagged with its image id. With
		// null imgs the list is only emptied, and the adapter, indicator and pager are left as
		// they were.
		bannerListView.clear();
		if (goodsModel.goods.imgs != null) {
			for (int i = 0; i < goodsModel.goods.imgs.size(); i++) {
				// 获取轮播图片地址
				GoodsImg goodsImg = goodsModel.goods.imgs.get(i);
				ImageView viewOne = (ImageView) LayoutInflater.from(this).inflate(R.layout.goods_banner_item, null);
				imageLoader.displayImage(getResources()
						.getString(R.string.app_url) + "/"+goodsImg.imageUrl,
								viewOne, JhdjApp.options);
				viewOne.setTag(goodsImg.id);
				bannerListView.add(viewOne);
			}
			LogUtil.e("bannerListSize:" + bannerListView.size());
			mIndicator.notifyDataSetChanged();
			// The adapter gets the rebuilt list and is set on the pager again, so paging starts at
			// the first image.
			bannerPageAdapter.mListViews = bannerListView;
			bannerPageAdapter.notifyDataSetChanged();
			mIndicator.setCurrentItem(0);
			bannerViewPager.setAdapter(bannerPageAdapter);
		}
	}

	/**
	 * 设置商品评论和相关推荐List
	 */
	private void setXlistView() {
		// The goods header scrolls inside the list as its first header, and the list also keeps a
		// reference to the banner.
		comments_listview.addHeaderView(goodsInfoHeaderView);
		comments_listview.bannerView = bannerView;
		LinearLayout footer_view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_view, null);
		comments_listview.addFooterView(footer_view);
		// Both pull gestures start off; the comment reply turns load-more on while more pages
		// exist.
		comments_listview.setPullLoadEnable(false);
		comments_listview.setPullRefreshEnable(false);
		comments_listview.setXListViewListener(this,0);
	}

	/**
	 * 设置商品详情头部布局
	 */
	private void setHeaderView() {
		goodsInfoHeaderView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.goodsinfo_header_views, null);
		tv_goodsinfo = (TextView) goodsInfoHeaderView.findViewById(R.id.tv_goodsinfo);
		tv_goodsprice= (TextView) goodsInfoHeaderView.findViewById(R.id.tv_goodsprice);
		tv_pricebefore= (TextView) goodsInfoHeaderView.findViewById(R.id.tv_pricebefore);
		tv_pricebefore.getPaint().setFlags(tv_pricebefore.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线效果
		tv_xiaoshoushuliang = (TextView) goodsInfoHeaderView.findViewById(R.id.tv_xiaoshoushuliang);
		tv_haopinglv = (TextView) goodsInfoHeaderView.findViewById(R.id.tv_haopinglv);
		tv_pinglunrenshu = (TextView) goodsInfoHeaderView.findViewById(R.id.tv_pinglunrenshu);
		tv_pinglunneirong = (TextView) goodsInfoHeaderView.findViewById(R.id.tv_pinglunneirong);
		goods_star5_iv= (ImageView) goodsInfoHeaderView.findViewById(R.id.goods_star5_iv);
		goods_star4_iv= (ImageView) goodsInfoHeaderView.findViewById(R.id.goods_star4_iv);
		goods_star3_iv= (ImageView) goodsInfoHeaderView.findViewById(R.id.goods_star3_iv);
		goods_star2_iv= (ImageView) goodsInfoHeaderView.findViewById(R.id.goods_star2_iv);
		goods_star1_iv= (ImageView) goodsInfoHeaderView.findViewById(R.id.goods_star1_iv);
		goodsinfo_shop_logo_iv= (ImageView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_shop_logo_iv);
		goodsinfo_shop_name_tv= (TextView) goodsInfoHeaderView.findViewById(R.id.goodsinfo_shop_name_tv);
		tv_qisong = (TextView) goodsInfoHeaderView.findViewById(R.id.tv_qisong);
		tv_peisong=(TextView) goodsInfoHeaderView.findViewById(R.id.tv_peisong);
		ll_bg_cuxiao= (RelativeLayout) goodsInfoHeaderView.findViewById(R.id.ll_bg_cuxiaos);
		tv_songda= (TextView) goodsInfoHeaderView.findViewById(R.id.tv_songda);
		timerView=(RushBuyCountDownTimerView) this.goodsInfoHeaderView.findViewById(R.id.timerView);
		rl_timeview = (LinearLayout) goodsInfoHeaderView.findViewById(R.id.rl_timeview);
		ll_youhunjuan= (LinearLayout) goodsInfoHeaderView.findViewById(R.id.ll_youhunjuanss);
		tv_fuwu=(TextView) goodsInfoHeaderView.findViewById(R.id.tv_fuwu);
		tv_guige= (TextView) goodsInfoHeaderView.findViewById(R.id.tv_guige);
		
		tv_jiarugouwuche= (TextView) goodsInfoHeaderView.findViewById(R.id.tv_jiarugouwuche);
		tv_jiarugouwuche.setOnClickListener(this);
		ll_pingjia= (LinearLayout) goodsInfoHeaderView.findViewById(R.id.ll_pingjia);
		ll_shopstore= (LinearLayout) goodsInfoHeaderView.findViewById(R.id.ll_shopstore);
		ll_shopstore.setOnClickListener(this);
		goodsRecommend_View = (GoodsRecommend_View) goodsInfoHeaderView.findViewById(R.id.goodsinfo_goodsRecommend_View);
		// Needs goodsInfoHeaderView, which was inflated at the top of this method.
		setBannerView();
	}

	/**
	 * 设置商品详情广告
	 */
	private void setBannerView() {
		bannerView = (FrameLayout) goodsInfoHeaderView.findViewById(R.id.goodsinfo_banner_view);
		bannerViewPager = (ViewPager) bannerView.findViewById(R.id.goodsinfo_viewpager);
		ViewGroup.LayoutParams bannerParams = bannerViewPager.getLayoutParams();
		bannerParams.width = MobileUtil.getScreenWidth(this);
		// Height keeps a 484:400 ratio to the screen width, e.g. a width of 1080 px gives
		// (int)(1080 / 484 * 400) = 892 px.
		bannerParams.height = (int) (bannerParams.width * 1.0 / 484 * 400);
		bannerViewPager.setLayoutParams(bannerParams);

		bannerListView = new ArrayList<View>();
		bannerPageAdapter = new GoodsPageAdapter(bannerListView);
		bannerViewPager.setAdapter(bannerPageAdapter);
		bannerViewPager.setCurrentItem(0);
		// 设置Viewpager滑动监听器
		bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Holds the last scroll state so each change can be compared with the one before it.
			private int mPreviousState = ViewPager.SCROLL_STATE_IDLE;// 上次状态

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
		// The indicator follows this pager; addBannerView notifies it whenever the pages change.
		mIndicator.setViewPager(bannerViewPager);
	}

	/**
	 * 初始化规格弹出窗口
	 */
	private void setgoodsselect() {
		specView = (LinearLayout ) LayoutInflater.from(this).inflate(R.layout.specview, null);
		goodsSpecIv = (ImageView) specView.findViewById(R.id.spec_goods_logo_iv);
		goodsSpecPriceTv = (TextView) specView.findViewById(R.id.spec_goods_price_tv);
		goodsSpecNameTv = (TextView) specView.findViewById(R.id.spec_goods_name_tv);
		goodsSpecTagTv = (TextView) specView.findViewById(R.id.spec_goods_tag_tv);
		goodsSpecStockTv = (TextView) specView.findViewById(R.id.spec_goods_stock_tv);
		goodsSpecSelectTv = (TextView) specView.findViewById(R.id.spec_goods_select_tv);
		goodsSpec1Vg = (SpecViewGroup) specView.findViewById(R.id.spec_goods_vg);
		goodsSpec2Vg = (SpecViewGroup) specView.findViewById(R.id.spec_goods2_vg);
		goodsSpecCountPlusTv = (TextView) specView.findViewById(R.id.spec_count_plus_tv);
		goodsSpecCountEt = (EditText) specView.findViewById(R.id.spec_count_et);
		goodsSpecCountMinusTv = (TextView) specView.findViewById(R.id.spec_count_minus_tv);
		goodsSpecOkBtn = (Button) specView.findViewById(R.id.spec_ok_btn);

		goodsSpecCountPlusTv.setOnClickListener(this);
		goodsSpecCountMinusTv.setOnClickListener(this);
		goodsSpecOkBtn.setOnClickListener(this);
		
		// Attaches an overlay drawer from the bottom of the screen to this page; it must exist
		// before any click can open it.
		mDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.BOTTOM);
		mDrawer.setMenuView(specView);
		mDrawer.setContentView(goodsInfoView);
		mDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
		// Menu size starts at the display width in pixels; addGoodsSpecs later shrinks it for
		// goods with one spec row or one spec dimension.
		mDrawer.setMenuSize(getWindowManager().getDefaultDisplay().getWidth());
	}

	private void initData() {
		if (cartModel == null) {
			cartModel = new CartModel(this);
		}
		// Listeners are added before the request goes out, so the info reply reaches this page.
		cartModel.addResponseListener(this);
		
		if (goodsModel == null) {
			goodsModel = new GoodsModel(this);
		}
		goodsModel.addResponseListener(this);
		
		
		// Session id from app config, empty when absent, plus the goods id from the intent.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("id", good_id);
		goodsModel.getGoodsInfoData(goodsInfoApiCode, param);
	}


	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}
	
	private void startLogin(int loginType){
		// The login page receives the type under the login_type key.
		Bundle b = new Bundle();
		b.putInt("login_type", loginType);
		startActivity(LoginActivity.class, b);
	}
	
	/**
	 * 设置商品规格弹出窗口数据
	 * 
	 * @param goods
	 * @param shop
	 * @param isOne 是否只有一个规格
	 */
	public void setGoodsSpec(final Goods goods, final Shop shop, boolean isOne){
		LogUtil.e("isOne:"+ isOne);
		// Stored in the field because addGoodsSpecs reads isOne from there rather than from a
		// parameter.
		this.isOne = isOne;
		storeName = shop.name;
		storeOrderCondition=shop.orderCondition;
		imageLoader.displayImage(getResources()
				.getString(R.string.app_url) + "/"+goods.img, goodsSpecIv, JhdjApp.options);
		goodsSpecNameTv.setText(goods.name);
		String goodsTag = "";
		// Tags are joined one per line and the last newline dropped: ["a", "b"] gives "a\nb\n",
		// shown as "a\nb". With no tags the label keeps its old text.
		for (int i = 0; i < goods.tags.size(); i++) {
			goodsTag = goodsTag + goods.tags.get(i) + "\n";
		}
		if (goods.tags.size() > 0) {
			goodsSpecTagTv.setText(goodsTag.substring(0, goodsTag.length() - 1));
		}

		// Each fill of the picker resets the quantity to 1 in both the field and the text box.
		goodsQuantity = "1";//默认数量
		goodsSpecCountEt.setText(goodsQuantity);
		// 添加商品规格
		addGoodsSpecs(goods);
	}
	private void addGoodsSpecs(Goods goods){
		// Every selection field defaults to the first spec row, so goodsSpecs must not be empty or
		// get(0) throws. The default name joins spec1 and spec2 with no separator, while the
		// button handlers join them with a comma.
		storeId = goods.shopId;
		LogUtil.e("goodsSpecSize:" + goods.goodsSpecs.size());
		goodsSpecPriceTv.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str),goods.goodsSpecs.get(0).price));
		goodsSpecStockTv.setText(MessageFormat.format(getResources().getString(R.string.goods_stock_str),goods.goodsSpecs.get(0).stock));
		goodsSpecId = goods.goodsSpecs.get(0).id;
		goodsSpecName = goods.goodsSpecs.get(0).spec1 + goods.goodsSpecs.get(0).spec2;
		goodsSpecPrice = goods.goodsSpecs.get(0).price;
		// Single mode hides both button rows and shrinks the drawer to its measured height minus
		// 100 dp; setSpecSelect with type 0 touches no button.
		if(isOne){
			LogUtil.e("preHeight:" + specView.getMeasuredHeight());
			goodsSpec1Vg.setVisibility(View.GONE);
			goodsSpec2Vg.setVisibility(View.GONE);
			LogUtil.e("afterHeight:" + specView.getMeasuredHeight());
			
			mDrawer.setMenuSize(specView.getMeasuredHeight() - DensityUtil.dipTopx(this, 100));
			setSpecSelect(0, 0);
			goodsSpecSelectTv.setText("");
		}else{
			goodsSpecSelectTv.setText(MessageFormat.format(getResources().getString(R.string.goods_select_str),goods.goodsSpecs.get(0).spec1 + goods.goodsSpecs.get(0).spec2 ));
			// Both names set: two button rows, where the second row lists only the spec2 values
			// paired with the chosen spec1.
			if( !goods.specName1.equals("") && !goods.specName2.equals("")){
				View nameView =  LayoutInflater.from(this).inflate(R.layout.keyword_tv , null);
				 specName1Tv = (TextView) nameView.findViewById(R.id.spec_tv);
				 specName1Tv.setText(goods.specName1 + ":");
				 goodsSpec1Vg.addView(nameView);  
				 btn1 = new ArrayList<Button>();
				 for (int i = 0; i < goods.goodsSpecs.size(); i++) {
					 View view =  LayoutInflater.from(this).inflate(R.layout.keyword_btn , null);
					 
					 Button btn = (Button) view.findViewById(R.id.keyword_btn);
					 // 跳过已出现过的规格1
					 boolean isEq = false;
					 // A row is kept only if no earlier row has the same spec1: rows (Red,S),
					 // (Red,M), (Blue,S) give first-row buttons Red and Blue.
					 if(i>0){
						 for (int j = 0; j < i; j++) {
							 if(goods.goodsSpecs.get(i).spec1.equals(goods.goodsSpecs.get(j).spec1))
								 isEq = true;
						}
					 }
					 if(!isEq ){
						 btn.setText(goods.goodsSpecs.get(i).spec1);  
						 btn1.add(btn);
					 LogUtil.e("Spec" + i + "Name:" +goods.goodsSpecs.get(i).spec1);
					 goodsSpec1Vg.addView(view);  
					 }
					 
				}
				 // Highlights the first spec1 button, matching the row 0 default set above.
				 setSpecSelect(1, 0);
				 for (int i = 0; i < btn1.size(); i++) {
					// Each button's label is captured here so its handler can rebuild the second
					// row for that value.
					final String btn1Str = btn1.get(i).getText().toString();
					 btn1.get(i).setTag(i);
					 btn1.get(i).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Highlights the clicked button by its btn1 index, then clears the
							// second row and rebuilds it, label first.
							setSpecSelect(1, (Integer) v.getTag());
							goodsSpec2Vg.removeAllViews();
							View nameView =  LayoutInflater.from(GoodsInfoActivitys.this).inflate(R.layout.keyword_tv , null);
							 specName2Tv = (TextView) nameView.findViewById(R.id.spec_tv);
							 specName2Tv.setText(goods.specName2 + ":");
							 goodsSpec2Vg.addView(nameView);
							 btn2 = new ArrayList<Button>();
							// Only rows whose spec1 equals this label get a button: Red gives S
							// and M, Blue gives only S.
							for (int i = 0; i < goods.goodsSpecs.size(); i++) {
								if(btn1Str.equals(goods.goodsSpecs.get(i).spec1) ){
									 View view =  LayoutInflater.from(GoodsInfoActivitys.this).inflate(R.layout.keyword_btn , null);
									 
									 Button btn = (Button) view.findViewById(R.id.keyword_btn);
									 btn.setText(goods.goodsSpecs.get(i).spec2);  
									 btn2.add(btn);
									 LogUtil.e("Spec" + i + "Name:" +goods.goodsSpecs.get(i).spec2);
									 goodsSpec2Vg.addView(view);
									 } 
							
							}
							for (int j = 0; j < btn2.size(); j++) {
								btn2.get(j).setTag(j);
								final String btns1Str = btn1Str;
								 btn2.get(j).setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										int specLocation = 0;
										for (int i = 0; i < goods.goodsSpecs.size(); i++) {
											// Picks the spec row matching both labels; with
											// several matches the last one wins, and with none row
											// 0 is used.
											if(goods.goodsSpecs.get(i).spec1.equals(btns1Str)  && goods.goodsSpecs.get(i).spec2.equals(btn2.get((Integer) v.getTag()).getText().toString())){
												specLocation = i;
												
											} 
										}
										GoodsSpec goodsSpec = goods.goodsSpecs.get(specLocation);
										goodsSpecId = goodsSpec.id;
										LogUtil.e("specName1:" + goodsSpec.spec1);
										LogUtil.e("specName2:" + goodsSpec.spec2);
										goodsSpecName = goodsSpec.spec1+","+goodsSpec.spec2;
										goodsSpecPrice = goodsSpec.price;
										goodsSpecPriceTv.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str),goodsSpec.price));
										goodsSpecStockTv.setText(MessageFormat.format(getResources().getString(R.string.goods_stock_str),goodsSpec.stock));
										goodsSpecSelectTv.setText(MessageFormat.format(getResources().getString(R.string.goods_select_str),goodsSpecName));
										setSpecSelect(2, (Integer) v.getTag());
									}
								});
							}
							// Auto-clicks the first spec2 button so a full spec is always chosen
							// after a spec1 change; the row is never empty because btn1Str came
							// from a spec row.
							btn2.get(0).performClick();
						}
					});
				}
				 // 默认显示第一个规格1对应的规格2
				 nameView =  LayoutInflater.from(this).inflate(R.layout.keyword_tv , null);
				 specName2Tv = (TextView) nameView.findViewById(R.id.spec_tv);
				 specName2Tv.setText(goods.specName2 + ":");
				 goodsSpec2Vg.addView(nameView);
				 final String firstSpec1Str = btn1.get(0).getText().toString();
				 btn2 = new ArrayList<Button>();
				 for (int i = 0; i < goods.goodsSpecs.size(); i++) {
					 if(firstSpec1Str.equals(goods.goodsSpecs.get(i).spec1) ){
						 View view =  LayoutInflater.from(this).inflate(R.layout.keyword_btn , null);
						 
						 Button btn = (Button) view.findViewById(R.id.keyword_btn);
						 btn.setText(goods.goodsSpecs.get(i).spec2);  
						 btn2.add(btn);
						 LogUtil.e("Spec" + i + "Name:" +goods.goodsSpecs.get(i).spec2);
						 goodsSpec2Vg.addView(view);
					 }
				 }
				 for (int j = 0; j < btn2.size(); j++) {
					 btn2.get(j).setTag(j);
					 btn2.get(j).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Same lookup as the spec1-click handlers, but bound to the first
							// spec1 value.
							int specLocation = 0;
							for (int i = 0; i < goods.goodsSpecs.size(); i++) {
								if(goods.goodsSpecs.get(i).spec1.equals(firstSpec1Str)  && goods.goodsSpecs.get(i).spec2.equals(btn2.get((Integer) v.getTag()).getText().toString())){
									specLocation = i;
								} 
							}
							GoodsSpec goodsSpec = goods.goodsSpecs.get(specLocation);
							goodsSpecId = goodsSpec.id;
							LogUtil.e("specName1:" + goodsSpec.spec1);
							LogUtil.e("specName2:" + goodsSpec.spec2);
							goodsSpecName = goodsSpec.spec1+","+goodsSpec.spec2;
							goodsSpecPrice = goodsSpec.price;
							goodsSpecPriceTv.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str),goodsSpec.price));
							goodsSpecStockTv.setText(MessageFormat.format(getResources().getString(R.string.goods_stock_str),goodsSpec.stock));
							goodsSpecSelectTv.setText(MessageFormat.format(getResources().getString(R.string.goods_select_str),goodsSpecName));
							setSpecSelect(2, (Integer) v.getTag());
						}
					});
				 }
				 // Highlights the first spec2 button; its spec row is the first whose spec1
				 // matches the first label, which is row 0, the same row set as the default above.
				 setSpecSelect(2, 0);
				 
			}
			// Only spec1 named: one button row, second row hidden, and the drawer shrunk to its
			// measured height minus 50 dp.
			if(!goods.specName1.equals("") && goods.specName2.equals("")){
				goodsSpec2Vg.setVisibility(View.GONE);
				mDrawer.setMenuSize(specView.getMeasuredHeight() - DensityUtil.dipTopx(this, 50));
				 View nameView =  LayoutInflater.from(this).inflate(R.layout.keyword_tv , null);
				 specName1Tv = (TextView) nameView.findViewById(R.id.spec_tv);
				 specName1Tv.setText(goods.specName1 + ":");
				 goodsSpec1Vg.addView(nameView);
				 btn1 = new ArrayList<Button>();
				 for (int i = 0; i < goods.goodsSpecs.size(); i++) {
					 View view =  LayoutInflater.from(this).inflate(R.layout.keyword_btn , null);
					 
					 Button btn = (Button) view.findViewById(R.id.keyword_btn);
					 // 跳过已出现过的规格1
					 boolean isEq = false;
					 if(i>0){
						 for (int j = 0; j < i; j++) {
							 if(goods.goodsSpecs.get(i).spec1.equals(goods.goodsSpecs.get(j).spec1))
								 isEq = true;
						}
					 }
					 if(!isEq ){
						 btn.setText(goods.goodsSpecs.get(i).spec1);  
						 btn1.add(btn);
					 LogUtil.e("Spec" + i + "Name:" +goods.goodsSpecs.get(i).spec1);
					 goodsSpec1Vg.addView(view);  
					 }
					 
				} 
				 // Highlights the first button, whose spec row is row 0, the one already set as
				 // the default.
				 setSpecSelect(1, 0);
				 for (int i = 0; i < btn1.size(); i++) {
					 // Each button is bound to the first spec whose spec1 matches its label, since
					 // the dedupe loop above drops repeats from btn1 and shifts the indexes.
					 final GoodsSpec goodsSpec = findSpecBySpec1(goods, btn1.get(i).getText().toString());
					 btn1.get(i).setTag(i);
					 btn1.get(i).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Fills the same fields as the two-row handlers, but the name is spec1
							// alone.
							goodsSpecId = goodsSpec.id;
							goodsSpecName =  goodsSpec.spec1 ;
							goodsSpecPrice = goodsSpec.price;
							goodsSpecPriceTv.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str),goodsSpec.price));
							goodsSpecStockTv.setText(MessageFormat.format(getResources().getString(R.string.goods_stock_str),goodsSpec.stock));
							goodsSpecSelectTv.setText(MessageFormat.format(getResources().getString(R.string.goods_select_str),goodsSpecName));
							setSpecSelect(1, (Integer) v.getTag());
						}
					});
				}
			}
		}
	}
	private int getSpecCount() {
		String text = goodsSpecCountEt.getText().toString().trim();
		return text.length() == 0 ? 0 : Integer.valueOf(text);
	}

	private String getAddPrice() {
		// No spec price falls back to the base price, no quantity to 1: price "8.5" with quantity
		// "3" gives "25.5". Both strings must parse or this throws.
		String price = goodsSpecPrice != null ? goodsSpecPrice : goodsprice;
		int quantity = goodsQuantity != null ? Integer.parseInt(goodsQuantity) : 1;
		return String.valueOf(Double.parseDouble(price) * quantity);
	}

	private GoodsSpec findSpecBySpec1(Goods goods, String spec1) {
		// Returns the first row with this spec1, or null; for labels taken from the same rows a
		// match always exists.
		for (GoodsSpec spec : goods.goodsSpecs) {
			if (spec.spec1.equals(spec1)) {
				return spec;
			}
		}
		return null;
	}

	private void setSpecSelect(int type, int position) {
		// Type 1 styles the spec1 row and type 2 the spec2 row: all buttons unselected, then the
		// one at position selected; position must lie within that list. Any other type does
		// nothing.
		if(type == 1){
			for (int i = 0; i < btn1.size(); i++) {
				btn1.get(i).setBackgroundResource(R.drawable.common_no_select_btn_bg);
				btn1.get(i).setTextColor(getResources().getColor(R.color.red));

			}
			btn1.get(position).setBackgroundResource(R.drawable.common_select_btn_bg);
			btn1.get(position).setTextColor(getResources().getColor(R.color.white));
		} else if(type == 2){
			for (int i = 0; i < btn2.size(); i++) {
				btn2.get(i).setBackgroundResource(R.drawable.common_no_select_btn_bg);
				btn2.get(i).setTextColor(getResources().getColor(R.color.red));

			}
			btn2.get(position).setBackgroundResource(R.drawable.common_select_btn_bg);
			btn2.get(position).setTextColor(getResources().getColor(R.color.white));
			
		}
		
	}
	/**
	 * 是否隐藏布局
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
	    // A first back press closes the open picker; with the picker closed it closes the page.
	    // Repeats and other keys go to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK &&
	            event.getRepeatCount() == 0) {
	        if (mDrawer.isMenuVisible()) {
	            mDrawer.closeMenu(); 
	            handled = true;
	        } else {
	            finish();
	            handled = true;
	        }
	    }

	    return handled ||
	            super.onKeyDown(keyCode, event);
	}
	/**
	 * 加入购物车
	 * @param goodsSpecId
	 * @param goodsQuantity
	 * @param price
	 */
	public static void SetAddGouwuche(String goodsSpecId,String goodsQuantity,String price){
		// Static so other pages can add to the cart; it needs cartModel to exist. The price is
		// kept in addprice so a cart-add reply can add it to the total.
		addprice=price;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("spec_id", goodsSpecId);
		param.put("quantity", goodsQuantity);
		cartModel.addGoodsOr(cartAddApiCode, param);
	}
	
	/**
	 * 接收分享结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the share SDK, so its result callbacks can run after returning
		// from another app.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
