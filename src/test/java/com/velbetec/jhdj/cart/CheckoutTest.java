/*
 * Drives the buyer's checkout and payment screens through Robolectric against the test server.
 * Helpers open the first shop's checkout from the cart tab, set a delivery date in the 更多时间
 * dialog, and click list rows through their adapters. Each test fills the checkout or payment
 * screen, using result for the screens it opens, and then follows the screen started by the last
 * click. It checks the texts shown, the toasts, and the order's state back in the order list or
 * cart.
 */
package com.velbetec.jhdj.cart;

import static com.velbetec.jhdj.profile.BuyerTest.back;
import static com.velbetec.jhdj.profile.BuyerTest.me;
import static com.velbetec.jhdj.profile.BuyerTest.result;
import static com.velbetec.jhdj.profile.BuyerTest.row;
import static com.velbetec.jhdj.profile.BuyerTest.tap;
import static com.velbetec.jhdj.profile.BuyerTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.unionpay.uppay.PayActivity;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.ui.activity.PaysActivity;
import com.velbetec.jhdj.common.datedialog.WheelView;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.TimeZone;

/** Checking out a shop's items, paying an order. */
public class CheckoutTest extends BuyerCartTest {

	/** 结算 of the first shop of the cart tab: the checkout screen. */
	static Activity checkout(MainActivity_c main) {
		((ListView) main.findViewById(R.id.cart_listview)).getChildAt(0).findViewById(R.id.cart_checkout_btn).performClick();
		// Only the first row's button is clicked, so any other shop in the cart is left out.
		// follow then hands back the checkout activity that this click started.
		return follow(main);
	}

	/** In the delivery-time screen: 更多时间, the date moved by years, 确定. */
	static void moreTime(Activity select, int years) {
		// The year wheel moves relative to where it stands, so years = 1 picks a later year and -1
		// an earlier one, which the screen refuses. settle lets the screen handle 确定 before the
		// caller goes on.
		tap(select, R.id.tv_gengduotime);
		Dialog d = ShadowDialog.getLatestDialog();
		WheelView year = (WheelView) d.findViewById(R.id.year);
		year.setCurrentItem(year.getCurrentItem() + years);
		d.findViewById(R.id.btn_ok).performClick();
		settle();
	}

	static void pick(Activity a, int list, int position) {
		AdapterView<?> l = (AdapterView<?>) a.findViewById(list);
		// A fresh row view is built from the adapter and passed with the position as both position
		// and id. This way the item-click listener runs even for rows the list has not laid out.
		l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
	}

	@Test
	public void checkoutWithTimeRemarkCouponAndAddressMakesOrderAndOpensPayment() {
		MainActivity_c main = cartOfFinishedOrder();
		Activity co = checkout(main);
		// 41.90 is the total before any coupon. The coupon picked later shows -￥5, so the total
		// becomes 41.90 - 5 = 36.90, which both the pattern below and the payment screen check.
		assertTrue(texts(co.getWindow().getDecorView()).contains("合计：￥41.90"));
		// Confirming before a delivery time is chosen only gives the toast and leaves the checkout
		// open.
		tap(co, R.id.checkout_ok_btn);
		assertEquals("请选择收货时间", ShadowToast.getTextOfLatestToast());

		co.findViewById(R.id.ll_songdashijian).performClick();
		// Each result call runs the given steps in the screen the click opened and brings its
		// answer back to the checkout. The first slot of the chosen day is picked, shown later as
		// 8:00-8:30.
		result(co, select -> {
			moreTime(select, 1);
			pick(select, R.id.gv_tagtime, 0);
		});
		co.findViewById(R.id.checkout_remark_ll).performClick();
		result(co, remark -> {
			type(remark, R.id.checkoutremark_content_edt, "放门口");
			remark.findViewById(R.id.checkoutremark_sure_btn).performClick();
		});
		co.findViewById(R.id.checkout_coupon_ll).performClick();
		result(co, coupons -> pick(coupons, R.id.couponlistmore_lv, 0));
		co.findViewById(R.id.checkout_address_ll).performClick();
		// The second address row, position 1, is picked rather than the first.
		result(co, addresses -> pick(addresses, R.id.address_listview, 1));
		String shown = texts(co.getWindow().getDecorView());
		assertTrue(shown, shown.matches("(?s).*8:00-8:30.*-￥5.*放门口.*合计：￥36.9.*"));

		tap(co, R.id.checkout_ok_btn);
		// A complete checkout closes itself and opens the payment screen for the new order. Back
		// on the main screen, the cart shows its no-data view.
		assertTrue(co.isFinishing());
		PaysActivity pay = (PaysActivity) follow(co);
		assertTrue(texts(pay.findViewById(R.id.pay_order_price_tv)).contains("￥36.90"));
		back(main);
		assertEquals(View.VISIBLE, main.findViewById(R.id.cart_nodata_scrollview).getVisibility());
	}

