/*
 * Cart tests against the backend that AppTest starts with its fixed seed data: adding goods from
 * the goods and group-buy screens after a forced login, changing and deleting cart lines, and the
 * purchase limit and minimum order. The helpers read counts, the badge and rows straight from the
 * views, and each action is followed by settle() so the server's answer is shown before the test
 * asserts on it. The expected numbers come from the seed prices and stock rules.
 */
package com.velbetec.jhdj.cart;

import static com.velbetec.jhdj.profile.BuyerTest.back;
import static com.velbetec.jhdj.profile.BuyerTest.tap;
import static com.velbetec.jhdj.profile.BuyerTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.goods.ui.activity.GroupBuyGoodsInfoActivity;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding to the cart, the cart tab. */
public class CartTest extends BuyerCartTest {

	/**
	 * The cart count text on the goods screen.
	 */
	static String cartCount(GoodsInfoActivity goods) {
		return ((TextView) goods.findViewById(R.id.goodsinfo_cartgoodnum_tv)).getText().toString();
	}

	/**
	 * Tab index 2 holds the cart tab's badge; null means the badge is hidden, which assertNull
	 * checks.
	 */
	static String badge(MainActivity_c main) {
		View num = main.mTabHost.getTabWidget().getChildTabViewAt(2).findViewById(R.id.tab_num_tv);
		return num.getVisibility() == View.VISIBLE ? ((TextView) num).getText().toString() : null;
	}

	/** The goods row of the first shop of the cart tab. */
	static View goodsRow(MainActivity_c main, String name) {
		// Child 0 is the first shop row on screen, and each shop row holds its own list of goods
		// rows.
		View shop = ((ListView) main.findViewById(R.id.cart_listview)).getChildAt(0);
		return rowOf((ListView) shop.findViewById(R.id.cart_goods_lv), name);
	}

	static String qty(View goodsRow) {
		return ((TextView) goodsRow.findViewById(R.id.count_et)).getText().toString();
	}

	@Test
	public void addToCartAsksLoginThenAddsSpecRecommendedAndGroupBuy() {
		// The main screen is opened first so the test can return to it after the goods screens.
		MainActivity_c main = open(MainActivity_c.class);
		GoodsInfoActivity goods = open(GoodsInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class).putExtra("good_id", "5"));
		// Not logged in, so adding to the cart starts LoginActivity, which follow then opens.
		goods.findViewById(R.id.goodsinfo_addcart_tv).performClick();
		Activity login = follow(goods);
		assertTrue(login instanceof LoginActivity);
		type(login, R.id.username_et, "13800000001");
		type(login, R.id.password_et, "123456");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
		back(goods);

		// 规格：口味“混合”，数量 2
		goods.findViewById(R.id.goodsinfo_suregood_ll).performClick();
		View spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		AdapterView<?> taste = (AdapterView<?>) spec.findViewById(R.id.specview_spec1_listview);
		// Picks position 1 of the first spec list; one plus from the starting quantity of 1 gives
		// the 2 that the cart count then shows.
		taste.performItemClick(null, 1, 1);
		spec.findViewById(R.id.spec_count_plus_tv).performClick();
		spec.findViewById(R.id.spec_ok_btn).performClick();
		settle();
		assertEquals("2", cartCount(goods));
		// 商家推荐里的“+”
		GridView recommended = (GridView) ((ViewGroup) goods.findViewById(R.id.goodsinfo_goodsRecommend_View)).getChildAt(0);
		View water = recommended.getAdapter().getView(0, null, recommended);
		assertTrue(texts(water).contains("矿泉水"));
		water.findViewById(R.id.goods_recommend_view_item_goodadd_ib).performClick();
		settle();
		assertEquals("3", cartCount(goods));

