/*
 * Checks the home page, the promotions list and the scanner. Each test starts from home(), which
 * opens the main screen and picks the delivery place through the locate-me flow. The tests then
 * read what the server-fed page shows, follow links by inspecting the intents the main screen
 * starts, and drive the pull-to-refresh scroll view with finger-like drags. The pull test checks
 * both what is shown and the refresh mode the view is left in.
 */
package com.velbetec.jhdj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.main.ui.activity.CuXiaoListActivity;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Test;

/** The home page, the promotions list and the scanner. */
public class HomeTest extends BrowseTest {

	@Test
	public void homeShowsServerContentAndMoreRecommendedGoodsPageByPage() {
		MainActivity_c main = home();
		// The title shows the located address without its city, so "蜀山区…" rather than "合肥市蜀山区…".
		assertEquals("蜀山区长江西路189号", ((TextView) main.findViewById(R.id.title_address_tv)).getText().toString());
		assertEquals(3, ((ViewPager) main.findViewById(R.id.main_banner_viewpager)).getAdapter().getCount());
		String s = shown(main);
		// the flash-sale cards show a random promotion and its neighbour: the second of three is always shown
		for (String part : new String[] {"超市便利", "坚果炒货", "坚果特惠", "新鲜果蔬", "红富士苹果", "粮油饮品", "五常大米"}) {
			assertTrue(s, s.contains(part));
		}
		// 休闲零食 has a goods of the closed shop 3, so it has no two full rows and stays off the home page
		assertFalse(s.contains("休闲零食\n每日坚果"));
		// 热销推荐 belongs to the further recommended goods, which are not loaded on the first page.
		assertFalse(s.contains("热销推荐"));

		PullToRefreshScrollView scroll = (PullToRefreshScrollView) main.findViewById(R.id.mainfragment_pull_refresh_scrollview);
		// Pulling up scrolls the inner view to its end and drags upward, which asks for the next
		// page of recommended goods.
		pull(scroll, true);
		assertTrue(shown(main).contains("热销推荐"));
		// After that page, only pulling from the start is offered, so no further page can be asked
		// for.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, scroll.getMode());
		// Pulling down at the top refreshes the page: the extra page goes away and pulling up is
		// offered again.
		pull(scroll, false);
		assertFalse(shown(main).contains("热销推荐"));
		assertEquals(PullToRefreshBase.Mode.BOTH, scroll.getMode());
	}

	@Test
	public void bannersAndAdsOpenTheGoodsOrShopOfTheirLink() {
		MainActivity_c main = home();
		ViewPager banners = (ViewPager) main.findViewById(R.id.main_banner_viewpager);
		// The pager is moved to its first banner and settled before the image of its first child
		// is clicked.
		banners.setCurrentItem(0);
		settle();
		banners.getChildAt(0).findViewById(R.id.main_banner_item_imageview).performClick();
		// getNextStartedActivity takes the intent off the queue, so the later read sees only what
		// the advertisement started.
		Intent goods = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("5", goods.getStringExtra("good_id"));
		main.findViewById(R.id.mainfragment_advertising2_iv).performClick();
		Intent shop = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("1", shop.getStringExtra("shop_id"));
	}

	@Test
	public void flashSalesOpenThePromotionsListAndItsGoods() {
		MainActivity_c main = home();
		CuXiaoListActivity list = (CuXiaoListActivity) click(main, R.id.mainfragment_sales_view);
		String s = shown(list);
		assertTrue(s, s.contains("限时秒杀") && s.contains("￥6.90") && s.contains("￥9.90") && s.contains("限购2件"));
		assertTrue(s, s.contains("坚果特惠") && s.contains("粮油节"));
		// The inner list of this view is tapped below, because tap walks plain views and list
		// rows.
		PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.shop_listview);
		// The promotions list only refreshes; it offers no pulling up for more.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, lv.getMode());
		tap(lv.getRefreshableView(), "粮油节");
		Intent it = shadowOf(list).getNextStartedActivity();
		assertEquals(GoodsInfoActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("8", it.getStringExtra("good_id"));
	}

	@Test
	public void scanIconOpensTheScannerAndTheHomeStays() {
		MainActivity_c main = home();
		// click returns the screen the main screen started, and here that screen is the scanner.
		Activity scanner = click(main, R.id.main_search_scan_iv);
		assertTrue(scanner instanceof CaptureActivity);
		// The scanner is already finishing just after it opens, while the main screen stays open.
		assertTrue(scanner.isFinishing());
		assertFalse(main.isFinishing());
	}
}
