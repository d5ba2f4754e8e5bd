/*
 * Hosts the five-tab home screen in a FragmentTabHost. The static handler lets other screens
 * switch tabs, set badge numbers and show or hide the store tab. A background login runs when a
 * username is saved but there is no session. A tab switch requested while the activity is not
 * resumed is held in openTab and applied in onResume. handler is cleared in onDestroy, so senders
 * must check it for null.
 */
package com.velbetec.jhdj.main.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.ui.fragment.CartFragment;
import com.velbetec.jhdj.category.ui.fragment.CategoryFragment;
import com.velbetec.jhdj.common.CommonFragmentActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.annotation.JCXInjectorView;
import com.velbetec.jhdj.common.model.JCXModel;
import com.velbetec.core.util.DensityUtil;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.main.ui.fragment.MainFragment_New;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.profile.ui.fragment.MyStoreFragment;
import com.velbetec.jhdj.profile.ui.fragment.ProfileFragments;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主framgement控制器
 */
public class MainActivity_c extends CommonFragmentActivity {
	
	/** 其他页面通过它通知主页面（主页面不存在时为null） */
	public static Handler handler;
	/**
	 * Values for Message.what sent to handler. MYSTORE_SET carries an Integer userType in obj, and
	 * GWCNUM_VISIBILITY carries the badge text as a String.
	 */
	public static final int HOME_OPEN = 1;
	public static final int GWC_OPEN = 2;
	public static final int GWCNUM_VISIBILITY = 3;
	public static final int GWCNUM_INVISIBILITY = 4;
	public static final int MYCENTERNUM_INVISIBILITY = 5;
	public static final int NUM_INVISIBILITY = 6;
	public static final int MYSTORE_SET = 7;
	public static final int MYSTORE_GONE = 8;
	
	/** 未读聊天消息数 */
	public static int charMessageCount;
	
	/**
	 * Tab positions. They must match the order of fragmentArray, mImageViewArray and
	 * mTextviewArray; index 2, for example, is the cart fragment labelled 购物车.
	 */
	private static final int TAB_GWC = 2;
	private static final int TAB_WD = 3;
	private static final int TAB_DP = 4;
	
	/** 待切换的tab，界面可见时切换 */
	private int openTab = -1;
	/**
	 * True between onResume and onPause; openTab checks it to decide whether to switch now or
	 * wait.
	 */
	private boolean isResume = false;
	
	// 底部导航tab标题和图标
	private Class<?> fragmentArray[] = {MainFragment_New.class,	CategoryFragment.class,	CartFragment.class,	ProfileFragments.class,	MyStoreFragment.class};
	private int mImageViewArray[] = {
			R.drawable.main_sy_tab,
			R.drawable.main_fl_tab,
			R.drawable.main_gwc_tab,
			R.drawable.main_wd_tab,
			R.drawable.main_dp_tab};
	private String mTextviewArray[] = {"首页", "分类", "购物车", "我的", "店铺"};
	
	@JCXInjectorView(id = android.R.id.tabhost)
	public FragmentTabHost mTabHost; 
	private LayoutInflater layoutInflater;
	
	private UserModel userModel;
	
	// 退出Toast显示
	private boolean isExit = false;
	
	/**
	 * Request code passed to userLoginWithoutDialog and matched in OnMessageResponse to recognise
	 * the login reply.
	 */
	private String loginApiCode = "/user/login";
		
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		
		super.onCreateAfter(savedInstanceState);
		
		// 友盟更新
		UmengUpdateAgent.update(this);
		