		GroupBuyGoodsInfoActivity group = open(GroupBuyGoodsInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GroupBuyGoodsInfoActivity.class).putExtra("good_id", "1").putExtra("group_id", "1"));
		// The confirm button sits on the group-buy screen itself.
		tap(group, R.id.add_cart_btn);
		group.findViewById(R.id.spec_ok_btn).performClick();
		settle();
		assertEquals("已添加到购物车", ShadowToast.getTextOfLatestToast());

		goods.findViewById(R.id.goodsinfo_cartgo_ib).performClick();
		back(main);
		assertEquals("购物车", main.mTabHost.getCurrentTabTag());
		// 2 spec goods plus 1 water plus 1 group-buy item gives 4.
		assertEquals("4", badge(main));
		ListView cart = (ListView) main.findViewById(R.id.cart_listview);
		// (?s) lets .* span lines; texts puts one view per line, so "\n2\n" is the quantity on its
		// own line after the spec text.
		assertTrue(texts(rowOf(cart, "好邻居便利店")).matches("(?s).*口味:混合 规格:7袋装.*\\n2\\n.*矿泉水.*"));
		// rowOf throws when nothing matches, so this line alone asserts that the apple is listed
		// under the fruit shop.
		rowOf((ListView) rowOf(cart, "鲜果园水果店").findViewById(R.id.cart_goods_lv), "红富士苹果");
	}

	@Test
	public void cartTabChangesQuantitiesDeletesAndSuggestsWhenEmpty() {
		// The cart starts with nuts x1 and seeds x2, so the badge shows 3.
		MainActivity_c main = cartOfFinishedOrder();
		assertEquals("购物车", main.mTabHost.getCurrentTabTag());
		assertEquals("3", badge(main));
		goodsRow(main, "每日坚果").findViewById(R.id.count_plus_tv).performClick();
		settle();
		goodsRow(main, "五香瓜子").findViewById(R.id.count_minus_tv).performClick();
		settle();
		// Nuts x2 and seeds x1 give 58.30; the 49.80 left after deleting the seeds means 24.90 a
		// bag of nuts and 8.50 for the seeds.
		assertTrue(texts(main.findViewById(R.id.cart_listview)).contains("合计：￥58.30"));

		back(main); // 回到购物车：按服务器重新载入
		assertEquals("2", qty(goodsRow(main, "每日坚果")));
		assertEquals("1", qty(goodsRow(main, "五香瓜子")));
		// Edit mode shows the per-line delete buttons.
		tap(main, R.id.ll_bianji);
		goodsRow(main, "五香瓜子").findViewById(R.id.bt_del).performClick();
		settle();
		// The greedy .* drops everything up to the last 合计, leaving only the total and the button
		// text.
		assertEquals("合计：￥49.80\n全部删除", texts(main.findViewById(R.id.cart_listview)).replaceAll("(?s).*(合计)", "$1").trim());
		((ListView) main.findViewById(R.id.cart_listview)).getChildAt(0).findViewById(R.id.cart_checkout_btn).performClick();
		settle();
		// In edit mode the checkout button reads 全部删除, so this click empties the cart and shows
		// the suggestions.
		assertEquals(View.VISIBLE, main.findViewById(R.id.cart_nodata_scrollview).getVisibility());
		assertTrue(texts(main.findViewById(R.id.cart_maybeulikes_view)).contains("每日坚果"));
		assertNull(badge(main));
	}

	@Test
	public void cartKeepsPurchaseLimitAndMinimumOrder() {
		MainActivity_c main = cartOfFinishedOrder();
		View nuts = goodsRow(main, "每日坚果");
		nuts.findViewById(R.id.count_plus_tv).performClick();
		nuts.findViewById(R.id.count_plus_tv).performClick();
		nuts.findViewById(R.id.count_plus_tv).performClick();
		settle();
		// Three clicks from 1 stop at 3: the limit refuses the third one and shows the toast.
		assertEquals("3", qty(nuts));
		assertEquals("超出购买数量限制，无法继续购买！", ShadowToast.getTextOfLatestToast());
		View seeds = goodsRow(main, "五香瓜子");
		seeds.findViewById(R.id.count_minus_tv).performClick();
		seeds.findViewById(R.id.count_minus_tv).performClick();
		settle();
		// Two minus clicks from 2 stop at 1; the quantity does not drop below that.
		assertEquals("1", qty(seeds));

		goodsRow(main, "每日坚果").findViewById(R.id.goods_delete_btn).performClick();
		settle();
		((ListView) main.findViewById(R.id.cart_listview)).getChildAt(0).findViewById(R.id.cart_checkout_btn).performClick();
		// Only seeds x1 at 8.50 remains, and 8.50 + 11.5 gives a minimum order of 20.
		assertEquals("还差11.5就达到起配金额了", ShadowToast.getTextOfLatestToast());
		// Checkout is refused, so no screen is started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
