/*
 * Drives the buyer's order screens against the test server: the order list by state tab,
 * cancelling with a typed reason, deleting, buying again, the order detail, reviews, refund
 * requests and the refunds list. Helpers read every row of a list through its adapter, type a
 * reason into the input dialog, and tap a view with a real touch at its centre. Tests reach rows
 * by the state or goods text they show. They check the later screens through texts, toasts,
 * started intents and the cart tab they lead to.
 */
package com.velbetec.jhdj.cart;

import static com.velbetec.jhdj.profile.BuyerTest.back;
import static com.velbetec.jhdj.profile.BuyerTest.me;
import static com.velbetec.jhdj.profile.BuyerTest.result;
import static com.velbetec.jhdj.profile.BuyerTest.row;
import static com.velbetec.jhdj.profile.BuyerTest.tap;
import static com.velbetec.jhdj.profile.BuyerTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.ui.activity.PaysActivity;
import com.velbetec.jhdj.cart.ui.activity.TuikuanApplyActivity;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders, an order's detail, reviewing, asking for a refund, my refunds. */
public class OrderTest extends BuyerCartTest {

	/** Texts of all rows of a list, as its adapter builds them. */
	static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built by the adapter with no view to reuse, so rows out of sight or not
			// yet laid out are read too. A list with no rows gives an empty string.
			sb.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return sb.toString();
	}

	/** Types the reason into the input dialog on screen and confirms it. */
	static void reason(String text) {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_dialog_et)).setText(text);
		// The text must be set before the confirm button is clicked. Confirming an empty field
		// only gives a toast, as the cancel test shows.
		dialog(R.id.input_yes);
	}

	/** Taps the middle of a view as a finger would: the touch goes to what the screen shows there. */
	static void finger(Activity a, int id) {
		// Unlike performClick, the touch is dispatched from the window's root, so whatever view
		// sits on top at that point receives it. A covered view makes the tap land elsewhere.
		View v = a.findViewById(id);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The point is the view's centre in window coordinates. For example, a view at (100, 400)
		// sized 60 by 40 is touched at (130, 420).
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// DOWN and UP share one down time and are 50 ms apart, forming one short tap. settle then
		// runs what the tap posted.
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	@Test
	public void myOrdersByStateCancelWithReasonDeleteAndBuyAgain() {
		MainActivity_c main = me();
		Activity orders = click(main, R.id.profile_my_order_ll);
		View all = orders.findViewById(R.id.order_type0_rbt), toReview = orders.findViewById(R.id.order_type4_rbt);
		// The first tab and the to-review tab must have a real width and lie on one line, the
		// second to the right of the first, which shows the tab row was laid out.
		assertTrue("tabs side by side", all.getWidth() > 0 && toReview.getTop() == all.getTop() && toReview.getLeft() >= all.getRight());
		// Five orders are expected; the two extra adapter rows are not orders.
		assertEquals(5, orders(orders).getAdapter().getCount() - 2);
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ((PullToRefreshListView) orders.findViewById(R.id.order_listview)).getMode());
		tap(orders, R.id.order_type1_rbt);
		String unpaid = rows(orders(orders));
		assertTrue(unpaid.contains("待付款") && !unpaid.contains("待发货") && !unpaid.contains("已完成"));

		// The cancel button opens the reason dialog. Confirming it empty only shows the toast, and
		// the reason is then typed into the latest dialog.
		rowOf(orders(orders), "待付款").findViewById(R.id.cancel_order_btn).performClick();
		dialog(R.id.input_yes);
		assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
		reason("不想要了");
		// The unpaid tab held only that order, so after cancelling it the tab shows its no-data
		// view.
		assertEquals(View.VISIBLE, orders.findViewById(R.id.order_nodata_scrollview).getVisibility());
		tap(orders, R.id.order_type0_rbt);
		rowOf(orders(orders), "已取消").findViewById(R.id.del_order_btn).performClick();
		settle();
		assertFalse(rows(orders(orders)).contains("已取消"));
		// Deleting the cancelled order takes the count from 5 to 4.
		assertEquals(4, orders(orders).getAdapter().getCount() - 2);

		rowOf(orders(orders), "已完成").findViewById(R.id.buyagaain_order_btn).performClick();
		settle();
		// Buying again closes the order list and leaves the main screen on its cart tab, holding
		// the order's goods.
		assertTrue(orders.isFinishing());
		back(main);
		assertEquals("购物车", main.mTabHost.getCurrentTabTag());
		assertTrue(texts(main.findViewById(R.id.cart_listview)).contains("五香瓜子"));
	}

	@Test
	public void orderDetailShowsStateGoodsShopPhoneAndActs() {
		MainActivity_c main = me();
		Activity orders = click(main, R.id.profile_my_order_ll);
		row(orders(orders), "待付款");
		Activity unpaid = follow(orders);
		// The unpaid detail shows the title, the waiting state and the auto-close notice before
		// its goods.
		assertTrue(shown(unpaid).matches("(?s)订单详情\n等待买家付款\n此订单将会在.+后自动关闭.*红富士苹果.*有机小青菜.*"));
		tap(unpaid, R.id.order_info_payOrder_btn);
		assertTrue(follow(unpaid) instanceof PaysActivity);
		// The pay button only starts the payment screen, so the detail stays open. It is then
		// cancelled with a reason and deleted, which closes it.
		tap(unpaid, R.id.order_info_changeOrder_btn);
		reason("买错了");
		assertTrue(shown(unpaid).contains("订单已取消"));
		tap(unpaid, R.id.order_info_delOrder_btn);
		assertTrue(unpaid.isFinishing());

		row(orders(orders), "待收货");
		Activity shipped = follow(orders);
		assertTrue(shown(shipped).matches("(?s).*卖家已发货.*收货人：张小明.*五常大米.*0551-65550001\n联系商家.*"));
		tap(shipped, R.id.orderinfo_shopphone_ll);
		// The call intent is read from the started activities: ACTION_CALL dials the shop's number
		// straight away.
		Intent call = shadowOf(shipped).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0551-65550001", call.getDataString());
		tap(shipped, R.id.order_info_moneyBackOrder_btn);
		// The refund screen is confirmed with its preset reason. The detail then shows the refund
		// in progress, the reason 未收到货 and a timestamp.
		result(shipped, apply -> tap(apply, R.id.tuikuanapply_ok_btn));
		assertTrue(shown(shipped).matches("(?s).*退款申请中\n退款进度\n买家申请退款：未收到货\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n.*"));
	}

	@Test
	public void orderDetailBuyAgainOpensTheCartWithTheGoods() {
		MainActivity_c main = me();
		Activity orders = click(main, R.id.profile_my_order_ll);
		row(orders(orders), "已完成");
		Activity done = follow(orders);
		tap(done, R.id.order_info_buyagain_btn);
		assertTrue(done.isFinishing());
		back(main);
		assertEquals("购物车", main.mTabHost.getCurrentTabTag());
		assertTrue(texts(main.findViewById(R.id.cart_listview)).contains("五香瓜子"));
	}

	@Test
	public void reviewGivesStarsAndTextThatTheGoodsShows() {
		MainActivity_c main = me();
		Activity orders = click(main, R.id.profile_my_order_ll);
		rowOf(orders(orders), "待评价").findViewById(R.id.comments_order_btn).performClick();
		Activity review = follow(orders);
		tap(review, R.id.goods_evaluation_star4_iv);
		tap(review, R.id.service_evaluation_star5_iv);
		tap(review, R.id.shipping_evaluation_star3_iv);
		// The normal rating is chosen by a real touch rather than a click call, so this also
		// checks that nothing covers the button.
		finger(review, R.id.evaluation_normal_rb);
		type(review, R.id.evaluation_et, "香蕉有点青");
		tap(review, R.id.evaluation_btn);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertTrue(review.isFinishing());
		back(orders);
		// Once reviewed, the order reads 已完成. Goods 3 then shows the new text with a 0% good rate,
		// since the normal rating was picked.
		assertTrue(texts(rowOf(orders(orders), "进口香蕉")).contains("已完成"));

		GoodsInfoActivity banana = open(GoodsInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class).putExtra("good_id", "3"));
		assertTrue(texts(banana.findViewById(R.id.goodsinfo_assessment_ll)).matches("(?s).*好评率0%.*香蕉有点青.*"));
	}

	@Test
	public void refundNeedsAReasonAndPutsTheOrderInRefund() {
		MainActivity_c main = me();
		Activity orders = click(main, R.id.profile_my_order_ll);
		rowOf(orders(orders), "待发货").findViewById(R.id.tuikuan_order_btn).performClick();
		result(orders, apply -> {
			// With the other-reason choice the memo becomes required. Confirming it empty gives
			// the toast and keeps the screen open.
			tap(apply, R.id.tuikuanapply_otherreason_rb);
			tap(apply, R.id.tuikuanapply_ok_btn);
			assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());
			assertFalse(apply.isFinishing());
			type(apply, R.id.tuikuanapply_memo_edt, "买多了");
			tap(apply, R.id.tuikuanapply_ok_btn);
			assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
		});
		// The row of that order then reads 退款中.
		assertTrue(texts(rowOf(orders(orders), "纯牛奶")).contains("退款中"));
	}

	@Test
	public void myRefundsListByStateAndDetail() {
		MainActivity_c main = me();
		Activity apply = open(TuikuanApplyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TuikuanApplyActivity.class).putExtra("orderId", "2"));
		tap(apply, R.id.tuikuanapply_ok_btn);
		back(main);
		Activity refunds = click(main, R.id.tv_yiwancheng);
		ListView list = (ListView) refunds.findViewById(R.id.tuikuan_listview);
		// The order number is matched as digits ending in 00002, so only its tail is fixed.
		assertTrue(texts(list).matches("(?s).*好邻居便利店\n待审核\n订单号：\\d+00002\n纯牛奶.*￥39.90.*"));
		TabHost tabs = (TabHost) refunds.findViewById(android.R.id.tabhost);
		// Tab 3 holds no refunds, while tab 1 holds the waiting one.
		tabs.setCurrentTab(3);
		settle();
		assertTrue(texts(refunds.findViewById(R.id.realtabcontent)).contains("暂无退款"));
		tabs.setCurrentTab(1);
		settle();
		// The list is looked up again inside the tab content after the switch, so the rows read
		// belong to the tab now shown.
		list = (ListView) refunds.findViewById(R.id.realtabcontent).findViewById(R.id.tuikuan_listview);
		row(list, "纯牛奶");
		Activity detail = follow(refunds);
		assertTrue(shown(detail).matches("(?s).*待审核\n订单编号：\\d+00002\n.*退款说明\n未收到货.*纯牛奶.*订单金额\n￥39.90.*"));
		// The detail's order button opens that order's detail, which is already in refund.
		Activity order = click(detail, R.id.tuikuan_ordercheck_btn);
		assertTrue(shown(order).contains("退款申请中"));
	}
}