		// Built on the UI thread, so its messages run there and can touch the tab widgets. It
		// replaces any handler left by an earlier instance.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HOME_OPEN:
					openTab(0);
					break;
				case GWC_OPEN:
					openTab(TAB_GWC);
					break;
				case GWCNUM_VISIBILITY:
					setTabNum(TAB_GWC, (String) msg.obj);
					break;
				case GWCNUM_INVISIBILITY:
					setTabNum(TAB_GWC, null);
					break;
				case MYCENTERNUM_INVISIBILITY:
					setTabNum(TAB_WD, null);
					break;
				case NUM_INVISIBILITY:
					setTabNum(TAB_GWC, null);
					setTabNum(TAB_WD, null);
					break;
				case MYSTORE_SET:
					setStoreTab((Integer) msg.obj);
					break;
				case MYSTORE_GONE:
					setStoreTab(0);
					break;
				default:
					break;
				}
			}
		};
		
		// 初始化
		initTab();
		
		// setStoreTab, reached from the login reply, looks up tab views, so the tabs are built
		// first.
		initUser();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("进入到onResume");
		isResume = true;
		// 启动或会话过期后重新定位，把位置告诉服务器
		if (!getAPP().getAppConfig().getBoolean("isLocation", false)) {
			getAPP().getAppConfig().setBoolean("isLocation", true);
			new JCXModel(this).reLocation();
		}
		// 商品详情页的购物车按钮写入的tab
		if (getAPP().getAppConfig().getBoolean("intent", false)) {
			getAPP().getAppConfig().setBoolean("intent", false);
			openTab = getAPP().getAppConfig().getInt("maintype", 0);
		}
		// Applies a tab requested while paused; openTab sets the field back to -1 after switching.
		if (openTab >= 0) {
			openTab(openTab);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isResume = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key goes to exitAppWithToast, and every key returns false.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitAppWithToast();
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * 初始化Tab导航
	 */
	private void initTab(){
		
		layoutInflater = LayoutInflater.from(this);
		
		// setup must come before addTab. R.id.realtabcontent is the container the tab fragments go
		// into.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		
		int count = fragmentArray.length;
		for (int i = 0; i < count; i++){
			// 给每个tab按钮设置标题、图标和Fragment
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
			mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);
			mTabHost.getTabWidget().getChildAt(i).getLayoutParams().height = DensityUtil.dipTopx(this, 48);
		}
		
		// The starting tab comes from the main_type extra and defaults to 0, the home tab.
		int mainType = getIntent().getIntExtra("main_type", 0);
		mTabHost.setCurrentTab(mainType);
		
		User user = JhdjApp.getUserInfo();
		// An empty sessionid means no one is logged in, which hides the store tab as if userType
		// were 0.
		setStoreTab(user.sessionid.equals("") ? 0 : user.userType);
	}
	
	/**
	 * 切换tab；界面不可见时等到onResume再切换
	 */
	private void openTab(int index) {
		// The request is always recorded first. When resumed, the tab switches at once and the
		// field goes back to -1. Example: GWC_OPEN while paused stores 2, and the next onResume
		// shows the cart tab.
		openTab = index;
		if (isResume) {
			mTabHost.setCurrentTab(index);
			openTab = -1;
		}
	}
	
	/**
	 * 显示tab上的数量，num为null时隐藏
	 */
	private void setTabNum(int index, String num) {
		// A null num clears the badge text and hides it with GONE.
		TextView numTv = (TextView) mTabHost.getTabWidget().getChildTabViewAt(index).findViewById(R.id.tab_num_tv);
		numTv.setText(num);
		numTv.setVisibility(num == null ? View.GONE : View.VISIBLE);
	}
	
	/**
	 * 商家（userType为1）显示店铺tab，否则隐藏
	 */
	private void setStoreTab(int userType) {
		// Any userType other than 1 hides tab 4. If that tab is showing, the screen moves to the
		// 我的 tab.
		if (userType == 1) {
			mTabHost.getTabWidget().getChildTabViewAt(TAB_DP).setVisibility(View.VISIBLE);
		} else {
			mTabHost.getTabWidget().getChildTabViewAt(TAB_DP).setVisibility(View.GONE);
			if (mTabHost.getCurrentTab() == TAB_DP) {
				openTab(TAB_WD);
			}
		}
	}
	
	/**
	 * 给每个Tab按钮设置图标和文字
	 */
	private View getTabItemView(int index){
		View view = layoutInflater.inflate(R.layout.main_tab_item, null);
		
		ImageView imageView = (ImageView)view.findViewById(R.id.tab_iv);
		imageView.setImageResource(mImageViewArray[index]);
		
		TextView textView = (TextView)view.findViewById(R.id.tab_tv);
		textView.setText(mTextviewArray[index]);
		
		return view;
	}
	
	
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		
		// Handles the reply to the initUser login. The saved name and password are copied onto the
		// returned user, then the user and its collection and order counts are saved, and the
		// store tab follows the returned userType.
		if(apiCode == loginApiCode){
			
			User user = JhdjApp.getUserInfo();
			userModel.userInfo.userName = user.userName;
			userModel.userInfo.password =  user.password;
			getAPP().getAppConfig().setConfig(userModel.userInfo);
			getAPP().getAppConfig().setConfig(userModel.userInfo.collectionNum);
			getAPP().getAppConfig().setConfig(userModel.userInfo.orderNum);
			setStoreTab(userModel.userInfo.userType);
		}
	}
	
	private void exitAppWithToast() {
		
		// The first back press shows a hint and sets isExit for 2000 ms, and a second press within
		// that window exits. Presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms only
		// show the hint twice.
		if(!isExit){
			isExit = true;
			DialogUtil.showToast(this, "再按一次退出程序");
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		}else{
			getAPP().getAppConfig().setBoolean("isLocation", false);
			getAPP().exitApp(false);// 退出程序
		}
	}
	
	/**用户账号初始化*/
	private void initUser() {
		
		User user = JhdjApp.getUserInfo();
		System.out.println("username:"+user.userName);
		// Auto-login runs only when there is no session and the saved username is not empty, and
		// its answer comes back through OnMessageResponse.
		if(user.sessionid.equals("") && (user.userName != null && !user.userName.equals(""))){
			//初始化登录信息
			userModel = new UserModel(this);
			userModel.addResponseListener(this);
			
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("user_name", user.userName);
			param.put("password", user.password);
			userModel.userLoginWithoutDialog(loginApiCode, param);
		}
	}
}
