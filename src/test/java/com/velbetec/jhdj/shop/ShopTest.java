/*
 * Tests shop browsing. A home category leads to a shop list that pages on pull-up and restarts on
 * pull-down. A shop page has goods, reviews, seller details and coupons, and a shop's goods list
 * sorts, filters by a category popup or a word, and pages too. shop(id) opens a shop page directly
 * by its shop_id extra. Some tests first add data on the server so that a second page exists.
 */
package com.velbetec.jhdj.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.goods.ui.activity.ShopGoodsListActivity;
import com.velbetec.jhdj.main.BrowseTest;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;
import com.velbetec.jhdj.shop.ui.activity.ShopListActivity;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The shops of a category (page by page), a shop's page and a shop's goods. */
public class ShopTest extends BrowseTest {

	static ShopInfoActivity shop(String id) {
		// The id is passed as a String extra; the tests read it back with getString.
		return open(ShopInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class).putExtra("shop_id", id));
	}

	@Test
	public void shopsOfACategoryLeadToTheShopPage() {
		MainActivity_c main = home();
		tap(main.findViewById(R.id.mainfragment_classify1_GridView), "生鲜水果");
		ShopListActivity list = (ShopListActivity) follow(main);
		String s = shown(list);
		// Only shops of the tapped category are listed, so 好邻居便利店 must be absent.
		assertTrue(s, s.contains("生鲜水果") && s.contains("鲜果园水果店") && s.contains("起送价￥30.00") && !s.contains("好邻居便利店"));
		tap(list.findViewById(R.id.shoplist_listview), "鲜果园水果店");
		ShopInfoActivity shop = (ShopInfoActivity) follow(list);
		assertEquals("2", shop.getIntent().getExtras().getString("shop_id"));
		assertTrue(shown(shop).contains("鲜果园水果店"));
	}

	@Test
	public void aShopShownBeforeTheNextPageStillOpensItself() {
		ShopListActivity list = open(ShopListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class)
				.putExtra("filter", "{}"));
		PullToRefreshBase<?> scroll = (PullToRefreshBase<?>) list.findViewById(R.id.shoplist_pull_refresh_scrollview);
		// A pull-up brings the next page, on which 快餐小站09 appears.
		pull(scroll, true);
		ListView shops = (ListView) list.findViewById(R.id.shoplist_listview);
		assertTrue(texts(shops).contains("快餐小站09"));
		// a refresh shows the first page again, so the next page is not listed twice
		int all = shops.getCount();
		pull(scroll, false);
		pull(scroll, true);
		// The pull-down and the next pull-up must leave the same count as before.
		assertEquals(all, shops.getCount());
		tap(shops, "好邻居便利店");
		// After the pages were reloaded, a first-page row must still open its own shop, id 1.
		assertEquals("1", follow(list).getIntent().getExtras().getString("shop_id"));
	}

	/** Texts measured as a device measures them, so that the header shows whether its texts fit. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shopPageShowsGoodsReviewsDetailsAndTakesACoupon() {
		login("13800000001", "123456");
		ShopInfoActivity shop = shop("1");
		String s = shown(shop);
		// shown() joins the texts of separate views, so 起送价￥ and 20 come on their own lines.
		assertTrue(s, s.contains("好邻居便利店\n起送价￥\n20\n") && s.contains("1小时送达") && s.contains("满30减5") && s.contains("零食") && s.contains("每日坚果"));
		// The one-line check depends on the native text measuring chosen for this test.
		assertEquals("1小时送达 on one line", 1, ((TextView) shop.findViewById(R.id.tv_time)).getLineCount());
		shop.findViewById(R.id.ll_pingjia).performClick();
		settle();
		assertTrue(shown(shop).contains("坚果很新鲜，小包装方便。"));
		shop.findViewById(R.id.ll_shangjia).performClick();
		settle();
		s = shown(shop);
		assertTrue(s, s.contains("08:00-12:00,13:00-22:00") && s.contains("0551-65550001") && s.contains("满20元起送，1小时内送达。"));
		// 满100减15 is not held yet, so it is taken; 满30减5 is already held by this buyer.
		tap(shop.findViewById(R.id.lv_youhuijuan), "满100减15");
		assertEquals("优惠劵已领取", ShadowToast.getTextOfLatestToast());
		tap(shop.findViewById(R.id.lv_youhuijuan), "满30减5");
		assertEquals("您已经领取过该优惠券", ShadowToast.getTextOfLatestToast());

		Activity scanner = click(shop, R.id.shopinfo_title_scanning_iv);
		assertTrue(scanner instanceof CaptureActivity);
	}

	@Test
	public void shopReviewsComePageByPage() {
		jhdjserver.Server.repeatComments("5", 10); // 12 reviews: a page of 10 and a page of 2
		ShopInfoActivity shop = shop("1");
		shop.findViewById(R.id.ll_pingjia).performClick();
		settle();
		ListView reviews = (ListView) shop.findViewById(R.id.pingjia_listview);
		for (int round = 0; round < 2; round++) { // the second time after a refresh
			// Each round starts from the top so that the drag refreshes, then scrolls to the end,
			// where 加载更多 is.
			reviews.setSelection(0);
			settle();
			drag(reviews, false);
			toEnd(reviews);
			tap(reviews, "加载更多");
			// The count is 12 in the second round too, so a refresh replaces the loaded reviews
			// and does not add to them.
			assertEquals(12, reviews.getAdapter().getCount() - 2); // less the refresh bar and 加载更多
		}
	}

	@Test
	public void closedShopShowsItsNotice() {
		ShopInfoActivity shop = shop("3");
		// Shop 3 is closed: its page toasts and finishes at once.
		assertEquals("该店铺已关闭", ShadowToast.getTextOfLatestToast());
		assertTrue(shop.isFinishing());
	}

	@Test
	public void shopGoodsSortAndComeByCategoryOrWord() {
		ShopInfoActivity shop = shop("1");
		ShopGoodsListActivity goods = (ShopGoodsListActivity) click(shop, R.id.shangpin_allgoods_btn);
		View grid = goods.findViewById(R.id.goods_listview);
		assertTrue(texts(grid).contains("每日坚果"));
		// The first tap on jg_rl sorts dearest first; the second reverses it, putting 矿泉水 before
		// 五香瓜子.
		goods.findViewById(R.id.jg_rl).performClick();
		settle();
		order(grid, "花生油", "五常大米");
		goods.findViewById(R.id.jg_rl).performClick();
		settle();
		order(grid, "矿泉水", "五香瓜子");
		goods.findViewById(R.id.Screening_rl).performClick();
		// popup() is read again for each tap, since 饼干 is only shown after 零食 is tapped.
		tap(popup(), "零食");
		tap(popup(), "饼干");
		String s = texts(grid);
		assertTrue(s, s.contains("苏打饼干") && !s.contains("花生油") && !s.contains("每日坚果"));
		type(goods, R.id.title_search_et, "坚果");
		goods.findViewById(R.id.title_search_btn).performClick();
		settle();
		s = texts(grid);
		assertTrue(s, s.contains("每日坚果") && !s.contains("苏打饼干"));
		tap(grid, "每日坚果");
		assertTrue(follow(goods) instanceof GoodsInfoActivity);
	}

	@Test
	public void aCategoryOfTheShopPageKeepsItsGoodsOnRefresh() {
		ShopInfoActivity shop = shop("1");
		tap(shop.findViewById(R.id.shangpin_gridview), "零食");
		PullToRefreshGridView grid = (PullToRefreshGridView) follow(shop).findViewById(R.id.goods_listview);
		// A pull-down refresh must keep the category the page was opened with.
		pull(grid, false);
		String s = texts(grid);
		assertTrue(s, s.contains("每日坚果") && !s.contains("纯牛奶"));
		// After the refresh the adapter holds only the three 零食 goods, none of them twice.
		assertEquals(3, grid.getRefreshableView().getAdapter().getCount()); // 每日坚果, 五香瓜子, 苏打饼干
	}

	@Test
	public void pullUpShowsTheShopsSecondPageOfGoods() {
		jhdjserver.Server.copyGoods("5", 5); // 7 goods on sale + 5 = 12: a page of 10 and a page of 2
		ShopGoodsListActivity goods = (ShopGoodsListActivity) click(shop("1"), R.id.shangpin_allgoods_btn);
		PullToRefreshGridView grid = (PullToRefreshGridView) goods.findViewById(R.id.goods_listview);
		// Position 9 is the last row of the first page of 10, so that row is in view before the
		// pull-up.
		grid.getRefreshableView().setSelection(9);
		settle();
		pull(grid, true);
		// The pull-up adds the second page: 10 + 2 = 12.
		assertEquals(12, grid.getRefreshableView().getAdapter().getCount());
	}
}
