/*
 * Seller "my store" menu screen that sends the title bar and five store rows to one click handler
 * and reads the current user from JhdjApp in onCreateAfter. Each row opens its seller screen only
 * when the user's session id is non-empty. Otherwise it starts LoginActivity with login type 2.
 * init must run before any click, since onClick reads the user it loads.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.ui.activity.SellerJiesuanListActivity;
import com.velbetec.jhdj.cart.ui.activity.SellerOrderActivity;
import com.velbetec.jhdj.cart.ui.activity.SellerTuiKuanActivity;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.annotation.JCXInjectorView;
import com.velbetec.jhdj.goods.ui.activity.GoodsManageListActivity;
import com.velbetec.jhdj.profile.model.domain.User;

/**我的店铺
 */
public class MyStoreActivity extends CommonActivity implements View.OnClickListener{
	
	@JCXInjectorView(id=R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@JCXInjectorView(id=R.id.title_title_tv)
	private TextView titleTItleTv;
	@JCXInjectorView(id=R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	
	@JCXInjectorView(id=R.id.seller_goods_ll)
	private LinearLayout sellerGoodsLl;
	@JCXInjectorView(id=R.id.seller_code_ll)
	private LinearLayout sellerCodeLl;
	/**
	 * Bound to the order row; its click case is seller_order_ll, which opens SellerOrderActivity.
	 */
	@JCXInjectorView(id=R.id.seller_order_ll)
	private LinearLayout sellerShopLl;
	@JCXInjectorView(id=R.id.seller_jiesuan_ll)
	private LinearLayout sellerJiesuanLl;
	@JCXInjectorView(id=R.id.seller_tuikuan_ll)
	private LinearLayout sellerTuikuanLl;
	
	private User user;
	
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		
		super.onCreateAfter(savedInstanceState);
		init();
	}
	

	/**
	 * This screen sends no requests, so responses are ignored.
	 */
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.seller_code_ll:
			// An empty session id is treated as not logged in; the same check guards each of the
			// five store rows.
			if(user.sessionid.equals("")){
				startLogin(2);
			}else{
				startActivity(SnCodeActivity.class);
			}
			break;
		case R.id.seller_goods_ll:
			if(user.sessionid.equals("")){
				startLogin(2);
			}else{
				startActivity(GoodsManageListActivity.class);
			}
			
			break;
		case R.id.seller_order_ll:
			if(user.sessionid.equals("")){
				startLogin(2);
			}else{
				startActivity(SellerOrderActivity.class);
			}
			
			break;
		case R.id.seller_jiesuan_ll:
			if(user.sessionid.equals("")){
				startLogin(2);
			}else{
				startActivity(SellerJiesuanListActivity.class);
			}
			
			break;
		case R.id.seller_tuikuan_ll:
			if(user.sessionid.equals("")){
				startLogin(2);
			}else{
				startActivity(SellerTuiKuanActivity.class);
			}
			
			break;
		default:
			break;
		
		
		}
	}
	private void init() {
		titleBackBtn.setOnClickListener(this);
		// The title bar's menu button has no use on this screen, so it is hidden.
		titleMenuBtn.setVisibility(View.GONE);
		titleTItleTv.setText(R.string.mystore_title);
		sellerGoodsLl.setOnClickListener(this);
		sellerCodeLl.setOnClickListener(this);
		sellerShopLl.setOnClickListener(this);
		sellerJiesuanLl.setOnClickListener(this);
		sellerTuikuanLl.setOnClickListener(this);
		
		// Fetched once here, so every later click checks the session id of this same User
		// reference.
		user = JhdjApp.getUserInfo();
	}
	
	/**
	 * Puts the login type under the "login_type" key in the bundle given to LoginActivity; every
	 * caller here passes 2.
	 */
	private void startLogin(int loginType){
		
		Bundle bundle = new Bundle();
		bundle.putInt("login_type", loginType);
		startActivity(LoginActivity.class,bundle);
	}
}
