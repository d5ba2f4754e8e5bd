/*
 * Checks the categories tab and the search screen of the main activity against the test server. A
 * helper switches to the second tab through its tab view. One test walks the category strip into
 * its sub-category pager and goods list. Another opens the tab with no place chosen. A third
 * searches by hot keyword or typed word under the goods, shop and group-buy types.
 */
package com.velbetec.jhdj.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.ui.activity.SearchActivity;
import com.velbetec.jhdj.goods.ui.activity.GoodsListActivity;
import com.velbetec.jhdj.goods.ui.activity.GroupBuyGoodsListActivity;
import com.velbetec.jhdj.main.BrowseTest;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.shop.ui.activity.ShopListActivity;

import org.junit.Test;

/** The categories tab and the search screen. */
public class CategoryTest extends BrowseTest {

	static void categoriesTab(MainActivity_c main) {
		// The tab view is clicked rather than calling setCurrentTab, so the tab's own click
		// handling runs. settle then runs the work the switch started.
		main.mTabHost.getTabWidget().getChildTabViewAt(1).performClick();
		settle();
	}

	@Test
	public void subCategoryOfTheCategoriesTabOpensItsGoods() {
		MainActivity_c main = home();
		categoriesTab(main);
		View strip = main.findViewById(R.id.category_ll);
		String s = texts(strip);
		assertTrue(s, s.contains("生鲜果蔬") && s.contains("休闲零食") && s.contains("粮油饮品"));
		ViewPager pages = (ViewPager) main.findViewById(R.id.sub_category_vp);
		// Tapping 休闲零食 in the strip turns the pager to page 1. Its 瓜子 entry leads to a goods list
		// with seeds but not nuts.
		tap(strip, "休闲零食");
		assertEquals(1, pages.getCurrentItem());
		tap(pages, "瓜子");
		GoodsListActivity list = (GoodsListActivity) follow(main);
		s = shown(list);
		assertTrue(s, s.contains("五香瓜子"));
		assertFalse(s, s.contains("每日坚果"));
	}

	@Test
	public void categoriesWaitForAPlaceWithService() {
		// Opening the main activity directly, without home(), leaves no place with service. The
		// tab then shows the notice and hides ll_isfalse.
		MainActivity_c main = open(MainActivity_c.class);
		categoriesTab(main);
		assertTrue(shown(main).contains("当前城市暂未开通服务"));
		assertEquals(View.GONE, main.findViewById(R.id.ll_isfalse).getVisibility());
	}

	@Test
	public void searchByHotKeywordOrTypedWordForGoodsShopsAndGroupBuys() {
		MainActivity_c main = home();
		SearchActivity search = (SearchActivity) click(main, R.id.mainfragment_search_rl);
		String s = texts(search.findViewById(R.id.search_layout));
		assertTrue(s, s.contains("苹果") && s.contains("坚果") && s.contains("矿泉水"));
		tap(search.findViewById(R.id.search_layout), "坚果");
		Activity goods = follow(search);
		assertTrue(goods instanceof GoodsListActivity);
		assertTrue(shown(goods).contains("每日坚果"));

		// The search type is switched in its popup before searching, so the same word looks up
		// shops.
		type(search, R.id.title_search_et, "水果");
		search.findViewById(R.id.search_type_tv).performClick();
		tap(popup(), "商铺");
		Activity shops = click(search, R.id.title_search_btn);
		assertTrue(shops instanceof ShopListActivity);
		s = shown(shops);
		assertTrue(s, s.contains("鲜果园水果店") && !s.contains("好邻居便利店"));

		// A new search screen is opened. Choosing the group-buy type there opens the group-buy
		// list without a search click.
		search = (SearchActivity) click(main, R.id.mainfragment_search_rl);
		search.findViewById(R.id.search_type_tv).performClick();
		tap(popup(), "团购");
		Activity groups = follow(search);
		assertTrue(groups instanceof GroupBuyGoodsListActivity);
		assertTrue(shown(groups).contains("苹果拼团"));
	}
}
