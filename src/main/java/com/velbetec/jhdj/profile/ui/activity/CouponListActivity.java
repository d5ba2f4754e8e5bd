/*
 * Shows a list of coupons, lets the user delete one by swiping, and opens the coupon's shop when a
 * row is tapped. On every resume the list is fetched again through CouponModel. The reply arrives
 * in OnMessageResponse, which binds a new adapter over couponModel.couponList. A swipe delete
 * sends a request and queues the coupon in pendingDeletes. Each delete reply takes the oldest
 * queued coupon out of the list, so replies are expected in the order the requests were sent.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velbetec.core.util.DensityUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuItem;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuRefresh;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuRefreshCreator;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuRefreshListView;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.model.CouponModel;
import com.velbetec.jhdj.profile.model.domain.Coupon;
import com.velbetec.jhdj.profile.ui.adapter.CouponAdapter;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;

import java.util.HashMap;
import java.util.LinkedList;

import org.xutils.view.annotation.ViewInject;

/**
 * 优惠券列表
 */
public class CouponListActivity extends CommonActivity implements
		SwipeMenuRefreshListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn; // 返回btn
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn; // 菜单btn
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv; // 标题tv
	@ViewInject(R.id.coupon_listview)
	private SwipeMenuRefreshListView coupListView;

	private CouponAdapter couponAdapter; // 可使用卡券适配器
	private CouponModel couponModel; // 优惠券模块

	private String couponListApiCode = "/coupon/list/"; // 获得可使用卡券API接口
	private String deleteCouponApiCode = "/coupon/drop"; // 删除优惠券API接口
	

	/**
	 * A queue shared by two places. The swipe menu listener appends to it after each delete
	 * request, and OnMessageResponse polls it on each delete reply. Deleting A and then B queues
	 * [A, B], and the first reply removes A.
	 */
	private LinkedList<Coupon> pendingDeletes = new LinkedList<Coupon>(); // 待删除的优惠券，按请求顺序

	/**
	 * Activity后期构造
	 */
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
	}

	protected void onResume() {
		super.onResume();
		initData();
		initListview();
	}

	public void OnMessageResponse(String api, String jsonString) {
		// The api strings are compared with ==, so a reply matches only when the model hands back
		// the same String instance that was passed to getCouponListData or deleteCoupon.
		if (api == couponListApiCode) { // 获得可使用卡券

			couponAdapter = new CouponAdapter(CouponListActivity.this,
					couponModel.couponList);

			coupListView.setAdapter(couponAdapter);

		} else if (api == deleteCouponApiCode) { // 删除优惠券API

			// The oldest pending coupon sent from the swipe menu is removed from couponList by
			// object, so earlier removals do not shift which row is taken out.
			couponModel.couponList.remove(pendingDeletes.poll());

			couponAdapter.notifyDataSetChanged();

		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn: // 返回按钮

			finish();

			break;
		default:

			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The tap position is shifted down by one before indexing couponList, so position 1 reads
		// couponList.get(0). The swipe menu listener below uses its position unchanged.
		Coupon coupon = couponModel.couponList.get(position - 1);
		
		// When shopId is "2", MainActivity_c's static handler is sent HOME_OPEN instead of a shop
		// page being opened. Any exception from that send is swallowed, so finish() still runs.
		if (coupon.shopId.equals("2")) {
			
			try {

				MainActivity_c.handler.sendEmptyMessage(MainActivity_c.HOME_OPEN);
				
			} catch (Exception e) {
			}
			finish();

		} else {

			Bundle bundle = new Bundle();
			
			bundle.putString("shop_id", coupon.shopId);
			
			startActivity(ShopInfoActivity.class, bundle);

		}
		
	}

	/**
	 * 初始化
	 */
	private void init() {
		titleMenuBtn.setVisibility(View.GONE);
		titleTitleTv.setText(getResources().getString(R.string.coupon_title));
		titleBackBtn.setOnClickListener(this);
	}

	/**
	 * 初始化网络数据
	 */
	private void initData() {

		if (null == couponModel) {
			couponModel = new CouponModel(this);
		}
		couponModel.addResponseListener(this);

		couponModel.getCouponListData(couponListApiCode, true);

	}

	/**
	 * 初始化listview
	 */
	private void initListview() {

		// Pull-to-refresh and load-more are both turned off, so the list is reloaded only from
		// onResume.
		coupListView.setPullLoadEnable(false);
		coupListView.setPullRefreshEnable(false);
		coupListView.setXListViewListener(this);
		coupListView.setOnItemClickListener(this);

		View emptyView = findViewById(R.id.no_data_ll);
		coupListView.setEmptyView(emptyView);
		
		// Each swipe menu holds one red delete item, 90 dp wide and converted to pixels for this
		// screen, so its index is 0.
		SwipeMenuRefreshCreator creator = new SwipeMenuRefreshCreator() {

			@Override
			public void create(SwipeMenuRefresh menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(R.color.red);
				// set item width
				deleteItem.setWidth(DensityUtil.dipTopx(CouponListActivity.this, 90));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_del);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};

		coupListView.setMenuCreator(creator);
		
		coupListView.setOnMenuItemClickListener(new SwipeMenuRefreshListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenuRefresh menu, int index) {

				Coupon coupon = couponModel.couponList.get(position);
				
				switch (index) {
				case 0:
					// delete
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
							.getString("JSESSIONID", ""));
					param.put("id", coupon.couponSn);

					couponModel.deleteCoupon(deleteCouponApiCode, param);
					// The coupon is queued only after deleteCoupon has been called. It leaves
					// couponList only when the delete reply arrives, so its row stays visible
					// until then.
					pendingDeletes.add(coupon);
					break;
				}
				return false;
			}
		});

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
}
