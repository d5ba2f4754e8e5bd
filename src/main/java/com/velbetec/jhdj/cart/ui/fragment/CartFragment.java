/*
 * Shows the shopping cart, or an empty-cart page with suggested goods when the cart has no
 * entries. Three models are created once and report back through OnMessageResponse, which routes
 * each reply by the API code it was requested with: a cart list reply redraws the list, a delete
 * reply reloads it, and an address list reply decides where checkout goes. setShopCart rebuilds
 * the adapter from the current cart and delete-mode flag, and it posts badge updates to the main
 * activity's handler. Each resume leaves edit mode and reloads the cart.
 */
package com.velbetec.jhdj.cart.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.CartModel;
import com.velbetec.jhdj.cart.ui.activity.CheckOutActivity;
import com.velbetec.jhdj.cart.ui.adapter.CartAdapter;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.model.MayBeULikeModel;
import com.velbetec.jhdj.common.ui.view.MayBeULikes_View;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.model.AddressModel;
import com.velbetec.jhdj.profile.ui.activity.AddressEditActivity;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CartFragment extends CommonFragment {
	// -----------------声明-MODEL-----------------
	public CartModel cartModel;
	private AddressModel addressModel;
	private MayBeULikeModel mayBeULikeModel;

	// ----------------声明-API-CODE---------------
	private String cartApiCode = "/cart/list";
	private String cartUpdateApiCode = "/cart/update";
	private String cartDeleteApiCode = "/cart/drop";
	private String addressListApiCode = "/user/myaddress";
	private String mayBeYouLikesApiCode = "/apphome";

	// ----------------声明-View-----------------
	@ViewInject(R.id.cart_listview)
	private ListView cartListView;
	@ViewInject(R.id.cart_maybeulikes_view)
	private MayBeULikes_View maybeulikes_view;
	@ViewInject(R.id.cart_listview_rl)
	private RelativeLayout listview_rl;

	@ViewInject(R.id.cart_nodata_scrollview)
	private ScrollView nodata_scrollview;

	@ViewInject(R.id.title_menu_btn)
	private TextView edit_tv;
	@ViewInject(R.id.ll_bianji)
	private LinearLayout edit_ll;

	@ViewInject(R.id.title_title_tv)
	private TextView titleTItleTv;

	// 声明购物车view实例
	private CartAdapter cartAdapter;
	/**
	 * Delete mode handed to each new CartAdapter: 0 for normal rows, 1 while the title shows 完成.
	 * It is reset to 0 on every resume.
	 */
	private int ishowDel = 0;
	/**
	 * Intent extra key under which the checkout screen receives the store id.
	 */
	public static final String STORE_ID = "store_id";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		titleTItleTv.setText(getResources().getString(R.string.cart_title));

		if (cartModel == null) {
			cartModel = new CartModel(getActivity());
		}
		// Listeners are registered here, before onResume runs, so the first cart request already
		// has this fragment attached; the null checks keep models that already exist.
		cartModel.addResponseListener(this);
		if (addressModel == null) {
			addressModel = new AddressModel(getActivity());
		}
		addressModel.addResponseListener(this);
		if (mayBeULikeModel == null) {
			mayBeULikeModel = new MayBeULikeModel(getActivity());
		}
		mayBeULikeModel.addResponseListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.e("请求购物车数据");
		ishowDel = 0;
		edit_tv.setText("编辑");
		cartModel.getCartListData(cartApiCode, true);

	}

	public void setScrollTo() {
		nodata_scrollview.smoothScrollTo(0, 0);
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {
		// Codes are compared with ==, so a reply matches only when the model hands back the same
		// String instance that was passed in the request.
		if (apiCode == cartApiCode) {
			setShopCart();

		} else if (apiCode == cartUpdateApiCode) {

		} else if (apiCode == addressListApiCode) {
			// An empty address list sends the user to add an address (type 1) instead of checking
			// out. That screen is not started for a result, so checkout has to be pressed again
			// afterwards.
			if (addressModel.addressList.size() == 0) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				startActivity(AddressEditActivity.class, bundle);
			} else {
				// The bottom button checks out the first shop of the list, as that shop's 结算 does.
				Intent intent = new Intent(getActivity(),
						CheckOutActivity.class);
				// Reading index 0 requires a non-empty cart list.
				intent.putExtra(STORE_ID, cartModel.cartList.get(0).store_id);
				intent.putExtra("store_name", cartModel.cartList.get(0).storeName);
				intent.putExtra("order_condition", cartModel.cartList.get(0).orderCondition);
				// Request code 1 makes onActivityResult reload the cart when checkout returns,
				// whatever its result code.
				startActivityForResult(intent, 1);
			}
		} else if (apiCode == cartDeleteApiCode) {
			updataCart();
		} else if (apiCode == mayBeYouLikesApiCode) {
			if (mayBeULikeModel.likeGoods != null
					&& mayBeULikeModel.likeGoods.size() > 0) {
				maybeulikes_view.setViewDate(mayBeULikeModel.likeGoods);
				maybeulikes_view.setVisibility(View.VISIBLE);
				nodata_scrollview.smoothScrollTo(0, 0);
			} else {
				maybeulikes_view.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			cartModel.getCartListData(cartApiCode, true);
		}
	}

	@Event(type = View.OnClickListener.class, value = { R.id.ll_bianji,
			R.id.checkout_btn })
	private void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.ll_bianji:
			// The label and ishowDel are toggled separately and are reset together in onResume, so
			// 编辑 pairs with 0 and 完成 pairs with 1.
			if (edit_tv.getText().equals("编辑")) {
				edit_tv.setText("完成");
			} else {
				edit_tv.setText("编辑");
			}

			if (ishowDel == 0) {
				ishowDel = 1;
			} else {
				ishowDel = 0;
			}
			setShopCart();// 刷新购物车
			break;

		case R.id.checkout_btn:
			// Checkout starts with an address lookup; the navigation itself happens when that
			// reply reaches OnMessageResponse.
			addressModel.getAddressListData(addressListApiCode, true);
			break;
		}
	}

	public void setShopCart() {
		if (cartModel != null && cartModel.cartList.size() != 0) {
			listview_rl.setVisibility(View.VISIBLE);
			edit_ll.setVisibility(View.VISIBLE);
			nodata_scrollview.setVisibility(View.GONE);
			// A new adapter is built on every redraw so that the current ishowDel takes effect.
			cartAdapter = new CartAdapter(getActivity(), cartModel.cartList,
					CartFragment.this, ishowDel);
			cartListView.setAdapter(cartAdapter);
			boolean hasshopping = false;
			// getAwait_shopping must hold a decimal integer, because parseInt throws on anything
			// else. For example, "3" sends "3" as the badge message object, while "0" hides the
			// badge.
			if (Integer.parseInt(cartModel.rcl.getAwait_shopping()) >= 1) {
				hasshopping = true;
			} else {
				hasshopping = false;
			}
			if (hasshopping) {
				Message message = new Message();
				message.obj = cartModel.rcl.getAwait_shopping();
				message.what = MainActivity_c.GWCNUM_VISIBILITY;
				// Each send to the main activity's static handler is wrapped so that any exception
				// is ignored and the cart still renders.
				try {
					MainActivity_c.handler.sendMessage(message);
				} catch (Exception e) {
				}
			} else {
				try {
					MainActivity_c.handler
							.sendEmptyMessage(MainActivity_c.GWCNUM_INVISIBILITY);
				} catch (Exception e) {
				}

			}

			if (Integer.parseInt(cartModel.rcl.getAll_news()) >= 1) {
			}

			try {
				MainActivity_c.handler
						.sendEmptyMessage(MainActivity_c.MYCENTERNUM_INVISIBILITY);
			} catch (Exception e) {
			}

		} else {
			listview_rl.setVisibility(View.GONE);
			edit_ll.setVisibility(View.GONE);
			nodata_scrollview.setVisibility(View.VISIBLE);
			// With an empty cart, the suggestions are fetched; their reply fills the
			// maybe-you-like view and scrolls the empty page to the top.
			mayBeULikeModel.getMayBeUlIkes(mayBeYouLikesApiCode);

			try {
				MainActivity_c.handler
						.sendEmptyMessage(MainActivity_c.GWCNUM_INVISIBILITY);
			} catch (Exception e) {
			}
		}

	}

	public void updataCart() {
		// Because the list is cleared first, a redraw made before the reply arrives, for example
		// by the edit toggle, sees an empty cart and shows the empty page.
		cartModel.cartList.clear();
		cartModel.getCartListData(cartApiCode, true);
	}

}
