/*
 * Drives the goods list screen against the test server: sorting by the two sort headers, the
 * drawer filters by brand, price and attributes, loading further pages, a word with no goods, and
 * a barcode lookup. It also checks the recommended-category screen. The list is opened either from
 * the home screen or directly with a filter extra holding JSON. Its rows are compared by the texts
 * they show.
 */
package com.velbetec.jhdj.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.ui.activity.SearchActivity;
import com.velbetec.jhdj.goods.ui.activity.FeiLeiActivity;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.goods.ui.activity.GoodsListActivity;
import com.velbetec.jhdj.main.BrowseTest;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Recommended-category goods, the goods list (sort, filters, pages) and barcodes. */
public class GoodsListTest extends BrowseTest {

	@Test
	public void goodsListSortsAndFiltersByBrandAndPrice() {
		MainActivity_c main = home();
		tap(main.findViewById(R.id.mainfragment_classify2_GridView), "坚果炒货");
		GoodsListActivity list = (GoodsListActivity) follow(main);
		View lv = list.findViewById(R.id.goods_listview);
		// Clicking xl_rl once reverses the default order, and a second click restores it. jg_rl
		// keeps the order on its first click and reverses it on the second.
		order(lv, "每日坚果", "五香瓜子");
		list.findViewById(R.id.xl_rl).performClick();
		settle();
		order(lv, "五香瓜子", "每日坚果");
		list.findViewById(R.id.xl_rl).performClick();
		settle();
		order(lv, "每日坚果", "五香瓜子");
		list.findViewById(R.id.jg_rl).performClick();
		settle();
		order(lv, "每日坚果", "五香瓜子");
		list.findViewById(R.id.jg_rl).performClick();
		settle();
		order(lv, "五香瓜子", "每日坚果");

		list.findViewById(R.id.title_category_btn).performClick();
		list.findViewById(R.id.goods_fenlei_brand_tv).performClick();
		// The brand row carries its goods count, and choosing it writes the brand into the
		// drawer's heading.
		tap(list.findViewById(R.id.goods_fenlei_select_lv), "三只松鼠(1)");
		assertEquals("品牌：三只松鼠", ((android.widget.TextView) list.findViewById(R.id.goods_fenlei_brand_tv)).getText().toString());
		list.findViewById(R.id.fenlei_ok_btn).performClick();
		settle();
		assertTrue(texts(lv).contains("每日坚果"));
		assertFalse(texts(lv).contains("五香瓜子"));

		// Cancelling the drawer clears the brand, which is why the price filter below can show
		// 五香瓜子 alone.
		list.findViewById(R.id.fenlei_cancel_btn).performClick();
		settle();
		list.findViewById(R.id.title_category_btn).performClick();
		list.findViewById(R.id.goods_fenlei_price_tv).performClick();
		tap(list.findViewById(R.id.goods_fenlei_select_lv), "￥0--￥10(1)");
		list.findViewById(R.id.fenlei_ok_btn).performClick();
		settle();
		assertTrue(texts(lv).contains("五香瓜子"));
		assertFalse(texts(lv).contains("每日坚果"));
	}

	@Test
	public void twoAttributesFilterByBoth() {
		GoodsListActivity list = open(GoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
				.putExtra("filter", "{}"));
		View lv = list.findViewById(R.id.goods_listview);
		list.findViewById(R.id.title_category_btn).performClick();
		View props = list.findViewById(R.id.goods_fenlei_elv);
		tap(props, "产地");
		// Each attribute name opens its values, and one value is chosen for each attribute.
		tap(props, "山东");
		tap(props, "包装");
		tap(props, "散装");
		list.findViewById(R.id.fenlei_ok_btn).performClick();
		settle();
		String s = texts(lv);
		// only 红富士苹果 is both; 五常大米 is 山东 盒装, 赣南脐橙 安徽 散装
		assertTrue(s, s.contains("红富士苹果") && !s.contains("五常大米") && !s.contains("赣南脐橙") && !s.contains("每日坚果"));
	}

