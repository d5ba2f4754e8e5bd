/*
 * Shows the detail page for one goods item. onCreate reads the goods id and flags from the
 * launching intent. Each onResume rebuilds the cart, goods and shop models and, until one
 * goods-info response has arrived, requests the goods data; OnMessageResponse then fills the
 * banner, prices, flash-sale block, comment, shop, coupons, recommendations and cart totals from
 * the models. Pulling up on the scroll view swaps it for a web view that loads the details URL,
 * and pulling down swaps back, both through a shared Handler after a one-second delay on a
 * background thread. Spec choices arrive through PopupMenu_Spec callbacks and are sent to the cart
 * API. The more-menu toggles favorites and opens sharing, and the static SetAddGouwuche reaches
 * the handler and cart model of the latest instance.
 */
package com.velbetec.jhdj.goods.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.velbetec.jhdj.common.util.MobileUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.CartModel;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.CustomDialog;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.common.util.PullToRefreshUtil;
import com.velbetec.jhdj.common.viewpagerindicator.CirclePageIndicator;
import com.velbetec.jhdj.goods.model.GoodsModel;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.model.domain.GoodsImg;
import com.velbetec.jhdj.goods.ui.adapter.GoodsPageAdapter;
import com.velbetec.jhdj.goods.ui.view.CountDownTimerView;
import com.velbetec.jhdj.goods.ui.view.GoodsRecommend_View;
import com.velbetec.jhdj.goods.ui.view.PopupMenu_Spec;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.model.domain.EMUserInfo;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;
import com.velbetec.jhdj.shop.model.ShopModel;
import com.velbetec.jhdj.shop.model.domain.Shop;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;
import com.velbetec.jhdj.shop.view.PopupMenu_Shop;
import com.velbetec.jhdj.wxapi.db.LiulanguoInfo;
import com.velbetec.jhdj.wxapi.db.LiulanguoManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品详情界面
 */
