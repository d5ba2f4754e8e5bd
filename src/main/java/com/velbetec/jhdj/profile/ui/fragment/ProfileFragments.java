/*
 * Builds the personal-center screen, switching between a logged-out and a logged-in header and
 * filling in follow counts, the rank badge and order badges. onResume reads the cached user from
 * JhdjApp; with an empty sessionid it fills the page locally, otherwise it asks UserModel for the
 * user-info endpoint, and the reply arrives in OnMessageResponse, which replaces the user and
 * calls setUserInfo. Clicks on every registered view go to one onClick switch, where most
 * destinations need a non-empty sessionid and logged-out users are sent to LoginActivity. init
 * (from onActivityCreated) must run before setLoginLayout (from onResume), because the logged-in
 * branch uses userModel.
 */
package com.velbetec.jhdj.profile.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.ui.activity.TuiKuanActivity;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.JhdjKeyManager;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.profile.ui.activity.AddressListActivity;
import com.velbetec.jhdj.profile.ui.activity.ApplyShopActivity;
import com.velbetec.jhdj.profile.ui.activity.CollectionActivity;
import com.velbetec.jhdj.profile.ui.activity.CouponListActivity;
import com.velbetec.jhdj.profile.ui.activity.LiulanguoActivity;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;
import com.velbetec.jhdj.profile.ui.activity.MyDialog;
import com.velbetec.jhdj.profile.ui.activity.MyRankActivity;
import com.velbetec.jhdj.profile.ui.activity.NotifyActivity;
import com.velbetec.jhdj.profile.ui.activity.OrderActivity_New;
import com.velbetec.jhdj.profile.ui.activity.RegisterActivity;
import com.velbetec.jhdj.profile.ui.activity.SettingActivity;
import com.velbetec.jhdj.profile.ui.activity.YiJianFankuiActivity;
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

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/***
 * 个人中心
 */
