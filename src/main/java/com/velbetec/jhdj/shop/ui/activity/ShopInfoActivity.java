/*
 * Shows one shop's page. On creation it reads the shop id from the intent, registers itself as the
 * response listener of a ShopModel and requests the store info. OnMessageResponse then fills the
 * header, the coupon strip and the delivery time, records whether the shop is collected and opens
 * the goods tab. Three tabs share one container and are swapped by hiding and showing lazily
 * created fragments. The popup menu adds or drops the shop as a favourite or opens the share
 * board, and the contact button fetches chat account info and opens the chat screen once the reply
 * arrives.
 */
package com.velbetec.jhdj.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.velbetec.jhdj.common.util.MobileUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonFragmentActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.CustomDialog;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.common.util.RecycleBitmap;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.model.domain.Coupon;
import com.velbetec.jhdj.profile.model.domain.EMUserInfo;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;
import com.velbetec.jhdj.shop.model.ShopModel;
import com.velbetec.jhdj.shop.model.domain.Shop;
import com.velbetec.jhdj.shop.ui.fragment.PingJiaFragment;
import com.velbetec.jhdj.shop.ui.fragment.ShangJiaFragment;
import com.velbetec.jhdj.shop.ui.fragment.ShangPinFragment_new;
import com.velbetec.jhdj.shop.view.PopupMenu_Shop;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ShopInfoActivity extends CommonFragmentActivity implements PopupMenu_Shop.OnPopupItemClickListener {

	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.ll_shangpin)
	private TextView ll_shangpin;
	@ViewInject(R.id.ll_pingjia)
	private TextView ll_pingjia;
	@ViewInject(R.id.ll_shangjia)
	private TextView ll_shangjia;
	/**
	 * Static, so SetHearder can reach it without an instance; it holds the view injected by the
	 * most recently created instance.
	 */
	@ViewInject(R.id.ll_heard)
	public  static LinearLayout ll_heard;
	@ViewInject(R.id.iv_shangpin)
	private ImageView iv_shangpin;
	@ViewInject(R.id.iv_pingjia)
	private ImageView iv_pingjia;
	@ViewInject(R.id.iv_shangjia)
	private ImageView iv_shangjia;
	@ViewInject(R.id.tv_peisongfei)
	private TextView tv_peisongfei;
	@ViewInject(R.id.tv_qidongjia)
	private TextView tv_qidongjia;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.shop_logo_iv)
	private ImageView shop_logo_iv;
	@ViewInject(R.id.shop_name_tv)
	private TextView shop_name_tv;
	@ViewInject(R.id.shopinfo_discount_iv)
	private ImageView discount_iv;
	@ViewInject(R.id.sampleView)
	private TextView sampleView;
	@ViewInject(R.id.shopinfo_sampleView_rl)
	private LinearLayout sampleView_rl;
	@ViewInject(R.id.shopinfo_cart_iv)
	private ImageView shopinfo_cart_iv;
	@ViewInject(R.id.shopinfo_title_contactseller_iv)
	private ImageView contactseller_iv;
	@ViewInject(R.id.shopinfo_title_scanning_iv)
	private ImageView title_scanning_iv;
	@ViewInject(R.id.shopinfo_title_more_iv)
	private ImageView more_ib;
	/**
	 * Filled in onCreateAfter after the first data request is sent; public and static so other
	 * classes can read it without holding this activity.
	 */
	public static int screenWidth;
	

	private ShopModel shopModel;
	private User user;

	/**
	 * These API code strings are passed to ShopModel and come back through OnMessageResponse,
	 * which matches them with ==, so the model must hand back the same String object.
	 */
	private String shopinfonew="/store/home";
	private String eminfoApiCode = "/user/eminfo/";
	/**
	 * Static and overwritten by each new instance in init, so it always holds the id of the last
	 * shop opened.
	 */
	public static String shopId;
	private String collectionShopApiCode = "/myfavorite/add";// 收藏
	private String collectionDeleteApiCode ="/myfavorite/drop" ;//取消收藏

	private PopupMenu_Shop popupMenu_Shop;
	
	// 此处我们预先设置想要现实的平台.这个list可以根据你的需要进行调整
	private final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, };
	private FragmentManager fragmentManager;
	private ShangPinFragment_new shangPinFragment;
	private PingJiaFragment pingJiaFragment;
	private ShangJiaFragment shangJiaFragment;

	// 分享
	private ShareAction shareAction;
	public  static boolean istrue;
	/**
	 * Chooses between the add and drop requests in onPopupItemClick and is passed to the popup so
	 * it can show the current state; set from the store info reply and from the add and drop
	 * replies.
	 */
	private boolean isCollected = false;
	private CustomDialog closeShop_Dialog;
	/**
	 * 友盟分享的监听 ,分享的具体内容
	 */
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			// Uses the shop logo URL when it is non-empty, otherwise the bundled app logo, so
			// every share has an image; reads shopModel.shangjia, so the store info must already
			// be loaded.
			UMImage umImage;
			if (shopModel.shangjia.getShop().logo!=null && shopModel.shangjia.getShop().logo.length() != 0) {
				umImage = new UMImage(ShopInfoActivity.this, shopModel.shangjia.getShop().logo);
			} else {
				umImage = new UMImage(ShopInfoActivity.this, R.drawable.ic_logo);
			}
			// The link is the share_Url resource followed by "sharecallback&store_id=" and the
			// shop id.
			String share_uri = getResources().getString(R.string.share_Url)+"sharecallback&store_id="+shopModel.shangjia.getShop().id;
			String share_title = "";
			String share_content = "";
			// An empty or null shop name falls back to the generic share title and text resources.
			if (shopModel.shangjia.getShop().name !=null && shopModel.shangjia.getShop().name.length() != 0) {
				share_title = shopModel.shangjia.getShop().name;
				share_content = shopModel.shangjia.getShop().name;
			} else {
				share_title =getResources().getString(R.string.share_Title);
				share_content = getResources().getString(R.string.share_Content);
			}
			shareAction.setDisplayList(displaylist)
					.withTitle(share_title)
					.withText(share_content).withTargetUrl(share_uri).withMedia(umImage).setPlatform(share_media)
					.setCallback(umShareListener).setListenerList(umShareListener, umShareListener).share();
		}
	};
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(ShopInfoActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(ShopInfoActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

		}
	};

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		// Must be set before init and initData, since the store info reply calls changeFragement,
		// which uses this manager.
		fragmentManager = getSupportFragmentManager();
		// init runs first because initData needs shopId and shopModel from it.
		init();
		initData();
		screenWidth=MobileUtil.getScreenWidth(this);

	}
	@Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume so a login finished in LoginActivity is seen here; click
        // handlers read user.sessionid, and an empty id means not logged in.
        user = JhdjApp.getUserInfo();
    }

	@Event(type = View.OnClickListener.class, value = { R.id.ll_back, R.id.ll_pingjia, R.id.shopinfo_title_scanning_iv,
			R.id.shopinfo_title_contactseller_iv, R.id.shopinfo_title_more_iv, R.id.sampleView, R.id.ll_shangpin,
			R.id.ll_shangjia, R.id.shopinfo_cart_iv })

	private void onViewClick(View v) {

		switch (v.getId()) {

		case R.id.ll_back:
			finish();
			break;

		case R.id.ll_pingjia:
			changeIvTiao(2);
			break;

		case R.id.shopinfo_title_scanning_iv:
			Intent openCameraIntent = new Intent(this, CaptureActivity.class);
			startActivity(openCameraIntent);
			break;

		// 打开环信聊天界面
		case R.id.shopinfo_title_contactseller_iv:
			// Not logged in: open login with type 1. Logged in: ask the model for the seller's
			// chat account, and the eminfoApiCode reply in OnMessageResponse then starts
			// ChatActivity.
			if (user.sessionid.equals("")) {
				startLogin(1);
			} else {
				if (shopModel.shangjia.getShop() != null) {
					EMUserInfo emUserInfo = this.getAPP().getAppConfig().getConfig(EMUserInfo.class);
					shopModel.getShopEmInfo(eminfoApiCode, emUserInfo, shopModel.shangjia.getShop().em_username);
				}
			}
			break;
		case R.id.shopinfo_title_more_iv:
			popupMenu_Shop.showLocation(R.id.shopinfo_title_more_iv, isCollected);
			popupMenu_Shop.setOnPopupItemClickListener(this);
			break;
		// Tapping the coupon strip opens the same merchant tab as ll_shangjia.
		case R.id.sampleView:
			changeIvTiao(3);
			break;
		case R.id.ll_shangpin:
			changeIvTiao(1);
			break;
		case R.id.ll_shangjia:
			changeIvTiao(3);
			break;
		case R.id.shopinfo_cart_iv:
			// Tells a running MainActivity_c to open its cart before that activity is brought up;
			// any exception from this call is ignored so the navigation below still runs.
			try {
				MainActivity_c.handler.sendEmptyMessage(MainActivity_c.GWC_OPEN);
			} catch (Exception e) {
			}
			startActivity(MainActivity_c.class);
			this.finish();
			break;
		}
	}

	/**
	 * Tab 1 is goods, 2 is reviews and 3 is merchant; the chosen tab gets the red text colour and
	 * a visible indicator, the other two get dark text and invisible indicators. Any other value
	 * shows no indicator change.
	 */
	private void changeIvTiao(int i) {
		changeFragement(i);
		switch (i) {
		case 1:
			iv_shangpin.setVisibility(View.VISIBLE);
			iv_pingjia.setVisibility(View.INVISIBLE);
			iv_shangjia.setVisibility(View.INVISIBLE);
			ll_shangpin.setTextColor(0xffdb5054);
			ll_pingjia.setTextColor(0xff1c1c1c);
			ll_shangjia.setTextColor(0xff1c1c1c);
			break;
		case 2:
			iv_shangpin.setVisibility(View.INVISIBLE);
			iv_pingjia.setVisibility(View.VISIBLE);
			iv_shangjia.setVisibility(View.INVISIBLE);
			ll_shangpin.setTextColor(0xff1c1c1c);
			ll_pingjia.setTextColor(0xffdb5054);
			ll_shangjia.setTextColor(0xff1c1c1c);
			break;
		case 3:
			iv_shangpin.setVisibility(View.INVISIBLE);
			iv_pingjia.setVisibility(View.INVISIBLE);
			iv_shangjia.setVisibility(View.VISIBLE);
			ll_shangpin.setTextColor(0xff1c1c1c);
			ll_pingjia.setTextColor(0xff1c1c1c);
			ll_shangjia.setTextColor(0xffdb5054);
			break;
		}

	}

	/**
	 * 碎片的切换
	 */
	private void changeFragement(int i) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding every existing fragment first keeps only one visible; each fragment is created
		// and added once, then only shown again, so its state is kept between tab switches.
		hideFragments(transaction);
		if (i == 1) {
			if (shangPinFragment == null) {
				shangPinFragment = new ShangPinFragment_new();
				transaction.add(R.id.shopinfo_framelayout, shangPinFragment);
			} else {
				transaction.show(shangPinFragment);
			}
		} else if (i == 2) {
			if (pingJiaFragment == null) {
				pingJiaFragment = new PingJiaFragment();
				transaction.add(R.id.shopinfo_framelayout, pingJiaFragment);
			} else {
				transaction.show(pingJiaFragment);
			}
		} else {
			if (shangJiaFragment == null) {
				shangJiaFragment = new ShangJiaFragment();
				transaction.add(R.id.shopinfo_framelayout, shangJiaFragment);
			} else {
				transaction.show(shangJiaFragment);
			}
		}
		// Allows committing after the state was saved, as this can run from a network reply; such
		// a change may be lost if the activity is recreated.
		transaction.commitAllowingStateLoss();

	}

	private void hideFragments(FragmentTransaction transaction) {
		if (shangPinFragment != null) {
			transaction.hide(shangPinFragment);
		}
		if (pingJiaFragment != null) {
			transaction.hide(pingJiaFragment);
		}
		if (shangJiaFragment != null) {
			transaction.hide(shangJiaFragment);
		}
	}

	/**
	 * 初始化数据 层
	 */
	private void init() {
		shopId = getIntent().getStringExtra("shop_id");

		if (shopModel == null) {
			shopModel = new ShopModel(this);
		}

		shopModel.addResponseListener(this);

		// 更多按钮弹出的菜单
		popupMenu_Shop = new PopupMenu_Shop(this);

	}
	/**
	 * Sets istrue and hides the header when true, shows it when false. ll_heard must have been
	 * injected by a created instance before this is called.
	 */
	public static void SetHearder(boolean is){
		 istrue=is;
		if(istrue==true){
			ll_heard.setVisibility(View.GONE);
		}else{
			ll_heard.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 数据访问加载
	 */
	private void initData() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("id", shopId);
		param.put("oper", "merchant");
		// The session id comes from app config and defaults to an empty string when none is
		// stored.
		param.put("JHSESSION_ID",JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		shopModel.GetStoreInfo(shopinfonew, param);
	}


	/**
	 * 网络连接
	 */
	@Override
	public void OnMessageResponse(String apiCode, String status) {

		if (apiCode == shopinfonew) {
			// A reply carrying the closed-shop message only shows a toast and closes the page; no
			// views are filled.
			if(status!=null&&status.equals("该店铺已关闭")){
				DialogUtil.showToast(this, status);
				finish();
			}else{
			Shop shop = shopModel.shangjia.getShop();
			ArrayList<Coupon> coupons = shopModel.shangjia.getCoupons();
			shop_name_tv.setText(shop.name);
			// With no coupons the strip is hidden and its text made fully transparent. Otherwise
			// the first coupon's icon is shown and every coupon is listed, e.g. 20/5 and 50/10
			// give "满20减5    满50减10    ".
			if (coupons == null || coupons.size() == 0) {
				sampleView_rl.setVisibility(View.GONE);
				sampleView.setAlpha(0);
			} else {
				sampleView_rl.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(coupons.get(0).coup_ico, discount_iv, JhdjApp.options);
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < coupons.size(); i++) {
					sb.append("满" + coupons.get(i).minAmount + "减" + coupons.get(i).couponValue);
					sb.append("    ");
				}
				sampleView.setText(sb);
			}
			ImageLoader.getInstance().displayImage(shop.logo, shop_logo_iv, JhdjApp.options_head_small);
				// Splits on a literal dot and keeps the whole part, so "15.00" shows "15"; a value
				// with no dot is shown as it is.
				String full[] = shop.orderCondition.split("\\.");
			tv_qidongjia.setText(full[0] + "");

			//配送时间
				if(shop.sendTime!=null
						&&!shop.sendTime.equals("")){
					// sendTime is numeric text in hours: values under 1 are shown in minutes (0.5
					// gives 30.0), others in hours with the goods_songda_h text.
					if(Float.parseFloat(shop.sendTime)<1){
						tv_time.setText(MessageFormat.format(getResources().getString(R.string.goods_songda),Float.parseFloat(shop.sendTime) * 60/1));
					}else{
						tv_time.setText(MessageFormat.format(getResources().getString(R.string.goods_songda_h),Float.parseFloat(shop.sendTime)));
					}

				}else{
					tv_time.setText("");
				}

			if (shop.is_collect) {
				isCollected = true;
			} else {
				isCollected = false;
			}

				// 默认选中商品
			changeFragement(1);

			// closing equal to "1" shows a dialog that only informs the user; the page stays open
			// and browsing goes on.
			if (shop.closing != null && shop.closing.equals("1")) {
				closeShop_Dialog = new CustomDialog(this, "商家休息中，暂时不接受新订单", "知道了");
				closeShop_Dialog.setClicklistener(new CustomDialog.ClickListenerInterface() {
					@Override
					public void doConfirm() {
						closeShop_Dialog.dismiss();
					}
				});
				closeShop_Dialog.show();
			}
			}

		} else {
			// The add and drop replies only flip isCollected; the popup picks up the new state the
			// next time it is shown.
			if (apiCode == collectionShopApiCode) {
				DialogUtil.showToast(this, "商铺收藏成功");
				isCollected = true;
			} else if (apiCode == collectionDeleteApiCode) {
				DialogUtil.showToast(this, "已取消收藏");
				isCollected = false;
			} else if (apiCode == eminfoApiCode) {
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("userId", shopModel.shangjia.getShop().em_username);
				// jCharUser is read from the model as the eminfo request left it.
				intent.putExtra("jhdjCharUser", shopModel.jCharUser);
				startActivity(intent);
			}
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the share SDK so it gets results returned by the platform apps.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

	}

	private void startLogin(int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("login_type", type);
		startActivity(LoginActivity.class, bundle);
	}


	/**
	 * 更多按钮的选择
	 */
	@Override
	public void onPopupItemClick(PopupMenu_Shop.MENUITEM item, String title) {
		// Collecting needs a login; the request is chosen by isCollected, and add and drop send
		// the same session, type "store" and shop id parameters.
		if (item == PopupMenu_Shop.MENUITEM.ITEM_collection) {

			if (user.sessionid.equals("")) {// 是否登录
				startLogin(1);
			} else {
				if (!isCollected) {
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
					param.put("type", "store");
					param.put("item_id", shopId);
					shopModel.collectionShop(collectionShopApiCode, param);

				} else {
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
					param.put("type", "store");
					param.put("item_id", shopId);
					shopModel.deleteCollectionShop(collectionDeleteApiCode, param);
				}
			}

		} else if (item == PopupMenu_Shop.MENUITEM.ITEM_share) {
			// The ShareAction is built once and reused; tapping a platform on the board calls
			// shareBoardlistener, which fills in the content and shares.
			if (shareAction == null) {
				shareAction = new ShareAction(this);
				shareAction.setDisplayList(displaylist).setShareboardclickCallback(shareBoardlistener);
			}
			shareAction.open();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the popup and the closed-shop dialog if they exist, then frees the logo
		// bitmap.
		if (popupMenu_Shop != null) {
			popupMenu_Shop.dismiss();
		}
		if (closeShop_Dialog != null) {
			closeShop_Dialog.dismiss();
		}
		RecycleBitmap.recycleImageView(shop_logo_iv);
	}

}
