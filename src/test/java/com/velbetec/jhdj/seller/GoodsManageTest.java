/*
 * Tests the seller's goods list opened from the store tab. Per-row buttons toggle on sale and
 * recommended, a dialog changes the price, a category tree filters the list, and a title search
 * narrows it. Each change is awaited in the list rows, and a freshly opened list then checks that
 * the changes were kept. price() opens, fills and confirms a row's price dialog and hands the
 * dialog back.
 */
package com.velbetec.jhdj.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.velbetec.jhdj.main.BrowseTest.drag;
import static com.velbetec.jhdj.main.BrowseTest.order;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The seller manages goods: on sale, recommended, price, category filter, search. */
public class GoodsManageTest extends SellerTest {

	@Test
	public void sellerPutsOnSaleRecommendsRepricesFiltersAndSearches() {
		MainActivity_c main = storeTab();
		Activity goods = click(main, R.id.seller_goods_ll);
		ListView list = (ListView) goods.findViewById(R.id.goods_listview);
		// Rows are looked up by text after every action and never kept, since a refreshed list may
		// show a goods item in a different row view.
		assertTrue(texts(row(list, "可乐")).contains("￥3.00"));
		row(list, "可乐").findViewById(R.id.goods_show_btn).performClick();
		// Once on sale, the row swaps its show button for the not-show one.
		waitFor(() -> row(list, "可乐").findViewById(R.id.goods_not_show_btn).getVisibility() == View.VISIBLE);
		row(list, "可乐").findViewById(R.id.goods_recommend_btn).performClick();
		waitFor(() -> row(list, "可乐").findViewById(R.id.goods_not_recommend_btn).getVisibility() == View.VISIBLE);
		price(row(list, "可乐"), "3.5");
		// Right after the change the row shows the price as typed, ￥3.5; a reopened list formats
		// it as ￥3.50.
		waitFor(() -> texts(row(list, "可乐")).contains("￥3.5"));

		goods.findViewById(R.id.goodsmanagelist_filter_btn).performClick();
		ExpandableListView cats = (ExpandableListView) goods.findViewById(R.id.fenlei_elv);
		tap(cats, "零食");
		settle();
		// The pause after tapping 零食 lets the group expand, so that its child 坚果 is a shown row
		// that tap() can find.
		tap(cats, "坚果");
		waitFor(() -> texts(list).contains("每日坚果"));
		assertTrue(texts(list).contains("五香瓜子"));
		// Only 零食 → 坚果 goods remain, so 可乐 must be gone.
		assertFalse(texts(list).contains("可乐"));

		Activity goods2 = click(main, R.id.seller_goods_ll);
		ListView again = (ListView) goods2.findViewById(R.id.goods_listview);
		View cola = row(again, "可乐");
		assertTrue(texts(cola).contains("￥3.50"));
		assertEquals(View.VISIBLE, cola.findViewById(R.id.goods_not_show_btn).getVisibility());
		assertEquals(View.VISIBLE, cola.findViewById(R.id.goods_not_recommend_btn).getVisibility());

		((EditText) goods2.findViewById(R.id.title_search_et)).setText("坚果");
		// The search runs on the second list screen, whose list is read through the again
		// reference.
		goods2.findViewById(R.id.title_search_btn).performClick();
		settle();
		String s = texts(again);
		assertTrue(s, s.contains("每日坚果") && !s.contains("可乐"));
	}

	@Test
	public void emptyOrZeroPriceIsRefused() {
		ListView list = (ListView) click(storeTab(), R.id.seller_goods_ll).findViewById(R.id.goods_listview);
		Dialog dialog = price(row(list, "可乐"), "");
		// An empty price is refused at once with no wait: a toast asks for the price and the
		// dialog stays open.
		assertEquals("请输入新价格：", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		price(row(list, "可乐"), "0");
		// Zero is refused asynchronously, hence the wait, and the row keeps its old ￥3.00.
		waitFor(() -> "价格必须大于0".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(row(list, "可乐")).contains("￥3.00"));
	}

	@Test
	public void aRefreshKeepsThePriceOrder() {
		Activity goods = click(storeTab(), R.id.seller_goods_ll);
		ListView list = (ListView) goods.findViewById(R.id.goods_listview);
		goods.findViewById(R.id.goodsmanagelist_latestsort_btn).performClick();
		settle();
		// dearest first: 花生油 139, then 五常大米 59 (newest first would start with 可乐)
		order(list, "花生油", "五常大米");
		// After the drag reloads the list, the chosen price sort must still hold and must not fall
		// back to the default order.
		drag(list, false);
		order(list, "花生油", "五常大米");
	}

	/** Opens the row's price dialog, types the price and confirms. */
	private static Dialog price(View row, String price) {
		row.findViewById(R.id.goods_price_btn).performClick();
		// The price dialog is the latest dialog; its EditText and yes button are found inside it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.price_dialog_et)).setText(price);
		dialog.findViewById(R.id.price_yes).performClick();
		// The dialog is returned so that a caller can check whether it stayed open.
		return dialog;
	}
}