	@Test
	public void allGoodsComePageByPage() {
		MainActivity_c main = home();
		SearchActivity search = (SearchActivity) click(main, R.id.mainfragment_search_rl);
		GoodsListActivity list = (GoodsListActivity) click(search, R.id.title_search_btn);
		ListView lv = (ListView) list.findViewById(R.id.goods_listview);
		// The first page fills five rows of goods, two to a row; the two extra adapter rows are
		// not goods.
		assertEquals(5, lv.getCount() - 2);
		// The list is scrolled to the load-more row before it is tapped. The next page adds one
		// row with the last goods, after which the load-more text is gone.
		lv.setSelection(lv.getCount() - 2);
		tap(lv, "加载更多");
		assertEquals(6, lv.getCount() - 2);
		lv.setSelection(lv.getCount() - 2);
		settle();
		assertTrue(texts(lv).contains("进口香蕉"));
		assertFalse(texts(lv).contains("加载更多"));
	}

	@Test
	public void aDrawerFilterKeepsTheSearchedWordPageByPage() {
		// 10 goods fill 5 rows and the second page's 2 add one more, so 6 rows are expected.
		jhdjserver.Server.copyGoods("1", 11); // 12 apples: a page of 10 and a page of 2, 2 a row
		GoodsListActivity list = open(GoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
				.putExtra("filter", "{\"keywords\":\"苹果\"}"));
		ListView lv = (ListView) list.findViewById(R.id.goods_listview);
		list.findViewById(R.id.title_category_btn).performClick();
		// Confirming an empty drawer must keep the searched keyword, or the second page would hold
		// other goods.
		list.findViewById(R.id.fenlei_ok_btn).performClick();
		settle();
		lv.setSelection(lv.getCount() - 2);
		tap(lv, "加载更多");
		assertEquals(6, lv.getCount() - 2);
		list.findViewById(R.id.title_category_btn).performClick();
		// Cancelling the drawer reloads the list, and the keyword still limits it to apples.
		list.findViewById(R.id.fenlei_cancel_btn).performClick();
		settle();
		String s = texts(lv);
		assertTrue(s, s.contains("红富士苹果") && !s.contains("每日坚果"));
	}

	@Test
	public void aWordWithNoGoodsShowsTheEmptyList() {
		GoodsListActivity list = open(GoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
				.putExtra("filter", "{\"keywords\":\"苹果\"}"));
		assertTrue(texts(list.findViewById(R.id.goods_listview)).contains("红富士苹果"));
		type(list, R.id.title_search_et, "榴莲");
		list.findViewById(R.id.title_search_btn).performClick();
		settle();
		// A keyword with no goods swaps the list for the no-data view.
		assertEquals(View.VISIBLE, list.findViewById(R.id.goodslist_no_data_ll).getVisibility());
	}

	@Test
	public void aScannedBarcodeFindsItsGoods() {
		GoodsListActivity list = open(GoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
				.putExtra("filter", "{\"scaningCode\":\"6900000000066\"}"));
		String s = texts(list.findViewById(R.id.goods_listview));
		assertTrue(s, s.contains("五香瓜子") && !s.contains("每日坚果"));
	}

	@Test
	public void recommendedCategoryShowsItsGoods() {
		MainActivity_c main = home();
		tap(main.findViewById(R.id.mainfragment_goods_ListView), "粮油饮品");
		FeiLeiActivity feilei = (FeiLeiActivity) follow(main);
		String s = shown(feilei);
		assertTrue(s, s.contains("粮油饮品") && s.contains("五常大米") && s.contains("花生油") && s.contains("矿泉水") && s.contains("纯牛奶"));
		tap(feilei.findViewById(R.id.goods_listview), "花生油");
		Activity info = follow(feilei);
		assertTrue(info instanceof GoodsInfoActivity);
		// The goods tapped on this screen is passed to the detail as good_id 9.
		assertEquals("9", info.getIntent().getStringExtra("good_id"));
	}
}