public class GoodsInfoActivity extends CommonActivity implements
        PopupMenu_Shop.OnPopupItemClickListener,
        com.velbetec.jhdj.goods.ui.view.PopupMenu_Spec.OnPopupTakesCallbackListener {
    /**
     * Web view for the image-and-text details page. initinfo hides it at start, and the handler
     * shows it only when a pull-up finds a non-empty details URL.
     */
    @ViewInject(R.id.goodsinfoactivity_pullableWebView)
    private PullToRefreshWebView pullableWebView;
    /**
     * Main scrolling content. The handler and onKeyDown switch visibility between this view and
     * the web view.
     */
    @ViewInject(R.id.goodsinfoactivity_pullableScrollView)
    private PullToRefreshScrollView pullableScrollView;
    // top bar 顶部
    @ViewInject(R.id.goodsinfoactivity_title_back_btn)
    private ImageView titleBackBtn;// 返回按钮
    @ViewInject(R.id.goodsinfoactivity_title_contactseller_iv)
    private ImageView title_contactseller_iv;// 顶部联系商家
    @ViewInject(R.id.goodsinfoactivity_title_more_iv)
    private ImageView title_more_iv;// 顶部更多按钮
    // bannner
    @ViewInject(R.id.goodsinfo_banner_view)
    private FrameLayout bannerView;
    @ViewInject(R.id.goodsinfo_viewpager)
    private ViewPager bannerViewPager;
    @ViewInject(R.id.goodsinfo_indicator)
    private CirclePageIndicator mIndicator;
    /**
     * One ImageView per goods image. bannerPageAdapter is built on this same list object, and
     * addBannerView clears and refills it in place.
     */
    private ArrayList<View> bannerListView;
    private GoodsPageAdapter bannerPageAdapter;
    // 内容
    @ViewInject(R.id.goodsinfo_goodname_tv)
    private TextView goodname_tv; // 商品名字
    /**
     * Purchase-limit label. It is made visible only for flash-sale goods whose max_buycount_per is
     * non-null, non-empty and not "0".
     */
    @ViewInject(R.id.goodsinfo_sales_good_max_buycount_tv)
    private TextView sales_good_max_buycount_tv;
    @ViewInject(R.id.goodsinfo_goodprice_tv)
    private TextView goodprice_tv; // 商品售价
    @ViewInject(R.id.goodsinfo_goodpromotion_rl)
    private RelativeLayout goodpromotion_rl; // 秒杀组件底部部分
    @ViewInject(R.id.goodsinfo_goodpricesign_tv)
    private TextView goodpricesign_tv; // 商品价格标签
    /**
     * onCreate adds the strike-through flag to this label's paint, so the original price shows
     * crossed out beside the flash-sale price.
     */
    @ViewInject(R.id.goodsinfo_goodpricebefore_tv)
    private TextView goodpricebefore_tv; // 商品原价
    @ViewInject(R.id.goodsinfo_goodpricepro_tv)
    private TextView goodpricepro_tv; // 特价时候的红色价格
    @ViewInject(R.id.goodsinfo_goodsoldnum_tv)
    private TextView goodsoldnum_tv; // 商品已售出数量
    /**
     * Counts down to goods.endTime. It is set only in the flash-sale branch of the goods-info
     * response.
     */
    @ViewInject(R.id.goodsinfo_goodtime_cdtv)
    private CountDownTimerView goodtime_cdtv; // 倒计时组件

    // address
    @ViewInject(R.id.goodsinfo_address_tv)
    private TextView address_tv;
    // 服务
    @ViewInject(R.id.goodsinfo_service_tv)
    private TextView service_tv;
    // 销量，配送信息文字
    @ViewInject(R.id.goodsinfo_tips_tv)
    private TextView tips_tv;
    @ViewInject(R.id.goodsinfo_assessment_buydate_tv)
    private TextView assessment_buydate_tv;
    @ViewInject(R.id.goodsinfo_freight_tv)
    private TextView freight_tv;

    // 选择商品规格
    @ViewInject(R.id.goodsinfo_suregood_ll)
    private LinearLayout suregood_ll; // 选择商品的组件
    /**
     * Shows the quantity, "个" and the spec name joined together; for example, quantity "2" and
     * spec "Large" give "2个Large". All three spec popup callbacks write it.
     */
    @ViewInject(R.id.goodsinfo_suregoodnum_tv)
    private TextView suregoodnum_tv; // 选择商品的数量
    // 商品评价模块
    @ViewInject(R.id.goodsinfo_assessment_ll)
    private LinearLayout assessment_ll; // 商品评价组件
    // 商品评价好评率
    @ViewInject(R.id.goodsinfo_assessmentgoodweight_tv)
    private TextView assessmentgoodweight_tv;
    @ViewInject(R.id.goodsinfo_assessmentgoodnum_tv)
    private TextView assessmentgoodnum_tv;

    // 商品评价模块-买家信息
    @ViewInject(R.id.goodsinfo_assessment_peopleavator_iv)
    private ImageView assessment_peopleavator_iv;
    @ViewInject(R.id.goodsinfo_assessment_peopletelnum_tv)
    private TextView assessment_peopletelnum_tv;
    @ViewInject(R.id.goodsinfo_assessment_people_placeordertime_tv)
    private TextView assessment_people_placeordertime_tv;
    @ViewInject(R.id.goodsinfo_assessment_star1_iv)
    private ImageView assessment_star1_iv;
    @ViewInject(R.id.goodsinfo_assessment_star2_iv)
    private ImageView assessment_star2_iv;
    @ViewInject(R.id.goodsinfo_assessment_star3_iv)
    private ImageView assessment_star3_iv;
    @ViewInject(R.id.goodsinfo_assessment_star4_iv)
    private ImageView assessment_star4_iv;
    @ViewInject(R.id.goodsinfo_assessment_star5_iv)
    private ImageView assessment_star5_iv;
    @ViewInject(R.id.goodsinfo_assessment_content_tv)
    private TextView assessment_content_tv;

    // 商家商品更多优惠信息
    @ViewInject(R.id.goodsinfo_goodcoupon_ll)
    private LinearLayout goodcoupon_ll;
    @ViewInject(R.id.goodsinfo_goodcoupon_one_tv)
    private TextView goodcoupon_one_tv;
    @ViewInject(R.id.goodsinfo_goodcoupon_two_tv)
    private TextView goodcoupon_two_tv;
    @ViewInject(R.id.goodsinfo_goodcoupon_three_tv)
    private TextView goodcoupon_three_tv;

    // 点击头部商家名字跳转到商家信息界面
    @ViewInject(R.id.goodsinfo_shop_ll)
    private LinearLayout shop_ll;
    // 店铺信息
    @ViewInject(R.id.goodsinfo_shop_logo_iv)
    private ImageView shop_logo_iv;
    @ViewInject(R.id.goodsinfo_shop_name_tv)
    private TextView shop_name_tv;
    @ViewInject(R.id.goodsinfo_shop_startprice_tv)
    private TextView shop_startprice_tv;// 起送价格
    @ViewInject(R.id.goodsinfo_shop_sendtime_tv)
    private TextView shop_sendtime_tv;// 送达时间
    @ViewInject(R.id.goodsinfo_shop_disprice_tv)
    private TextView shop_disprice_tv; // 店铺配送费用

    /**
     * Shown together with no_data_iv when the goods-info response reports "nodata", and hidden on
     * any other goods-info response.
     */
    @ViewInject(R.id.goodsinfo_nodata_ll)
    private LinearLayout no_data_ll;
    @ViewInject(R.id.goodsinfo_nodata_iv)
    private ImageView no_data_iv;
    // buttom bar 底部
    @ViewInject(R.id.goodsinfo_addcart_tv)
    private TextView addcart_tv; // 加入购物车按钮
    @ViewInject(R.id.goodsinfo_cartgo_ib)
    private ImageButton cartgo_ib; // 去购物车按钮
    @ViewInject(R.id.goodsinfo_cartgoodnum_tv)
    private TextView cartgoodnum_tv;// 购物车里的商品数量
    @ViewInject(R.id.goodsinfo_priceall_tv)
    private TextView cartprice_tv; // 购物车里的商品价格
    // 商家推荐
    @ViewInject(R.id.goodsinfo_goodsRecommend_View)
    private GoodsRecommend_View goodsRecommend_View;

    /**
     * Copied from goods.details_url only when that is non-empty. The pull-up handler loads it only
     * if it is non-null and non-empty.
     */
    private String good_details_url;
    /**
     * Item count shown in cartgoodnum_tv. Each goods-info response resets it from
     * cartinfo.goods_counts, and each cart-add response then increases it locally.
     */
    private int gouwucheacount;
    /**
     * Cart total shown in cartprice_tv. It is seeded from cartinfo.amounts and grows by unit price
     * times quantity on each cart-add response.
     */
    private double gouwucheaprice;

    /**
     * More-menu popup. onDestroy dismisses it so its window is not left behind the finished
     * activity.
     */
    private PopupMenu_Shop popupMenu_More; // 商品浏览时顶部的更多按钮显示的分享跟收藏按钮
    private List<Button> btn1;
    private List<Button> btn2;
    /**
     * Recreated in every onResume by initData and set to null in onDestroy. The click, coupon and
     * share code read goodsModel.goods and goodsModel.shop, which are filled once the goods data
     * has arrived.
     */
    private GoodsModel goodsModel;
    private ShopModel shopModel;
    /**
     * Set from goodsModel.shop on the goods-info response. Until then it is null, so the
     * contact-seller click skips the chat lookup.
     */
    private Shop store; //店铺信息
    /**
     * The API codes double as request tags. Each request passes one of these fields, and
     * OnMessageResponse compares the returned code with the same field to pick its branch.
     */
    private String eminfoApiCode = "/user/eminfo/";
    private boolean isSelected = false;
    private boolean isOne = false;
    private String collectionGoodsApiCode = "/myfavorite/add"; //收藏
    private String collectionDeleteApiCode = "/myfavorite/drop"; //取消收藏
    private PopupMenu_Spec popupMenu_Spec; // 点击选择规格时候弹出的popwindow
    private String couponGetApiCode = "/coupon/achieve";
    public String pro_price; //秒杀价格
    /**
     * Read from the "good_id" intent extra. onCreate passes it to Integer.parseInt, so a missing
     * or non-numeric extra throws there.
     */
    public String good_id; //商品ID
    private static String cartAddApiCode = "/cart/add";
    private String goodsInfoApiCode = "/goods/info";
    /**
     * Static so that the static SetAddGouwuche can reach it. initData replaces it on every
     * onResume with a model that reports to the current instance.
     */
    private static CartModel cartModel;
    private static int clickBtnType = 0;
    public int isBuyNow = 0;
    /**
     * Both goodsSpecId and goodsQuantity hold null until one of the spec popup callbacks has run.
     * The add-to-cart button sends whatever they hold at that moment.
     */
    private String goodsSpecId;
    private String goodsQuantity;
    /**
     * Mirrors the server's favorite mark for this goods item. The more-menu receives it to show
     * the current state, and onPopupItemClick uses it to choose between add and drop.
     */
    private boolean isCollected = false;
    /**
     * Shown when the shop is closed, and dismissed by its own confirm button or by onDestroy.
     */
    private CustomDialog closeShop_Dialog;

    /**
     * Static flag that tells the next cart-add response it came from SetAddGouwuche (one unit at
     * itemPrice) rather than from the spec selection (goodsQuantity units at goodsprice). The
     * response branch clears it.
     */
    private static Boolean isItemAddCart = false;

    /**
     * 秒杀=true,否则=false
     */
    public boolean isProGoods;
    /**
     * Static so that SetAddGouwuche can post to it. Created in onCreate, it handles 100 (show the
     * scroll view), 200 (load the details web page) and 300 (open login) on the main thread.
     */
    private static Handler handler;
    /**
     * Unit price passed by the last SetAddGouwuche call, read by the single-item branch of the
     * cart-add response.
     */
    private static String itemPrice = "";
    /**
     * Whether this goods id is already in the viewed-goods store, read once in onCreate. When it
     * is false, the goods-info response saves a record and bumps the "liulanjilu" counter.
     */
    private boolean liulan;
    private LiulanguoManager manager;
    private static String addprice;
    /**
     * Static user snapshot, refreshed in onResume and in SetAddGouwuche. An empty sessionid is the
     * login test used before every action that needs an account.
     */
    private static User user;
    /**
     * Two-decimal pattern for cart totals; for example, 12.5 formats as "12.50".
     */
    private DecimalFormat decimalFormat;
    private String goodsSpecName;
    /**
     * Unit price used for cart totals. The goods-info response sets it to goods.price, and any
     * later spec popup callback replaces it with the spec price.
     */
    private String goodsprice;
    /**
     * Goods images from the last goods-info response. The banner builds its pages from it, and a
     * banner click hands the whole list to PhotoViewPagerActivity.
     */
    public ArrayList<GoodsImg> good_imgs;
    private TextView specName1Tv;
    private TextView specName2Tv;
    private String goodsSpecPrice;
    private String storeId;
    private String storeName;
    private String storeOrderCondition;
    private ShareAction shareAction;
    /**
     * Platforms offered on the share board, in this display order.
     */
    private final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    private Boolean isCartBtnSelect = false; //加入购物车按钮是否点击
    private Boolean isBuyNowBtnSelect = false; //立即购买按钮是否点击
    /**
     * Set true on the first goods-info response, "nodata" included. After that, initData no longer
     * requests goods data on each onResume.
     */
    private Boolean isLoadingDataComple = false; //是否数据加载成功，防止外部等待时间过长时候 再去请求数据

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler that takes refresh results from the pull listeners' background threads and the
        // login request from SetAddGouwuche, then runs their view changes on the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 100 comes from a pull-down on the web view and returns to the main scroll view.
                if (msg.what == 100) {
                    pullableWebView.onRefreshComplete();
                    pullableScrollView.setVisibility(View.VISIBLE);
                    pullableWebView.setVisibility(View.GONE);
                } else if (msg.what == 200) {
                    pullableScrollView.onRefreshComplete();
                    // Without a details URL, the scroll view stays visible and nothing is loaded;
                    // the refresh is still completed so the pull indicator resets.
                    if (good_details_url != null && good_details_url.length() != 0) {
                        pullableWebView.setVisibility(View.VISIBLE);
                        pullableScrollView.setVisibility(View.GONE);
                        ((WebView) pullableWebView.getRefreshableView()).getSettings()
                                .setJavaScriptEnabled(true);
                        ((WebView) pullableWebView.getRefreshableView())
                                .setWebViewClient(new SampleWebViewClient());
                        ((WebView) pullableWebView.getRefreshableView())
                                .loadUrl(good_details_url);
                    }
                } else if (msg.what == 300) {
                    // 300 comes from SetAddGouwuche when no user is logged in.
                    startLogin(1);
                }
            }
        };
        decimalFormat = new DecimalFormat("0.00");
        // ORs in the strike-through bit so that the paint's other flags are kept.
        goodpricebefore_tv.getPaint().setFlags(goodpricebefore_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // Must run before the viewed-goods lookup below, because initinfo is what sets good_id
        // from the intent.
        initinfo();

        //获取浏览过的信息
        manager = LiulanguoManager.getInstance(this);
        //判断浏览国的商品中是否有此商品，如果没有的话记录
        liulan = manager.getViewedById(Integer.parseInt(good_id));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the static user on every resume, so a login made in LoginActivity takes effect
        // when this page returns.
        user = JhdjApp.getUserInfo();
        // initData registers this activity on fresh models and requests the goods data only while
        // none has arrived yet.
        initData();
    }

    @Override
    public void OnMessageResponse(String apiCode, String status) {
        if (apiCode == cartAddApiCode) {
            // The single-item path comes from SetAddGouwuche; otherwise the request came from the
            // add button or the spec popup's confirm.
            if (isItemAddCart == true) { //规格list点击加加加
                isItemAddCart = false;
                LogUtil.e("要加入购物车的商品数量=" + "1");
                gouwucheacount++;
                cartgoodnum_tv.setText(new StringBuilder().append(gouwucheacount).toString());
                // Adds one unit at itemPrice; for example, a total of 20.0 plus itemPrice "3.5"
                // gives 23.5, shown as "￥23.50". A non-numeric price throws NumberFormatException.
                gouwucheaprice += Double.parseDouble(itemPrice) * 1;
                String discount = decimalFormat.format(gouwucheaprice);
                cartprice_tv.setText("￥" + discount);
            } else { //规格 - 确认
                LogUtil.e("要加入购物车的商品数量=" + goodsQuantity);
                // Adds the selected quantity at the selected spec price; for example, with
                // goodsQuantity "2" and goodsprice "8.00", the count rises by 2 and the total by
                // 16.0.
                gouwucheacount += Integer.valueOf(goodsQuantity);
                cartgoodnum_tv.setText(new StringBuilder().append(gouwucheacount)
                        .toString());
                gouwucheaprice += Double.parseDouble(goodsprice) * Integer.valueOf(goodsQuantity);
                String discount = decimalFormat.format(gouwucheaprice);
                cartprice_tv.setText("￥" + discount);
            }
        } else if (apiCode == goodsInfoApiCode) {
            // Set before the nodata check, so an empty result also stops further automatic
            // requests on resume.
            isLoadingDataComple = true;
            if (status != null && status.equals("nodata")) {
                no_data_iv.setVisibility(View.VISIBLE);
                no_data_ll.setVisibility(View.VISIBLE);
            } else {
                no_data_ll.setVisibility(View.GONE);
                Goods goods = goodsModel.goods;
                good_imgs = goods.imgs;
                // Must follow the assignment of good_imgs, because addBannerView reads that field.
                addBannerView();
                store = goodsModel.shop;
                // Registers this activity as the callback target before the popup receives the
                // goods and shop, so any callback the popup makes from that data reaches the spec
                // handlers below.
                popupMenu_Spec.setOnPopupTakesCallbackListener(this);
                popupMenu_Spec.setGoodsSpecData(goods, store);
                // A "closing" value of "1" shows a notice and greys out the add-to-cart text
                // button, making it unclickable.
                if (store.closing != null && store.closing.equals("1")) {
                    closeShop_Dialog = new CustomDialog(this, "商家休息中，暂时不接受新订单", "知道了");
                    closeShop_Dialog.setClicklistener(new CustomDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            closeShop_Dialog.dismiss();
                        }
                    });
                    closeShop_Dialog.show();
                    addcart_tv.setBackgroundColor(Color.parseColor("#cccccc"));
                    addcart_tv.setClickable(false);
                }
                // 收藏标记为true时候, 点击后是取消收藏效果,否则是收藏效果
                if (goods.mark) {
                    isCollected = true;
                } else {
                    isCollected = false;
                }
                goodname_tv.setText(goods.name);
                // goodsprice starts at the base price; spec callbacks replace it with the chosen
                // spec's price.
                addprice = goods.price;
                goodsprice = goods.price;

                // is_pro equal to 1 marks a flash-sale item. The normal price row is hidden, and
                // the flash-sale block shows the sale price, the struck-through original price and
                // the countdown.
                if (goods.is_pro == 1) { //是秒杀
                    goodpricesign_tv.setVisibility(View.GONE); //价格
                    goodprice_tv.setVisibility(View.GONE); //价格
                    if (goods.max_buycount_per != null && !goods.max_buycount_per.equals("") && !goods.max_buycount_per.equals("0")) {
                        sales_good_max_buycount_tv.setVisibility(View.VISIBLE); //限购
                        sales_good_max_buycount_tv.setText("限购" + goods.max_buycount_per + "件");
                    }
                    goodpromotion_rl.setVisibility(View.VISIBLE); // 设置秒杀组件显示
                    goodpricepro_tv.setText(goods.pro_price+"");
                    // Fills the goods_price_str pattern with the regular price as its {0}
                    // argument.
                    goodpricebefore_tv.setText(MessageFormat.format(getResources().getString(R.string.goods_price_str), String.valueOf(goods.price))); // 秒杀时显示的原价
                    goodsoldnum_tv.setText(MessageFormat.format("{0}件已售", goods.buyNum + "")); // 已经出售的商品数量显示
                    // The sold-count text is filled in, but the view is then hidden.
                    goodsoldnum_tv.setVisibility(View.GONE);
                    goodtime_cdtv.setTime(goods.endTime, false); // 秒杀结束时间
                } else {
                    goodpromotion_rl.setVisibility(View.GONE); // 隐藏秒杀组件
                    goodprice_tv.setText(goods.price + "");
                }
                // Uses the saved location address, or the empty string when none is saved, trimmed
                // by getTitleAddressTv_Text.
                String locationAddressStr = getAPP().getAppConfig()
                        .getString("location_address", "");
                address_tv.setText(getTitleAddressTv_Text(locationAddressStr)); //用当前定位地址
                service_tv.setText("由本店提供配送服务");
                // goods.commentsNum must be non-null because equals is called on it. The comment
                // block shows only when the count is not "0" and a comment object exists.
                if (goods.commentsNum.equals("0") || goodsModel.comment==null) {
                    assessment_ll.setVisibility(View.GONE); // 商品评价组件
                } else {
                    assessment_ll.setVisibility(View.VISIBLE); // 商品评价组件
                    assessmentgoodweight_tv.setText(MessageFormat.format(getResources().getString(R.string.order_haopinglv), goodsModel.goodsCount.goodsRate));
                    assessmentgoodnum_tv.setText(MessageFormat.format(getResources().getString(R.string.order_pingjiarenshu), goods.commentsNum));
                    // 商品评价模块-买家信息
                    ImageLoader.getInstance().displayImage(
                            getResources().getString(R.string.app_url) + "/" + goodsModel.comment.authorImg,
                            assessment_peopleavator_iv, JhdjApp.options);
                    assessment_peopletelnum_tv.setText(goodsModel.comment.author);
                    SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Converts the seconds value to milliseconds before formatting. For example,
                    // "1" becomes 1,000 ms. The formatter applies the device's own time zone.
                    assessment_people_placeordertime_tv.setText(sFormat.format(new Date(Long.parseLong(goodsModel.comment.create)*1000)));
                    // Lights the stars for the comment's rating; see setAssessmentNum for the
                    // rounding.
                    setAssessmentNum(goodsModel.comment.goodsEvaluation); // 星级评论
                    // An empty comment text is replaced by the fixed default-praise text.
                    if (goodsModel.comment.content.equals("")){
                        assessment_content_tv.setText("系统默认好评");
                    }else{
                        assessment_content_tv.setText(goodsModel.comment.content); // 用户评论内容
                    }
                    // Purchase time gets the same conversion as the comment time: seconds times
                    // 1000. A value that is not a number throws NumberFormatException here.
                    assessment_buydate_tv.setText(sFormat.format(new Date(Long.parseLong(goodsModel.comment.add_time)*1000)));
                }
                //商家信息
                ImageLoader.getInstance().displayImage(
                        getResources().getString(R.string.app_url) + "/" + goodsModel.shop.logo,
                        shop_logo_iv, JhdjApp.options); //logo头像
                shop_name_tv.setText(goodsModel.shop.name); //商家昵称
                // Shop id and name are kept in fields as well as shown.
                storeId = goodsModel.shop.id;
                storeName = goodsModel.shop.name;

                // Fills the minimum-order amount into the label text.
                shop_startprice_tv.setText(MessageFormat.format("起配金额:￥{0}", goodsModel.shop.orderCondition)); // 起送价格
                // Only the first entry of scates supplies recTime. A value below 1 is multiplied
                // by 60 and shown with goods_songda (for example, "0.5" gives 30.0); a value of 1
                // or more is shown unchanged with goods_songda_h.
                if (goodsModel.shop.scates != null && goodsModel.shop.scates.size() > 0) {
                    if (Float.parseFloat(goodsModel.shop.scates.get(0).recTime) < 1) {
                        shop_sendtime_tv.setText(MessageFormat.format(getResources()
                                        .getString(R.string.goods_songda),
                                ((Float.parseFloat(goodsModel.shop.scates.get(0).recTime) * 60) / 1f)));
                    } else {
                        shop_sendtime_tv.setText(MessageFormat.format(getResources()
                                        .getString(R.string.goods_songda_h),
                                Float.parseFloat(goodsModel.shop.scates.get(0).recTime)));
                    }
                } else {
                    shop_sendtime_tv.setText("");
                }
                // 购物车
                gouwucheacount = goodsModel.cartinfo.goods_counts;
                gouwucheaprice = goodsModel.cartinfo.amounts;
                cartgoodnum_tv.setText(new StringBuilder().append(
                        goodsModel.cartinfo.goods_counts).toString());

                String discount = decimalFormat.format(goodsModel.cartinfo.amounts); // 购物车里的菜单价格显示
                cartprice_tv.setText("￥" + discount);
                //优惠券
                if (goodsModel.shop.coupons != null && goodsModel.shop.coupons.size() != 0) {
                    goodcoupon_ll.setVisibility(View.VISIBLE); // 卖家优惠券
                    if (goodsModel.shop.coupons.size() == 1) {
                        goodcoupon_one_tv.setText("满"
                                + goodsModel.shop.coupons.get(0).minAmount + "减"
                                + goodsModel.shop.coupons.get(0).couponValue);
                        goodcoupon_two_tv.setVisibility(View.GONE);
                        goodcoupon_three_tv.setVisibility(View.GONE);
                    }
                    if (goodsModel.shop.coupons.size() == 2) {
                        goodcoupon_one_tv.setText("满"
                                + goodsModel.shop.coupons.get(0).minAmount + "减"
                                + goodsModel.shop.coupons.get(0).couponValue);
                        goodcoupon_two_tv.setText("满"
                                + goodsModel.shop.coupons.get(1).minAmount + "减"
                                + goodsModel.shop.coupons.get(1).couponValue);
                        goodcoupon_three_tv.setVisibility(View.GONE);
                    }
                    if (goodsModel.shop.coupons.size() == 3) {
                        goodcoupon_one_tv.setText("满"
                                + goodsModel.shop.coupons.get(0).minAmount + "减"
                                + goodsModel.shop.coupons.get(0).couponValue);
                        goodcoupon_two_tv.setText("满"
                                + goodsModel.shop.coupons.get(1).minAmount + "减"
                                + goodsModel.shop.coupons.get(1).couponValue);
                        goodcoupon_three_tv.setText("满"
                                + goodsModel.shop.coupons.get(2).minAmount + "减"
                                + goodsModel.shop.coupons.get(2).couponValue);
                    }
                } else {
                    goodcoupon_ll.setVisibility(View.GONE); // 卖家优惠券
                }
                //商家推荐
                if (goodsModel.recommendGoodsList != null
                        && goodsModel.recommendGoodsList.size() != 0) {
                    goodsRecommend_View.setVisibility(View.VISIBLE);
                    goodsRecommend_View
                            .setViewDate(goodsModel.recommendGoodsList);
                } else {
                    goodsRecommend_View.setVisibility(View.GONE);
                }

                // goods.details_url must be non-null here. When it is empty, the scroll view
                // switches to MANUAL_REFRESH_ONLY, so no pull gesture can lead to a blank details
                // page.
                if (!goods.details_url.equals("")) {
                    good_details_url = goods.details_url;
                } else {
                    pullableScrollView
                            .setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
                }
                // 默认滚动到顶部
                pullableScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        pullableScrollView.getRefreshableView().scrollTo(0, 0);
                    }
                });
                // 浏览过的商品记录
                if (!(JhdjApp.getUserInfo().id == null || "".equals(JhdjApp.getUserInfo().id))) {
                    if (!liulan) {
                        // goods.id and user.id are parsed with Integer.parseInt, so non-numeric
                        // ids throw here.
                        manager.save(new LiulanguoInfo(Integer
                                .parseInt(goodsModel.goods.id), Integer
                                .parseInt(user.id), goodsModel.goods.name,
                                goodsModel.goods.img, goodsModel.goods.price,
                                goodsModel.shop.name));
                        getAPP().getAppConfig().setInt("liulanjilu",
                                getAPP().getAppConfig().getInt("liulanjilu", 0) + 1);
                    }
                } else {
                    if (!liulan) {
                        manager.save(new LiulanguoInfo(Integer
                                .parseInt(goodsModel.goods.id), -1,
                                goodsModel.goods.name, goodsModel.goods.img,
                                goodsModel.goods.price, goodsModel.shop.name));
                        getAPP().getAppConfig().setInt("liulanjilu",
                                getAPP().getAppConfig().getInt("liulanjilu", 0) + 1);
                    }
                }
            }
        } else if (apiCode == collectionGoodsApiCode) {
            // The favorite responses only flip isCollected; the more-menu reads the new state the
            // next time it opens.
            DialogUtil.showToast(this, "商品收藏成功");
            isCollected = true;
        } else if (apiCode == collectionDeleteApiCode) {
            DialogUtil.showToast(this, "已取消收藏");
            isCollected = false;
        } // 优惠劵领取接口
        else if (apiCode == couponGetApiCode) {
            DialogUtil.showToast(this, "优惠劵已领取");
        } else if (apiCode == eminfoApiCode) {
            // Opens chat with the shop's em_username and the chat user data that shopModel holds
            // from this response.
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", store.em_username);
            intent.putExtra("jhdjCharUser", shopModel.jCharUser);
            startActivity(intent);
        }
    }

    /**
     * 设置商品评价星级
     */
    private void setAssessmentNum(String haopin) {
        // Rounds the rating up; for example, "4.2" becomes 5 and lights all five stars, and "3.0"
        // lights three. A result of 0 or above 5 lights none. Only the full icon is set and stars
        // are never reset, so unlit stars keep their layout image.
        switch ((int) Math.ceil(Double.parseDouble(haopin))) {
            case 1:
                assessment_star1_iv.setImageResource(R.drawable.level_full_icon);
                break;
            case 2:
                assessment_star1_iv
                        .setImageResource(R.drawable.level_full_icon);
                assessment_star2_iv
                        .setImageResource(R.drawable.level_full_icon);
                break;
            case 3:
                assessment_star1_iv
                        .setImageResource(R.drawable.level_full_icon);
                assessment_star2_iv
                        .setImageResource(R.drawable.level_full_icon);
                assessment_star3_iv
                        .setImageResource(R.drawable.level_full_icon);
                break;
            case 4:
                assessment_star1_iv
                        .setImageResource(R.drawable.level_full_icon);
                assessment_star2_iv
                        .setImageResource(R.drawable.level_full_icon);
                assessment_star3_iv
                        .setImageResource(R.drawable.level_full_icon);
                assessment_star4_iv
                        .setImageResource(R.drawable.level_full_icon);
                break;
            case 5:
                assessment_star1_iv
                        .setImageResource(R.drawable.level_full_icon);
                assessment_star2_iv
                        .setImageResource(R.drawable.level_full_icon);
                assessment_star3_iv
                        .setImageResource(R.drawable.level_full_icon);
                assessment_star4_iv
                        .setImageResource(R.drawable.level_full_icon);
                assessment_star5_iv
                        .setImageResource(R.drawable.level_full_icon);
                break;
            default:
                break;
        }
    }

    @Event(type = View.OnClickListener.class, value = {

            R.id.goodsinfoactivity_title_back_btn, // 头部返回按钮
            R.id.goodsinfoactivity_title_contactseller_iv,
            R.id.goodsinfoactivity_title_more_iv,
            R.id.goodsinfo_suregood_ll,
            R.id.goodsinfo_assessment_ll,
            R.id.goodsinfo_shop_ll,
            R.id.goodsinfo_addcart_tv,
            R.id.goodsinfo_cartgo_ib,
            R.id.goodsinfo_goodcoupon_one_tv,  // 商家优惠券配置
            R.id.goodsinfo_goodcoupon_two_tv,
            R.id.goodsinfo_goodcoupon_three_tv,
    })
    private void onViewClick(View v) {
        // The bundle is filled only by the comment-list case.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Reads goodsModel.shop.id, so it relies on the goods data having arrived.
            case R.id.goodsinfo_shop_ll: //商家头像区域
                Intent i = new Intent(this, ShopInfoActivity.class);
                i.putExtra("shop_id", goodsModel.shop.id);
                startActivity(i);
                break;
            case R.id.goodsinfoactivity_title_back_btn: // 头部返回按钮
                finish();
                break;
            case R.id.goodsinfoactivity_title_contactseller_iv: // 联系商家
                // An empty sessionid sends the user to login instead of opening chat.
                if (user.sessionid.equals("")) { //判断是否有登录
                    startLogin(1);
                } else {
                    // Before the goods data arrives, store is null and the click does nothing.
                    if (store != null) {
                        //获取当前登录用户的环信信息
                        EMUserInfo emUserInfo = getAPP().getAppConfig().getConfig(EMUserInfo.class);
                        // Asks the shop model for chat info using the logged-in user's saved
                        // EMUserInfo and the shop's em_username. The eminfo response then opens
                        // ChatActivity.
                        shopModel.getShopEmInfo(eminfoApiCode, emUserInfo, store.em_username);
                    }
                }

                break;
            case R.id.goodsinfoactivity_title_more_iv: // 头部更多按钮
                // 调用组件
                popupMenu_More.showLocation(R.id.goodsinfoactivity_title_more_iv, isCollected);
                popupMenu_More.setOnPopupItemClickListener(this);
                break;
            case R.id.goodsinfo_goodcoupon_one_tv:
                // The index matches the coupon label; labels beyond the coupon count are hidden,
                // so their index is not reached by a click.
                getCoupon(0);
                break;
            case R.id.goodsinfo_goodcoupon_two_tv:
                getCoupon(1);
                break;
            case R.id.goodsinfo_goodcoupon_three_tv:
                getCoupon(2);
                break;
            case R.id.goodsinfo_suregood_ll:
                // 调用组件
                popupMenu_Spec.showLocation();
                break;
            case R.id.goodsinfo_assessment_ll: //查看全部评价
                bundle.putString("goods_id", good_id);
                startActivity(CommentActivity.class, bundle);
                break;
            // Sends the current spec id and quantity; the response branch then updates the local
            // count and total.
            case R.id.goodsinfo_addcart_tv: // 商品详情购物车按钮
                if (user.sessionid.equals("")) { //判断是否有登录
                    startLogin(1);
                } else {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
                    param.put("spec_id", goodsSpecId);
                    param.put("quantity", goodsQuantity);

                    addprice = goodsprice;
                    LogUtil.e("加入购物车按钮掉加入购物车");
                    cartModel.addGoods(cartAddApiCode, param, "");
                }
                break;
            case R.id.goodsinfo_cartgo_ib: //去购物车
                // Asks the main screen to open its cart page before switching to it. Any exception
                // from that call is dropped, and the main screen is still started and this page
                // finished.
                try {
                    MainActivity_c.handler.sendEmptyMessage(MainActivity_c.GWC_OPEN);
                } catch (Exception e) {
                }
                startActivity(MainActivity_c.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * which_coupon must be below the coupon list size, or get throws IndexOutOfBoundsException.
     * The request carries the session id, coupon id and shop id.
     */
    private void getCoupon(int which_coupon) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        param.put("coupon_id", goodsModel.shop.coupons.get(which_coupon).id);
        param.put("store_id", goodsModel.shop.id);
        goodsModel.getCoupon(couponGetApiCode, param);
    }

    /**
     * Prepares the pull views, banner and popups, and reads the intent extras. It runs before any
     * network data exists.
     */
    private void initinfo() {
        PullToRefreshUtil.initpullRefreshScrollViewIndicator(pullableScrollView);
        PullToRefreshUtil.initpullRefreshWebViewIndicator(pullableWebView);
        // The same listener serves both views. It is a field initializer, so it already exists
        // when onCreate reaches this call.
        pullableScrollView.setOnRefreshListener(myOnRefreshListener);
        pullableWebView.setOnRefreshListener(myOnRefreshListener);
        pullableWebView.setVisibility(View.GONE); // 默认不显示
        setBannerView();
        // Extras read from the launching intent. A missing boolean extra gives false.
        good_id = getIntent().getStringExtra("good_id");
        pro_price = getIntent().getStringExtra("pro_price");
        isProGoods = getIntent().getBooleanExtra("isProGoods", false);
        popupMenu_More = new PopupMenu_Shop(this);
        popupMenu_Spec = new PopupMenu_Spec(this);
        // Restores full window opacity when the spec popup closes.
        popupMenu_Spec
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });
    }

    /**
     * Builds one banner page per goods image and binds the pages to the pager. When good_imgs is
     * null, the list is cleared but the adapter is not told.
     */
    public void addBannerView() {
        bannerListView.clear();
        if (good_imgs != null) {
            for (int i = 0; i < good_imgs.size(); i++) {
                // Copied into a final local so that each click listener opens the viewer at its
                // own image.
                final int position = i;
                GoodsImg goodsImg = good_imgs.get(i);
                ImageView viewOne = (ImageView) LayoutInflater.from(this)
                        .inflate(R.layout.goods_banner_item, null);
                ImageLoader.getInstance().displayImage(
                        getResources().getString(R.string.app_url) + "/"
                                + goodsImg.thumbnail, viewOne, JhdjApp.options);
                // Tags each page with its image id.
                viewOne.setTag(goodsImg.id);
                viewOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                       Bundle bundle = new Bundle();
                       // Passes the whole image list plus the tapped index, so the photo viewer
                       // can page through every image.
                       bundle.putSerializable("photos", good_imgs);
                       bundle.putInt("position",position);
                       startActivity(PhotoViewPagerActivity.class, bundle);
                    }
                });
                bannerListView.add(viewOne);
            }
            LogUtil.e("bannerListSize:" + bannerListView.size());
            // Points the adapter at the refilled list, notifies it, and sets it on the pager again
            // so the pager rebuilds its pages from the new data.
            mIndicator.notifyDataSetChanged();
            bannerPageAdapter.mListViews = bannerListView;
            bannerPageAdapter.notifyDataSetChanged();
            mIndicator.setCurrentItem(0);
            bannerViewPager.setAdapter(bannerPageAdapter);
        }
    }

    /**
     * Sizes the banner to the screen width at a 484:400 width-to-height ratio, then attaches an
     * empty adapter and the indicator.
     */
    private void setBannerView() {
        ViewGroup.LayoutParams bannerParams = bannerViewPager.getLayoutParams();
        bannerParams.width = MobileUtil.getScreenWidth(this);
        // For example, a width of 1080 gives 1080 / 484 * 400 = 892.56, truncated to 892.
        bannerParams.height = (int) ((bannerParams.width * 1.0 / 484) * 400);
        bannerViewPager.setLayoutParams(bannerParams);
        bannerListView = new ArrayList<View>();
        // The adapter is built on bannerListView itself, so the later clear and refill change the
        // list it holds.
        bannerPageAdapter = new GoodsPageAdapter(bannerListView);
        bannerViewPager.setAdapter(bannerPageAdapter);
        bannerViewPager.setCurrentItem(0);
        mIndicator.setViewPager(bannerViewPager);
    }

    /**
     * Static nested class, so it holds no reference to the activity. It keeps link navigation
     * inside the details web view.
     */
    private static class SampleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url); // 根据传入的参数再去加载新的网页
            return true; // 表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
        }
    }

    /**
     * 下拉刷新监听
     */
    PullToRefreshBase.OnRefreshListener2 myOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {

        // Waits one second on a new thread, then posts 100, so the handler completes the refresh
        // and shows the scroll view on the main thread.
        @Override
        public void onPullDownToRefresh(
                com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
            // 下拉返回商品信息
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        handler.sendEmptyMessage(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        // Waits one second on a new thread, then posts 200, so the handler loads the details page
        // on the main thread.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // 上拉显示图文详情
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        handler.sendEmptyMessage(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    };

    /**
     * Builds new models and registers this activity on each of them every time it resumes. The
     * goods request goes out only while no goods-info response has arrived.
     */
    private void initData() {
        cartModel = new CartModel(this);
        cartModel.addResponseListener(this);
        goodsModel = new GoodsModel(this);
        goodsModel.addResponseListener(this);
        shopModel = new ShopModel(this);
        shopModel.addResponseListener(this);
        if (!isLoadingDataComple) { //没有成功过
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
                    .getString("JSESSIONID", ""));
            // Requests goods data by good_id, together with the saved session id, or the empty
            // string when none is saved.
            param.put("id", good_id);
            goodsModel.getGoodsInfoData(goodsInfoApiCode, param);
        }
    }

    /**
     * Opens LoginActivity with the given login_type in its bundle. Every call in this class passes
     * 1.
     */
    private void startLogin(int login_type) {
        Bundle bundle = new Bundle();
        bundle.putInt("login_type", login_type);
        startActivity(LoginActivity.class, bundle);
    }

    /**
     * 当前View拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the first back-key event, not to auto-repeats. While the details web view
        // is showing, back returns to the main scroll view instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (pullableWebView.getVisibility() == View.VISIBLE) {
                pullableScrollView.setVisibility(View.VISIBLE);
                pullableWebView.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static entry point for adding one spec item. It needs an instance to have run onCreate and
     * onResume first, because it uses the static handler and cartModel they set.
     */
    public static void SetAddGouwuche(String goodsSpecId_item, String goodsQuantity_item, String price_item) { //加加加， 购物车规格click事件

        user = JhdjApp.getUserInfo();
        // The login screen is opened through message 300, so the launch runs on the main thread
        // inside the activity.
        if (user.sessionid.equals("")) { //没有登录代入到登录页
            handler.sendEmptyMessage(300);
        } else {
            // The flag is set before the request so that the cart-add response takes the
            // single-item branch and adds itemPrice.
            isItemAddCart = true;
            itemPrice = price_item;
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
            param.put("spec_id", goodsSpecId_item);
            param.put("quantity", goodsQuantity_item);
            cartModel.addGoodsOr(cartAddApiCode, param);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results on to the share API so it can finish share flows that return
        // through onActivityResult.
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取显示的区域
     */
    private String getTitleAddressTv_Text(String str) {
        // Returns the text after the first "市"; for example, "A省B市C区" gives "C区". Text without "市"
        // comes back unchanged, and an empty string stays empty.
        LogUtil.e(str);
        int indexStart = str.indexOf("市");
        if (indexStart >= 0) {
            LogUtil.e(str.substring(indexStart + 1, str.length()));
            return str.substring(indexStart + 1, str.length());
        }
        return str;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the menu popup and the closed-shop dialog so their windows do not outlive the
        // activity.
        super.onDestroy();
        goodsModel = null;
        if (popupMenu_More != null) {
            popupMenu_More.dismiss();
        }
        if (closeShop_Dialog != null) {
            closeShop_Dialog.dismiss();
        }
    }

    @Override
    public void onPopupItemClick(PopupMenu_Shop.MENUITEM item, String str) {
        // Favorite toggling requires login. isCollected decides between add and drop, and the
        // matching response flips it.
        if (item == PopupMenu_Shop.MENUITEM.ITEM_collection) {
            if (user.sessionid.equals("")) {
                startLogin(1);
            } else {
                if (!isCollected) {
                    // 用户登录之后，对商品进行收藏，点击按钮变更为已收藏状态
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
                    param.put("type", "goods");
                    param.put("item_id", good_id);
                    goodsModel.collectionGoods(collectionGoodsApiCode, param);
                } else {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
                    param.put("type", "goods");
                    param.put("item_id", good_id);
                    goodsModel.deleteCollectionGoods(collectionDeleteApiCode, param);
                }
            }
        } else if (item == PopupMenu_Shop.MENUITEM.ITEM_share) {
            // The share action is built once and reused. Its board listener builds the content for
            // the platform the user picks.
            if (shareAction == null) {
                shareAction = new ShareAction(this);
                shareAction.setDisplayList(displaylist)
                        .setShareboardclickCallback(shareBoardlistener);
            }
            shareAction.open();
        }
    }

    /**
     * Stores the popup's spec price, quantity and id, and updates the selection label. Unlike the
     * two button callbacks, it leaves the price label alone and closes nothing.
     */
    @Override
    public void onPopupfristloadData(String specPrice, String quantity,
                                     String specName, String specId) {
        LogUtil.e("onPopupfristloadData:specPrice=" + specPrice + ",quantity=" + quantity + ",specName=" + specName + ",specId=" + specId);
        goodsprice = specPrice;
        goodsQuantity = quantity;
        goodsSpecId = specId;
        suregoodnum_tv.setText(new StringBuilder()
                .append(goodsQuantity).append("个").append(specName).toString());
    }

    /**
     * 点击确定按钮回调方法
     */
    @Override
    public void onPopupOkBtnClick(String specPrice, String quantity,
                                  String specName, String specId) {
        LogUtil.e("onPopupOkBtnClick:specPrice=" + specPrice + ",quantity=" + quantity + ",specName=" + specName + ",specId=" + specId);
        popupMenu_Spec.dismiss();
        goodsprice = specPrice;
        goodsQuantity = quantity;
        goodsSpecId = specId;
        goodprice_tv.setText(goodsprice);
        suregoodnum_tv.setText(new StringBuilder()
                .append(quantity).append("个").append(specName).toString());
        if (user.sessionid.equals("")) { //判断是否有登录
            startLogin(1);
        } else {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
            param.put("spec_id", goodsSpecId);
            param.put("quantity", goodsQuantity);
            LogUtil.e("弹出确认框调用加入购物车");
            cartModel.addGoods(cartAddApiCode, param, "");
        }
    }

    @Override
    public void onPopupCloseBtnClick(String specPrice, String quantity,
                                     String specName, String specId) {
        LogUtil.e("onPopupCloseBtnClick:specPrice=" + specPrice + ",quantity=" + quantity + ",specName=" + specName + ",specId=" + specId);
        popupMenu_Spec.dismiss();
        goodsprice = specPrice;
        goodsQuantity = quantity;
        goodsSpecId = specId;
        goodprice_tv.setText(goodsprice);
        suregoodnum_tv.setText(new StringBuilder()
                .append(quantity).append("个").append(specName).toString());

    }

    //分享到友盟

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        // Builds the share content from the loaded goods when it clicks a platform. Each missing
        // field falls back to app resources.
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMImage image;
            String share_uri;
            String share_title;
            String share_content;
            // A goods with no image, or an empty image URL, falls back to the app logo.
            String goodFristLogo = (goodsModel.goods.imgs != null && !goodsModel.goods.imgs.isEmpty())
                    ? goodsModel.goods.imgs.get(0).imageUrl : null;
            if (goodFristLogo != null && goodFristLogo.length() != 0) {
                image = new UMImage(
                        GoodsInfoActivity.this,
                        getResources().getString(R.string.app_url) + "/" + goodFristLogo);
            } else {
                image = new UMImage(GoodsInfoActivity.this, R.drawable.ic_logo);
            }
            // With an id, the target URL is share_Url followed by "sharecallback&goods_id=" and
            // the id; without one, it is share_Url alone.
            if (goodsModel.goods.id != null && goodsModel.goods.id.length() != 0) {
                share_uri = getResources().getString(R.string.share_Url) + "sharecallback&goods_id=" + goodsModel.goods.id;
            } else {
                share_uri = getResources().getString(R.string.share_Url);
            }
            // A goods name serves as both the title and the text. Without one, both come from
            // string resources.
            if (goodsModel.goods.name != null && goodsModel.goods.name.length() != 0) {
                share_title = goodsModel.goods.name;
                share_content = goodsModel.goods.name;
            } else {
                share_title = getResources().getString(R.string.share_Title);
                share_content = getResources().getString(R.string.share_Content);
            }

            // Applies the chosen platform and content to the shared action and sends it.
            // umShareListener reports the result.
            shareAction.setDisplayList(displaylist)
                    .withTitle(share_title)
                    .withText(share_content)
                    .withTargetUrl(share_uri)
                    .withMedia(image)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .setListenerList(umShareListener, umShareListener)
                    .share();
        }
    };

    /**
     * Shows a toast naming the platform on success or failure. A cancel does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(GoodsInfoActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(GoodsInfoActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
