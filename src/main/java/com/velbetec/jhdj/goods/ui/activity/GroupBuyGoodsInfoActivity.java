/*
 * Shows one group-buy goods item as two tabs, group-buy details and recommendations, above a
 * bottom drawer where the buyer picks a spec and a quantity. Buy-now and add-to-cart first check
 * the session of the user, which is reloaded on each resume. An empty session goes to login;
 * otherwise the code records which button was pressed and opens the drawer. setGoodsSpec, called
 * with the goods and its shop, fills the drawer once and stores the store details, and the
 * drawer's OK button posts the spec and quantity to the cart-add request. The cart answer then
 * opens checkout for buy-now or shows a toast, and closes the drawer in either case.
 */
package com.velbetec.jhdj.goods.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.CartModel;
import com.velbetec.jhdj.cart.ui.activity.CheckOutActivity;
import com.velbetec.jhdj.common.CommonFragmentActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.model.domain.GoodsSpec;
import com.velbetec.jhdj.goods.ui.fragment.GoodsRecommendFragment;
import com.velbetec.jhdj.goods.ui.fragment.GroupBuyGoodsInfoFragment;
import com.velbetec.jhdj.goods.ui.view.SpecViewGroup;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;
import com.velbetec.jhdj.shop.model.domain.Shop;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.xutils.common.util.LogUtil;

public class GroupBuyGoodsInfoActivity extends CommonFragmentActivity implements View.OnClickListener {

	private RelativeLayout goodsInfoView;

	private FragmentTabHost mTabHost;
	
	public ArrayList<Goods> recommendGoodsList = new ArrayList<Goods>();

	// Tab选项卡的文字
	private String mTextviewArray[] = { "团购详情", "相关推荐" };

	private Class<?> fragmentArray[] = { GroupBuyGoodsInfoFragment.class,
			GoodsRecommendFragment.class, };

	private TextView goodsSpecPriceTv, goodsSpecStockTv, goodsSpecCountPlusTv,
			goodsSpecCountMinusTv;

	private EditText goodsSpecCountEt;

	private ImageButton titleBackBtn, titleMenuBtn;

	private TextView titleTItleTv;

	private Button addCartBtn, buyNowBtn, goodsSpecOkBtn;

	private LayoutInflater layoutInflater;

	private MenuDrawer mDrawer;

	private LinearLayout specView;

	private ImageLoader imageLoader;

	private ImageView goodsSpecIv;

	private CartModel cartModel;

	/**
	 * Drawer state shared by setGoodsSpec, the spec buttons, the count buttons and the OK button;
	 * the quantity is kept as text because it goes straight into the request parameters.
	 */
	private String goodsQuantity, goodsSpecId, storeId, storeName, storeOrderCondition;

	private SpecViewGroup goodsSpecVg;

	public String good_id, groupId;

	private Button[] btn;
	
	public boolean isProGoods;

	/**
	 * Set by the buy-now and add-to-cart buttons before the drawer opens, and read when the
	 * cart-add answer arrives to choose between checkout and a toast.
	 */
	private boolean isBuyNow = false;

	public User user;

