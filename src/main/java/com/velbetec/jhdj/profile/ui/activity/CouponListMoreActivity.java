/*
 * Lists coupons passed in by the caller and returns the one the user taps. The list comes from the
 * "listcoupon" Serializable extra and is shown through CouponAdapter. No network request is made,
 * so OnMessageResponse does nothing.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.ui.activity.CheckOutActivity;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.profile.model.domain.Coupon;
import com.velbetec.jhdj.profile.ui.adapter.CouponAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 更多优惠券列表
 * 
 */
public class CouponListMoreActivity extends CommonActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn; // 返回btn
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn; // 菜单btn
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv; // 标题tv
	@ViewInject(R.id.couponlistmore_lv)
	private ListView coupListView;

	private CouponAdapter couponAdapter;
	private ArrayList<Coupon> checkoutCouponList;

	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
	}

	public void OnMessageResponse(String api, String jsonString) {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(CouponListMoreActivity.this,
				CheckOutActivity.class);
		// The tapped coupon goes back under the "coupon" extra with RESULT_OK. As a result intent,
		// its CheckOutActivity target starts nothing, and the caller reads the coupon in
		// onActivityResult.
		intent.putExtra("coupon", checkoutCouponList.get(position));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 初始化
	 */
	private void init() {
		titleMenuBtn.setVisibility(View.GONE);
		titleTitleTv.setText(getResources().getString(R.string.coupon_title));
		titleBackBtn.setOnClickListener(this);
		// The extra is cast straight to ArrayList<Coupon>, so the caller must put an ArrayList of
		// Coupon objects. Tap positions index this list directly, with no header offset.
		checkoutCouponList = (ArrayList<Coupon>) getIntent()
				.getSerializableExtra("listcoupon");
		couponAdapter = new CouponAdapter(this, checkoutCouponList);
		coupListView.setAdapter(couponAdapter);
		coupListView.setOnItemClickListener(this);
	}

}
