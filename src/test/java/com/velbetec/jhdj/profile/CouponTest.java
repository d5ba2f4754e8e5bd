/*
 * Walks the buyer's coupon list. It checks a row's texts and whether its rule text fits,
 * swipe-deletes the expired coupon and follows a row to its shop. It then takes a coupon there
 * twice and checks the list after coming back. A second test taps the expired coupon, which
 * belongs to shop 2, and expects the list to close and the main screen to switch to its home tab.
 */
package com.velbetec.jhdj.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 优惠券 (list, delete, go to the shop) and taking a coupon on the shop's 商家 tab. */
public class CouponTest extends BuyerTest {

	/** Texts measured as a device measures them, so that a row shows whether its lines fit. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void listDeleteGoToShopAndTakeCoupon() {
		Activity list = click(me(), R.id.my_coupon_ll);
		ListView lv = (ListView) list.findViewById(R.id.coupon_listview);
		shows(list, "￥5\n满30减\n好邻居便利店");
		TextView min = (TextView) lv.findViewById(R.id.coupon_name_tv);
		// The rule view must be at least as tall as its text layout, so no line of 满30减 is
		// clipped. This only measures as a device would because of the native graphics mode set
		// above.
		assertTrue("满30减 shown whole", min.getHeight() >= min.getLayout().getHeight());
		shows(list, "已过期");

		// Only the expired coupon is removed; the shop's coupon row stays for the steps that
		// follow.
		swipeDelete(lv, "已过期");
		assertFalse(shown(list).contains("已过期"));

		row(lv, "好邻居便利店");
		ShopInfoActivity shop = (ShopInfoActivity) follow(list);
		assertEquals("1", shop.getIntent().getStringExtra("shop_id"));
		// ll_shangjia switches the shop page to its 商家 section, where lv_youhuijuan lists the
		// shop's coupons.
		shop.findViewById(R.id.ll_shangjia).performClick();
		settle();
		ListView coupons = (ListView) shop.findViewById(R.id.lv_youhuijuan);
		row(coupons, "满100减15");
		assertEquals("优惠劵已领取", ShadowToast.getTextOfLatestToast());
		// 同一张券再领一次：服务器拒绝，提示它的话
		row(coupons, "满100减15");
		assertEquals("您已经领取过该优惠券", ShadowToast.getTextOfLatestToast());

		back(list);
		// Resuming the list must bring in the ￥15 coupon just taken on the shop page.
		shows(list, "￥15\n满100减\n好邻居便利店");
	}

	/** 店铺"2"的券不进店铺页：关掉列表，主页面回到首页 */
	@Test
	public void couponOfShop2OpensHomeTab() {
		MainActivity_c main = me();
		Activity list = click(main, R.id.my_coupon_ll);
		row((ListView) list.findViewById(R.id.coupon_listview), "已过期");
		// The list finishes itself instead of opening a shop page for this coupon.
		assertTrue(list.isFinishing());
		back(main);
		assertEquals("首页", main.mTabHost.getCurrentTabTag());
	}
}