	private String cartAddApiCode = "/cart/add";

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initData();
		initTab();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so that a login made while this screen was hidden is seen by
		// the next button press.
		user = JhdjApp.getUserInfo();
	}

	@Override
	public void OnMessageResponse(String url, String jo) {
		// Runs only for answers to the cart-add request that this screen sends.
		if (url == cartAddApiCode) {
			if (isBuyNow) {
				// storeId comes from the goods' shop id, and the name and order condition come
				// from the shop; setGoodsSpec stores all three.
				Intent intent = new Intent(this, CheckOutActivity.class);
				intent.putExtra("store_id", storeId);
				intent.putExtra("store_name", storeName);
				intent.putExtra("order_condition", storeOrderCondition);
				startActivity(intent);
			} else {
				DialogUtil.showToast(this, "已添加到购物车");
			}
			mDrawer.closeMenu();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;

		case R.id.buy_now_btn:
			// An empty session id means the user is not logged in, and login type 1 is handed to
			// LoginActivity in a bundle.
			if (user.sessionid.equals("")) {
				startLogin(1);
			}else {
				isBuyNow = true;
				mDrawer.openMenu();
			}
			break;

		case R.id.add_cart_btn:
			if (user.sessionid.equals("")) {
				startLogin(1);
			}else {
				isBuyNow = false;
				mDrawer.openMenu();
			}
			break;

		case R.id.spec_count_plus_tv:
			// Count text that does not parse as an integer counts as 0.
			int i = getCount();
			// Example: text 3 becomes 4, text that is not a number becomes 1, and -2 becomes -1.
			goodsSpecCountEt.setText("" + ++i);
			goodsQuantity = "" + i;
			break;

		case R.id.spec_count_minus_tv:
			int j = getCount();
			// This button never takes the count below 1; at 1, or when the text does not parse,
			// nothing changes.
			if (j > 1) {
				goodsSpecCountEt.setText("" + --j);
				goodsQuantity = "" + j;
			}
			break;

		case R.id.spec_ok_btn:
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
					.getString("JSESSIONID", ""));
			// Sends the spec last set by setGoodsSpec or a spec button, and the quantity in
			// the field when it is at least 1, else the last one set.
			int k = getCount();
			if (k >= 1) {
				goodsQuantity = "" + k;
			}
			// The session id from the app config goes along with the spec id and the quantity.
			param.put("spec_id", goodsSpecId);
			param.put("quantity", goodsQuantity);
			cartModel.addGoods(cartAddApiCode, param, "");
			break;

		default:
			break;
		}
	}

	public void setGoodsSpec(final Goods goods, final Shop shop) {
		// The detail tab answers again each time it is shown; the specs and the choice stay.
		if (goodsSpecVg.getChildCount() > 0) {
			return;
		}
		storeName = shop.name;
		storeOrderCondition = shop.orderCondition;
		// The image URL is the app_url string, then a slash, then the goods' image path.
		imageLoader.displayImage(getResources().getString(R.string.app_url)
				+ "/" + goods.img, goodsSpecIv, JhdjApp.options);
		// Each fill starts the quantity at 1, both in the field and in the value that will be
		// sent.
		goodsQuantity = "1";
		goodsSpecCountEt.setText(goodsQuantity);
		addGoodsSpecs(goods);
	}

	private void init() {
		imageLoader=JhdjApp.getImageLoader(this);
		// Inflated without a parent because the drawer, not setContentView, holds this view as its
		// content.
		goodsInfoView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.goodsinfoactivity, null);

		titleBackBtn = (ImageButton) goodsInfoView
				.findViewById(R.id.title_back_btn);
		titleTItleTv = (TextView) goodsInfoView
				.findViewById(R.id.title_title_tv);
		titleMenuBtn = (ImageButton) goodsInfoView
				.findViewById(R.id.title_menu_btn);
		addCartBtn = (Button) goodsInfoView.findViewById(R.id.add_cart_btn);
		buyNowBtn = (Button) goodsInfoView.findViewById(R.id.buy_now_btn);
		mTabHost = (FragmentTabHost) goodsInfoView
				.findViewById(android.R.id.tabhost);

		titleMenuBtn.setVisibility(View.GONE);
		titleTItleTv.setText(getResources().getString(R.string.goods_info_title));

		titleBackBtn.setOnClickListener(this);
		addCartBtn.setOnClickListener(this);
		buyNowBtn.setOnClickListener(this);

		specView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.specview, null);
		goodsSpecIv = (ImageView) specView
				.findViewById(R.id.spec_goods_logo_iv);
		goodsSpecPriceTv = (TextView) specView
				.findViewById(R.id.spec_goods_price_tv);
		goodsSpecStockTv = (TextView) specView
				.findViewById(R.id.spec_goods_stock_tv);
		goodsSpecCountPlusTv = (TextView) specView
				.findViewById(R.id.spec_count_plus_tv);
		goodsSpecCountEt = (EditText) specView.findViewById(R.id.spec_count_et);
		goodsSpecCountMinusTv = (TextView) specView
				.findViewById(R.id.spec_count_minus_tv);
		goodsSpecOkBtn = (Button) specView.findViewById(R.id.spec_ok_btn);
		goodsSpecVg = (SpecViewGroup) specView.findViewById(R.id.spec_goods_vg);
		goodsSpecCountPlusTv.setOnClickListener(this);
		goodsSpecCountMinusTv.setOnClickListener(this);
		goodsSpecOkBtn.setOnClickListener(this);

		// The drawer wraps the whole screen: the spec view is its menu sliding up from the bottom,
		// and the goods view is its content. With touch mode none, only openMenu and closeMenu
		// move it, and its size is set to the display width.
		mDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY,
				Position.BOTTOM);
		mDrawer.setMenuView(specView);
		mDrawer.setContentView(goodsInfoView);
		mDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
		mDrawer.setMenuSize(getWindowManager().getDefaultDisplay().getWidth());

		// good_id and groupId are public fields filled from the launching intent, and the
		// promotion flag defaults to false when the extra is absent.
		good_id = getIntent().getStringExtra("good_id");
		groupId= getIntent().getStringExtra("group_id");
		isProGoods = getIntent().getBooleanExtra("isProGoods", false);
	}

	private void initData() {
		if (cartModel == null) {
			cartModel = new CartModel(this);
		}
		cartModel.addResponseListener(this);
	}

	private void initTab() {
		layoutInflater = LayoutInflater.from(this);
		
		// setup must run before any addTab, and each tab's fragment is placed in realtabcontent.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// 得到fragment的个数
		int count = fragmentArray.length;

		// mTextviewArray and fragmentArray match by index: tab i uses text i as its tag and label,
		// and fragment class i as its content.
		for (int i = 0; i < count; i++) {
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
					.setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
			mTabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.color.white);
		}
	}

	/**
	 * 给Tab按钮设置文字
	 */
	private View getTabItemView(int index) {
		// Depends on layoutInflater, which initTab sets before its loop calls this method.
		View view = layoutInflater.inflate(R.layout.goodsinfo_tab_item, null);

		TextView textView = (TextView) view.findViewById(R.id.goodsinfo_tab_tv);
		textView.setText(mTextviewArray[index]);

		return view;
	}

	private int getCount() {
		try {
			// Surrounding spaces are trimmed; any text Integer.valueOf rejects gives 0, and
			// negative numbers pass through unchanged.
			return Integer.valueOf(goodsSpecCountEt.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void startLogin(int loginType) {
		Bundle bundle = new Bundle();
		bundle.putInt("login_type", loginType);
		startActivity(LoginActivity.class, bundle);
	}

	/**
	 * 添加商品规格
	 * 
	 * @param goods
	 */
	private void addGoodsSpecs(final Goods goods) {
		// The store id is taken even when the goods has no specs.
		storeId = goods.shopId;
		LogUtil.e("goodsSpecSize:" + goods.goodsSpecs.size());
		// With no specs, the price, stock and goodsSpecId keep whatever they held, and no spec
		// buttons are added.
		if (goods.goodsSpecs.size() > 0) {
			goodsSpecPriceTv.setText(MessageFormat.format(getResources()
					.getString(R.string.goods_price_str),
					goods.goodsSpecs.get(0).price));
			goodsSpecStockTv.setText(MessageFormat.format(getResources()
					.getString(R.string.goods_stock_str), goods.goodsSpecs
					.get(0).stock));
			// The first spec is chosen by default, which matches the price and stock shown just
			// above.
			goodsSpecId = goods.goodsSpecs.get(0).id;
			// One pass builds the buttons and adds them to the spec group, and a second pass gives
			// them listeners; both go in spec order.
			btn = new Button[goods.goodsSpecs.size()];

			for (int i = 0; i < goods.goodsSpecs.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.keyword_btn, null);
				btn[i] = (Button) view.findViewById(R.id.keyword_btn);
				btn[i].setText(goods.goodsSpecs.get(i).spec1);
				LogUtil.e("Spec" + i + "Name:" + goods.goodsSpecs.get(i).spec1);
				goodsSpecVg.addView(view);
			}
			for (int i = 0; i < goods.goodsSpecs.size(); i++) {
				final GoodsSpec goodsSpec = goods.goodsSpecs.get(i);
				btn[i].setTag(i);
				btn[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Choosing a spec changes the id sent and the price and stock shown, but
						// not the quantity.
						goodsSpecId = goodsSpec.id;
						goodsSpecPriceTv.setText(MessageFormat.format(
								getResources().getString(
										R.string.goods_price_str),
								goodsSpec.price));
						goodsSpecStockTv.setText(MessageFormat.format(
								getResources().getString(
										R.string.goods_stock_str),
								goodsSpec.stock));
					}
				});
			}
		}
	}
}