public class ProfileFragments extends CommonFragment implements
		View.OnClickListener {

	/**
	 * Title-bar views bound by the ViewInject annotation; init sets their look and click
	 * listeners, and the back slot is turned into the settings button.
	 */
	@ViewInject(R.id.title_back_ib)
	private ImageButton title_back_ib;
	@ViewInject(R.id.title_title_tv)
	private TextView title_title_tv;
	@ViewInject(R.id.title_right_ib)
	private ImageButton title_right_ib;
	@ViewInject(R.id.title_right_ll)
	private LinearLayout title_right_ll;
	@ViewInject(R.id.title_right_tv)
	private TextView title_right_tv;
	@ViewInject(R.id.title_back_ll)
	private LinearLayout title_back_ll;

	/**
	 * Header and follow/history views; setLoginLayout decides which header is visible and
	 * setUserInfo fills the counts.
	 */
	@ViewInject(R.id.profile_unlogin_head_ll)
	private LinearLayout unlogin_head_ll;
	@ViewInject(R.id.profilefragments_followgoods_num_tv)
	private TextView followgoods_num_tv;
	@ViewInject(R.id.profilefragments_followshops_num_tv)
	private TextView followshops_num_tv;
	@ViewInject(R.id.profilefragments_browsehistory_num_tv)
	private TextView browsehistory_num_tv;
	@ViewInject(R.id.profilefragments_followgoods_ll)
	private LinearLayout followgoods_ll;
	@ViewInject(R.id.profilefragments_followshops_ll)
	private LinearLayout followshops_ll;
	@ViewInject(R.id.profilefragments_browsehistory_ll)
	private LinearLayout browsehistory_ll;
	/**
	 * Small count badges next to each order tab; they are hidden when their count is "0" or the
	 * user is logged out.
	 */
	@ViewInject(R.id.profile_pendingpaymentnum_tv)
	private TextView tv_daifukuainum;
	@ViewInject(R.id.tv_daifahuo_num_tv)
	private TextView tv_daifahuonum;
	@ViewInject(R.id.tv_daishouhuo_num_tv)
	private TextView tv_daishouhuonum;
	@ViewInject(R.id.tv_yiwancheng_num_tv)
	private TextView tv_yiwanchengnum;

	/** 头像 */
	@ViewInject(R.id.profile_head_iv)
	private ImageView profileHeadIv;
	/** 已登录的头布局 */
	@ViewInject(R.id.profile_login_head_ll)
	private LinearLayout login_head_ll;
	/** 等级 */
	@ViewInject(R.id.profile_rank_ll)
	private LinearLayout rank_ll;
	/** 等级图标 */
	@ViewInject(R.id.profile_integral_iv)
	private ImageView integral_iv;
	/** 积分名称 和 当前积分 */
	@ViewInject(R.id.profile_integralcontent_tv)
	private TextView integralcontent_tv;
	/**
	 * Shows "当前积分：" followed by the user's rank points.
	 */
	@ViewInject(R.id.profile_integral_tv)
	private TextView integral_tv;
	/** 名称 */
	@ViewInject(R.id.profile_name_tv)
	private TextView name_tv;
	@ViewInject(R.id.buyer_profile_tab)
	private LinearLayout buyer_profile_tab;
	/**
	 * Menu rows, each routed through onClick; most of them open a screen only for a logged-in
	 * user.
	 */
	@ViewInject(R.id.my_coupon_ll)
	private LinearLayout myCouponLl;
	@ViewInject(R.id.my_yijian_ll)
	private LinearLayout my_yijian_ll;
	@ViewInject(R.id.my_address_ll)
	private LinearLayout myAddressLl;
	@ViewInject(R.id.my_zhanghu_ll)
	private LinearLayout my_zhanghu_ll;
	@ViewInject(R.id.my_share_ll)
	private LinearLayout my_share_ll;
	@ViewInject(R.id.my_applyashop_ll)
	private LinearLayout applyashop_ll;
	@ViewInject(R.id.my_kefu_ll)
	private LinearLayout myKefuLl;

	/** 待付款 */
	@ViewInject(R.id.profile_pendingpayment_tv)
	private TextView tv_daifukuai;
	/** 待发货*/
	@ViewInject(R.id.tv_daifahuo)
	private TextView tv_daifahuo;
	/** 待收货*/
	@ViewInject(R.id.tv_daishouhuo)
	private TextView tv_daishouhuo;
	/** 已完成*/
	@ViewInject(R.id.tv_yiwancheng)
	private TextView tv_yiwancheng;
	/** 我的订单 */
	@ViewInject(R.id.profile_my_order_ll)
	private LinearLayout my_order_ll;

	/**
	 * Latest user snapshot, replaced in setLoginLayout from JhdjApp and in OnMessageResponse from
	 * userModel; every onClick branch that checks login reads its sessionid.
	 */
	private User user;
	/**
	 * Created once in init; it issues the user-info request and reports back through
	 * OnMessageResponse.
	 */
	private UserModel userModel;
	/**
	 * Request key passed to getUserInfoPart and matched in OnMessageResponse; the same String
	 * field is used on both sides.
	 */
	private String userInfoPartApiCode = "/user/userinfo";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// init runs here so that userModel exists and the listeners are set before the first
		// onResume.
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Login state is re-read each time the fragment resumes, so coming back from login or
		// settings refreshes the header and counts.
		setLoginLayout();
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {
		// Only the user-info reply is handled and the status argument is not read; the model's
		// parsed user replaces the cached one before the views are filled.
		if (apiCode == userInfoPartApiCode) {
			LogUtil.e("结果OnMessageResponse");
			user = userModel.getUserInfo();
			setUserInfo();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI umShareAPI = UMShareAPI.get(getActivity());
		// Forwards activity results to the share SDK so it receives results of screens it
		// launched.
		umShareAPI.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view id; every branch either opens a screen or, for gated
		// entries with an empty sessionid, opens login with type 1.
		switch (v.getId()) {
		case R.id.title_register_btn:// 注册
			startActivity(RegisterActivity.class);
			break;
		// The back slot shows the settings icon (set in init) and shares this branch with the
		// account row; both pass login_type 1 to SettingActivity.
		case R.id.title_back_ll:// 设置
		case R.id.my_zhanghu_ll:
			Bundle login_bundle = new Bundle();
			login_bundle.putInt("login_type", 1);
			startActivity(SettingActivity.class,login_bundle);
			break;
		// The message entry is only visible when logged in (setLoginLayout hides it otherwise),
		// but the session is still checked before opening notifications.
		case R.id.title_right_ll:// 消息通知
			if (user.sessionid.equals("")) {
				startActivity(RegisterActivity.class);
			} else {
				startActivity(NotifyActivity.class);
			}
			break;
		case R.id.profile_unlogin_head_ll:// 未登录的头布局--进入登录页面
			startLogin(1);
			break;
		case R.id.profile_rank_ll://等级
			Intent rank_intent = new Intent(getActivity(), MyRankActivity.class);
			// img is appended to "" so a null image becomes the text "null"; the name falls back
			// to phone when it is null or empty, as in setUserInfo.
			rank_intent.putExtra("userhead", user.img+"");
			if(user.name!=null&&user.name.length()!=0){
				rank_intent.putExtra("username", user.name);
			}else{
				rank_intent.putExtra("username", user.phone);
			}
			rank_intent.putExtra("rank", user.rank);
			startActivity(rank_intent);
			break;
		case R.id.profilefragments_followgoods_ll:// 关注的宝贝
			if (user.sessionid.equals("")) {
				startLogin(1);
			} else {
				Bundle bundle = new Bundle();
				// The "type" extra tells CollectionActivity which list to show: "goods" here and
				// "shop" for followed shops.
				bundle.putString("type", "goods");
				startActivity(CollectionActivity.class, bundle);
			}
			break;
		case R.id.profilefragments_followshops_ll: // 关注的店铺
			if (user.sessionid.equals("")) {
				startLogin(1);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("type", "shop");
				startActivity(CollectionActivity.class, bundle);
			}
			break;
		case R.id.profilefragments_browsehistory_ll: // 浏览历史
				// Browse history is read from the local store, so it opens without a login check.
				startActivity(LiulanguoActivity.class);
			break;
		case R.id.profile_my_order_ll: // 我的订单
			if (user.sessionid.equals("")) {
				startLogin(1);
			} else {
				startActivity(OrderActivity_New.class);
			}
			break;
		case R.id.profile_pendingpayment_tv: // 待付款
			if (user.sessionid.equals("")) {
				startLogin(1);
			} else {

				Bundle bundle = new Bundle();
				// order_type picks the order list filter: 1 for pending payment, 2 for awaiting
				// shipment, 3 for awaiting receipt.
				bundle.putInt("order_type", 1);
				startActivity(OrderActivity_New.class, bundle);
			}

			break;

		case R.id.tv_daifahuo: // 待发货
			if (user.sessionid.equals("")) {
				startLogin(1);
			} else {

				Bundle bundle = new Bundle();
				bundle.putInt("order_type", 2);
				startActivity(OrderActivity_New.class, bundle);
			}

			break;
		case R.id.tv_daishouhuo: // 待收货
			if (user.sessionid.equals("")) {
				startLogin(1);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("order_type", 3);
				startActivity(OrderActivity_New.class, bundle);
			}

			break;
		case R.id.tv_yiwancheng: // 退款/售后
			if (user.sessionid.equals("")) {
				startLogin(1);
			} else {
				// This tab opens the refund screen instead of an order list; its badge shows the
				// refunding count.
				startActivity(TuiKuanActivity.class);
			}

			break;
		case R.id.my_address_ll: // 收货地址
			if (user.sessionid.equals("")) {
				startLogin(1);
			} else {
				startActivity(AddressListActivity.class);
			}
			break;
		case R.id.my_coupon_ll: // 优惠券
			if (user.sessionid.equals("")) {
				startLogin(1);
			} else {
				startActivity(CouponListActivity.class);
			}
			break;
		case R.id.my_applyashop_ll: // 申请开店
			 if (user.sessionid.equals("")) {
			 startLogin(1);
			 }else{
			 startActivity(ApplyShopActivity.class);
			 }
			break;
		case R.id.my_share_ll:// 分享
			// The share board is built on the first tap with the display list and board callback;
			// later taps reopen the same ShareAction, and the picked platform is handled by
			// shareBoardlistener.
			if (shareAction == null) {
				shareAction = new ShareAction(getActivity());
				shareAction.setDisplayList(JhdjKeyManager.displaylist)
						.setShareboardclickCallback(shareBoardlistener);
			}
			shareAction.open();
			break;
		case R.id.my_kefu_ll:// 客服
			// The number is handed to showPhone, which asks for confirmation before calling.
			String phone_num_buy = "4000000000";
			showPhone(phone_num_buy);
			break;

		case R.id.my_yijian_ll:// 意见反馈
			if (user.sessionid.equals("")) {
				startLogin(1);
			} else {
				startActivity(YiJianFankuiActivity.class);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 页面初始化
	 */
	private void init() {
		title_title_tv.setText("我的晋货到家");
		// Swaps the back icon for the settings icon; onClick routes this slot to SettingActivity.
		title_back_ib.setBackgroundResource(R.drawable.btn_set);
		title_back_ll.setOnClickListener(this);
		title_right_ll.setOnClickListener(this);
		unlogin_head_ll.setOnClickListener(this);
		rank_ll.setOnClickListener(this);
		// login_head_ll has no case in onClick, so taps on it reach default and do nothing.
		login_head_ll.setOnClickListener(this);
		myCouponLl.setOnClickListener(this);
		myAddressLl.setOnClickListener(this);
		myKefuLl.setOnClickListener(this);

		tv_daifukuai.setOnClickListener(this);
		tv_daifahuo.setOnClickListener(this);
		tv_daishouhuo.setOnClickListener(this);
		tv_yiwancheng.setOnClickListener(this);
		my_zhanghu_ll.setOnClickListener(this);
		my_share_ll.setOnClickListener(this);
		my_yijian_ll.setOnClickListener(this);
		my_order_ll.setOnClickListener(this);
		followgoods_ll.setOnClickListener(this);
		followshops_ll.setOnClickListener(this);
		browsehistory_ll.setOnClickListener(this);
		applyashop_ll.setOnClickListener(this);

		// The model is created only when absent, so a repeated onActivityCreated reuses it.
		if (userModel == null) {
			userModel = new UserModel(getActivity());
		}
		// Registers this fragment so the model's replies reach OnMessageResponse.
		userModel.addResponseListener(this);
	}

	/**
	 * 是否登录页面设置
	 */
	private void setLoginLayout() {
		// Fresh snapshot on every resume; an empty sessionid means logged out.
		user = JhdjApp.getUserInfo();

		if (user.sessionid.equals("")) {
			title_right_tv.setText("注册");
			// Logged out: hide the message entry, show the login prompt header, zero the follow
			// counts and hide all order badges, since no server data is loaded.
			title_right_ll.setVisibility(View.GONE);
			unlogin_head_ll.setVisibility(View.VISIBLE);
			login_head_ll.setVisibility(View.GONE);
			followgoods_num_tv.setText("0");
			followshops_num_tv.setText("0");
			tv_daifukuainum.setVisibility(View.GONE);
			tv_daifahuonum.setVisibility(View.GONE);
			tv_daishouhuonum.setVisibility(View.GONE);
			tv_yiwanchengnum.setVisibility(View.GONE);
			// Asks MainActivity_c to hide its count badge; any exception from the send is ignored
			// so the rest of the layout still updates.
			try {
				MainActivity_c.handler.sendEmptyMessage(MainActivity_c.NUM_INVISIBILITY);
			} catch (Exception e) {
			}
			// History count comes from the local store even when logged out; a null result is
			// shown as 0.
			List<LiulanguoInfo> result = LiulanguoManager.getInstance(getActivity()).getAllViewed();
			if (result != null) {
				browsehistory_num_tv.setText(result.size() + "");
			} else {
				browsehistory_num_tv.setText("0");
			}
		} else {
			title_right_ll.setVisibility(View.VISIBLE);
			title_right_tv.setVisibility(View.GONE);
			title_right_ib.setVisibility(View.VISIBLE);
			title_right_ib.setBackgroundResource(R.drawable.btn_message);
			unlogin_head_ll.setVisibility(View.GONE);
			login_head_ll.setVisibility(View.VISIBLE);
		// Asynchronous request; the logged-in counts and header data appear only when
		// OnMessageResponse runs.
		userModel.getUserInfoPart(userInfoPartApiCode);
		}
	}

	/**
	 * 设置页面数据
	 */
	private void setUserInfo() {
		// The avatar is loaded through ImageLoader only for a logged-in user with a non-null
		// image; otherwise the placeholder icon is set.
		if (!user.sessionid.equals("") && user.img != null) {
			ImageLoader.getInstance().displayImage(user.img,
                    profileHeadIv, JhdjApp.options_head_small);
		} else {
			profileHeadIv.setImageResource(R.drawable.profile_no_avarta_icon);
		}
		if(user.name!=null&&user.name.length()!=0){
			name_tv.setText(user.name);
		}else{
			name_tv.setText(user.phone);
		}

		// Maps the rank name to level icons 0 to 5; a name outside these six leaves the icon
		// unchanged.
		if (user.rank.user_rank.equals("普通会员")) {
			integral_iv.setImageResource(R.drawable.img_level_0);
		} else if (user.rank.user_rank.equals("铜牌会员")) {
			integral_iv.setImageResource(R.drawable.img_level_1);
		} else if (user.rank.user_rank.equals("银牌会员")) {
			integral_iv.setImageResource(R.drawable.img_level_2);
		} else if (user.rank.user_rank.equals("金牌会员")) {
			integral_iv.setImageResource(R.drawable.img_level_3);
		} else if (user.rank.user_rank.equals("白金会员")) {
			integral_iv.setImageResource(R.drawable.img_level_4);
		} else if (user.rank.user_rank.equals("钻石会员")) {
			integral_iv.setImageResource(R.drawable.img_level_5);
		}

		integralcontent_tv.setText(user.rank.user_rank);

		integral_tv.setText("当前积分："+user.rank.user_points);
		followgoods_num_tv.setText(user.collectionNum.goods);
		followshops_num_tv.setText(user.collectionNum.shop);
		// If the first query returns an empty list, a second query with getAllViewed(true) is
		// shown instead; for example 0 items then 4 items shows "4", and a null from either query
		// shows "0".
		List<LiulanguoInfo> result = LiulanguoManager.getInstance(getActivity()).getAllViewed();
		if (result != null) {
			browsehistory_num_tv.setText(result.size() + "");
			if (result.size() == 0) {
				result = LiulanguoManager.getInstance(getActivity()).getAllViewed(true);
				if (result != null) {
					browsehistory_num_tv.setText(result.size() + "");
				} else {
					browsehistory_num_tv.setText("0");
				}

			}
		} else {
			browsehistory_num_tv.setText("0");
		}
		// 待付款数量
		if (user.orderNum.await_pay.equals("0")) {
			tv_daifukuainum.setVisibility(View.GONE);
		} else {
			tv_daifukuainum
					.setText(user.orderNum.await_pay+"");
			tv_daifukuainum.setVisibility(View.VISIBLE);
		}
		// 待发货数量
		if (user.orderNum.await_ship.equals("0")) {
			tv_daifahuonum.setVisibility(View.GONE);
		} else {
			tv_daifahuonum.setText(user.orderNum.await_ship+"");
			tv_daifahuonum.setVisibility(View.VISIBLE);
		}
		// 待收货数量
		if (user.orderNum.shipped.equals("0")) {
			tv_daishouhuonum.setVisibility(View.GONE);
		} else {
			tv_daishouhuonum.setText(user.orderNum.shipped+"");
			tv_daishouhuonum.setVisibility(View.VISIBLE);
		}
		// 退款中数量
		if (user.orderNum.refunding.equals("0")) {
			tv_yiwanchengnum.setVisibility(View.GONE);
		} else {
			tv_yiwanchengnum.setText(user.orderNum.refunding+"");
			tv_yiwanchengnum.setVisibility(View.VISIBLE);
		}
		LogUtil.e("user.orderNum:" +user.orderNum);
		System.out.println("user.orderNum.await_pay:" +user.orderNum.await_pay);
		// 优惠券
		if (Integer.parseInt(user.await_coupon) >= 1) {
		}
		// 商品订单
		if (Integer.parseInt(user.await_new) >= 1) {
		}
		// 商品退款
		if (Integer.parseInt(user.await_refund) >= 1) {
		}
		// Cart count: when await_shopping parses to 1 or more, its raw string goes to
		// MainActivity_c with GWCNUM_VISIBILITY, e.g. "2" shows 2; otherwise GWCNUM_INVISIBILITY
		// hides the badge. Send errors are ignored.
		boolean gwc = false; // 购物车
		if (Integer.parseInt(user.await_shopping) >= 1) {
			gwc = true;
		}
		if (gwc) {
			Message message_cart = new Message();
			message_cart.obj = user.await_shopping;
			message_cart.what = MainActivity_c.GWCNUM_VISIBILITY;
			try {
				MainActivity_c.handler.sendMessage(message_cart);
			} catch (Exception e) {
			}
		} else {
			try {
				MainActivity_c.handler.sendEmptyMessage(MainActivity_c.GWCNUM_INVISIBILITY);
			} catch (Exception e) {
			}
		}

		// 消息通知
		if (Integer.parseInt(user.all_news) >= 1) {
		}
		LogUtil.e("userStoreId:" + user.storeId);
		// Passes userType to MainActivity_c under MYSTORE_SET; a failed send is ignored.
		Message store_message = new Message();
		store_message.obj = user.userType;
		store_message.what = MainActivity_c.MYSTORE_SET;
		try {
			MainActivity_c.handler.sendMessage(store_message);
		} catch (Exception e) {
		}
		// userType 1 hides the apply-shop row; any other value shows it.
		if(user.userType == 1){
			applyashop_ll.setVisibility(View.GONE);
		}else{
			applyashop_ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 跳转到登录页面
	 */
	private void startLogin(int loginType) {
		Bundle bundle = new Bundle();
		// loginType travels as the "login_type" extra; every caller in this screen passes 1.
		bundle.putInt("login_type", loginType);
		startActivity(LoginActivity.class, bundle);
	}

	// 友盟shareActionboard
	private ShareAction shareAction;

	/**
	 * Runs when a platform is picked on the board: it reconfigures the same shareAction with
	 * title, text and URL from string resources plus the logo image, targets the chosen platform
	 * and shares. shareAction is non-null here because the board is only opened after onClick
	 * creates it.
	 */
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			/** 图片开启分享 */
			UMImage image = new UMImage(getActivity(),
					R.drawable.ic_logo);
			String title = getResources().getString(
					R.string.share_Title);
			String Url = getResources().getString(
					R.string.share_Url);
			shareAction
					.setDisplayList(JhdjKeyManager.displaylist)
					.withTitle(title)
					.withText(
							getResources().getString(
									R.string.share_Content))
					.withTargetUrl(Url).withMedia(image)
					.setPlatform(share_media)
					.setCallback(umShareListener)
					.setListenerList(umShareListener, umShareListener)
					.share();

		}
	};
	/** 友盟分享监听 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			// Success and error toasts include the platform name; cancelling shows nothing.
			Toast.makeText(getActivity(),
					platform + " 分享成功啦", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(getActivity(),
					platform + " 分享失败啦", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

		}
	};
	/** 客服电话弹出框 */
	public void showPhone(final String phoneNum) {
		// A null or empty number shows no dialog.
		if (phoneNum != null && !phoneNum.equals("")) {
			// Custom dialog whose content is the inflated layout; the number is written into its
			// phone text view.
			final MyDialog dialog = new MyDialog(getActivity(),
					R.style.MyDialog);
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View dialog_view = inflater.inflate(
					R.layout.shop_details_dialog, null);
			TextView txt_phone = (TextView) dialog_view
					.findViewById(R.id.shop_details_dialog_txt_phone);
			txt_phone.setText(phoneNum);
			// Cancel only closes the dialog.
			dialog_view.findViewById(R.id.shop_details_dialog_but_cancel)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
			dialog_view.findViewById(R.id.shop_details_dialog_but_ok)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// ACTION_CALL dials directly and needs the CALL_PHONE permission.
							// Without it, the dialer is opened instead.
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:"
											+ phoneNum));
							try {
								startActivity(intent);
							} catch (SecurityException e) {
								startActivity(new Intent(Intent.ACTION_DIAL,
										Uri.parse("tel:" + phoneNum)));
							}
							// The dialog is closed after the call or dial intent is started.
							dialog.cancel();
						}
					});
			dialog.setContentView(dialog_view);
			dialog.show();
		}
	}
}