	@Test
	public void bottomCheckoutWithoutAddressAddsOneThenPaysTheShopOfTheCart() {
		// The address 张小明 is deleted first through its edit screen and a confirm dialog. That way
		// the bottom 结算 button opens the address editor rather than the checkout.
		Activity list = click(me(), R.id.my_address_ll);
		row((ListView) list.findViewById(R.id.address_listview), "张小明");
		tap(follow(list), R.id.title_menu_btn);
		dialog(R.id.dialog_yes);
		MainActivity_c main = cartOfFinishedOrder();
		Activity edit = click(main, R.id.checkout_btn);
		type(edit, R.id.address_name_et, "王芳");
		type(edit, R.id.address_phone_et, "13700000003");
		type(edit, R.id.address_detail_et, "中山路8号");
		edit.findViewById(R.id.address_city_ll).performClick();
		// The region is chosen level by level in one list: province, then city, then district.
		result(edit, pick -> {
			for (String r : new String[] { "江苏省", "南京市", "玄武区" }) row((ListView) pick.findViewById(R.id.region_lv), r);
		});
		tap(edit, R.id.save_address_btn);
		assertTrue(edit.isFinishing());

		back(main);
		Activity co = click(main, R.id.checkout_btn);
		// Once the address is saved, the same bottom button opens the checkout with that address
		// and the shop's goods.
		assertTrue(shown(co).matches("(?s).*王芳.*好邻居便利店.*每日坚果.*五香瓜子.*"));
		co.findViewById(R.id.ll_songdashijian).performClick();
		result(co, select -> {
			moreTime(select, 1);
			pick(select, R.id.gv_tagtime, 0);
		});
		tap(co, R.id.checkout_ok_btn);
		assertTrue(follow(co) instanceof PaysActivity);
	}

	@Test
	public void everyPaymentWayAnswersUnpaidAndTheOrderStaysUnpaid() {
		MainActivity_c main = me();
		Activity orders = click(main, R.id.profile_my_order_ll);
		rowOf(orders(orders), "待付款").findViewById(R.id.pay_order_btn).performClick();
		Activity pay = follow(orders);
		// The payment screen lists the 37.70 amount and the three ways in this order.
		assertTrue(texts(pay.getWindow().getDecorView()).matches("(?s).*￥37.70.*支付宝\n微信支付\n银联在线.*"));

		// The 支付宝 way, once confirmed, starts no activity at all.
		tap(pay, R.id.paytype_zhifubao_ll);
		dialog(R.id.dialog_yes);
		assertNull(shadowOf(pay).peekNextStartedActivity());
		tap(pay, R.id.paytype_yinlian_ll);
		dialog(R.id.dialog_yes);
		// The bank screen is closed without doing anything, and the payment screen treats that
		// answer as a failure.
		result(pay, bank -> { });
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
		tap(pay, R.id.paytype_weixin_ll);
		dialog(R.id.dialog_yes);
		// The 微信支付 way closes the payment screen and opens a result screen whose error line is
		// visible.
		assertTrue(pay.isFinishing());
		Activity answer = follow(pay);
		assertEquals(View.VISIBLE, answer.findViewById(R.id.order_end_error_tv).getVisibility());

		back(orders);
		// None of the three tries changed the order: 00004 is still unpaid.
		assertTrue(texts(rowOf(orders(orders), "00004")).contains("待付款"));
	}

	@Test
	public void aPaidAnswerShowsTheResultAndTheGatewayMarksTheOrderPaid() {
		MainActivity_c main = me();
		Activity orders = click(main, R.id.profile_my_order_ll);
		rowOf(orders(orders), "待付款").findViewById(R.id.pay_order_btn).performClick();
		Activity pay = follow(orders);
		tap(pay, R.id.paytype_yinlian_ll);
		dialog(R.id.dialog_yes);
		// The paid answer is switched on only around the result call and reset in finally, so a
		// failing step cannot leave the static flag set for later tests.
		PayActivity.setPaid(true);
		try {
			result(pay, bank -> { });
		} finally {
			PayActivity.setPaid(false);
		}
		WXPayEntryActivity done = (WXPayEntryActivity) follow(pay);
		assertTrue(texts(done.getWindow().getDecorView()).matches("(?s).*支付成功.*银联在线.*37.70.*"));
		// The order turns to 待发货 only after the server itself marks order 4 paid, as the gateway's
		// notice would.
		jhdjserver.Server.markPaid("4");
		back(orders);
		assertTrue(texts(rowOf(orders(orders), "00004")).contains("待发货"));
	}

	@Test
	public void deliveryDayCannotBeInThePast() {
		Activity co = checkout(cartOfFinishedOrder());
		co.findViewById(R.id.ll_songdashijian).performClick();
		// Moving the year back by one gives a date before today, which is refused with the toast.
		result(co, select -> moreTime(select, -1));
		assertEquals("选择日期不能小于当前日期", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreTimeClosedWithoutADateKeepsTodayForTheSlot() {
		Activity co = checkout(cartOfFinishedOrder());
		// The default time zone is JVM-wide, so it is changed for this test only and restored in
		// finally.
		TimeZone zone = TimeZone.getDefault();
		try {
			// the device's clock at about 10:00, so that the shop (08:00-12:00, 13:00-22:00) has slots left today
			LocalTime utc = LocalTime.now(ZoneOffset.UTC);
			// The offset makes local time 10:00: 600 minus the UTC minute of the day, brought into
			// -720..719. At UTC 02:00: 600 - 120 + 720 = 1200, minus 720 = 480, so UTC+08:00. At
			// UTC 20:00: 600 - 1200 + 720 = 120, minus 720 = -600, so UTC-10:00.
			int minutes = Math.floorMod(600 - utc.getHour() * 60 - utc.getMinute() + 720, 1440) - 720;
			TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(minutes * 60)));
			co.findViewById(R.id.ll_songdashijian).performClick();
			result(co, select -> {
				tap(select, R.id.tv_gengduotime);
				// The dialog is cancelled, so no date is set and the slot is taken for today.
				ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
				pick(select, R.id.gv_tagtime, 0);
			});
			String time = texts(co.findViewById(R.id.tv_songdashijian));
			// Today is formatted in the changed zone, the one the app also used, so the date
			// prefix matches even when UTC is already on another day.
			assertTrue(time, time.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " "));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
