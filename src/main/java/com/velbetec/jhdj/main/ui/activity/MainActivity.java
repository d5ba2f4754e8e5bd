package com.velbetec.jhdj.main.ui.activity;

import android.os.Bundle;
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
import com.velbetec.jhdj.common.util.DensityUtil;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.main.ui.fragment.MainFragment;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.profile.ui.fragment.ProfileFragment;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主framgement控制器
 */
public class MainActivity extends CommonFragmentActivity {
	
	// 底部导航tab标题和图标
	private Class<?> fragmentArray[] = {MainFragment.class,	CategoryFragment.class,	CartFragment.class,	ProfileFragment.class};
	private int mImageViewArray[] = {
			R.drawable.main_sy_tab,
			R.drawable.main_fl_tab,
			R.drawable.main_gwc_tab,
			R.drawable.main_wd_tab};
	private String mTextviewArray[] = {"首页", "分类", "购物车", "我的"};
	
	@JCXInjectorView(id = android.R.id.tabhost)
	public FragmentTabHost mTabHost; 
	private LayoutInflater layoutInflater;
	
	private UserModel userModel;
	
	// 退出Toast显示
	private boolean isExit = false;
	
	private String loginApiCode = "/user/login";
		
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		
		super.onCreateAfter(savedInstanceState);
		
		// 友盟更新
		UmengUpdateAgent.update(this);
		
		// 初始化
		initTab();
		
		initUser();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("进入到onResume");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
		
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		
		int count = fragmentArray.length;
		for (int i = 0; i < count; i++){
			// 给每个tab按钮设置标题、图标和Fragment
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
			mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);
			mTabHost.getTabWidget().getChildAt(i).getLayoutParams().height = DensityUtil.dipTopx(this, 48);
		}
		
		int mainType = getIntent().getIntExtra("main_type", 0);
		mTabHost.setCurrentTab(mainType);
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
		
		if(apiCode == loginApiCode){
			
			User user = JhdjApp.getUserInfo();
			userModel.userInfo.userName = user.userName;
			userModel.userInfo.password =  user.password;
			getAPP().getAppConfig().setConfig(userModel.userInfo);
			getAPP().getAppConfig().setConfig(userModel.userInfo.collectionNum);
			getAPP().getAppConfig().setConfig(userModel.userInfo.orderNum);
		}
	}
	
	private void exitAppWithToast() {
		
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
