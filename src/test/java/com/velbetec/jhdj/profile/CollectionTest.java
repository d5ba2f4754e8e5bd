/*
 * Exercises favouriting goods, group-buy goods and a shop, then reading the favourites back from
 * the 我的 tab's follow list. The main test collects goods 5 and shop 1 through the menu and pick
 * helpers and checks the goods count and the list. It then opens and swipe-deletes the goods row,
 * uncollects the shop from its own page and checks the list after back. The goods and shop helpers
 * build the intents the pages are opened with. menu must run before pick, because pick reads
 * whichever popup window was shown last.
 */
package com.velbetec.jhdj.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.goods.ui.activity.GroupBuyGoodsInfoActivity;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Favourite goods and shops from their pages' 更多 menu, listed under 我的 → 关注, removed again. */
public class CollectionTest extends BuyerTest {

	@Test
	public void collectGoodsAndShopListAndRemove() {
		login("13800000001", "123456");
		Activity goods = open(GoodsInfoActivity.class, goods("5"));
		// Before collecting, the menu row reads 收藏. The same row reads 已收藏 once the item is
		// collected (checked later for the shop), so the label follows the server's state each
		// time the menu opens.
		assertEquals("收藏", menu(goods, R.id.goodsinfoactivity_title_more_iv));
		pick(R.id.popup_menu_shop_collection);
		assertEquals("商品收藏成功", ShadowToast.getTextOfLatestToast());
		Activity shop = open(ShopInfoActivity.class, shop());
		menu(shop, R.id.shopinfo_title_more_iv);
		pick(R.id.popup_menu_shop_collection);
		assertEquals("商铺收藏成功", ShadowToast.getTextOfLatestToast());

		MainActivity_c main = me();
		// Only the one goods item collected above is counted here. The collected shop is checked
		// on the list's second tab instead.
		assertEquals("1", ((TextView) main.findViewById(R.id.profilefragments_followgoods_num_tv)).getText().toString());
		Activity list = click(main, R.id.profilefragments_followgoods_ll);
		shows(list, "我的关注", "每日坚果");
		row((ListView) list.findViewById(R.id.collectiongoods_listview), "每日坚果");
		// Tapping the row opens the goods page with the same good_id that was collected.
		assertEquals("5", follow(list).getIntent().getStringExtra("good_id"));
		// swipeDelete walks the list's attached child rows, so it acts on the list screen still
		// held here after the goods page was opened from it.
		swipeDelete((ListView) list.findViewById(R.id.collectiongoods_listview), "每日坚果");
		assertFalse(shown(list).contains("每日坚果"));

		((TabWidget) list.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
		settle();
		// Tab index 1, clicked just above, lists the collected shops.
		shows(list, "好邻居便利店");
		// 店铺页的菜单按服务器的状态显示"已收藏"，再点一次取消
		shop = open(ShopInfoActivity.class, shop());
		assertEquals("已收藏", menu(shop, R.id.shopinfo_title_more_iv));
		pick(R.id.popup_menu_shop_collection);
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		// back pauses and resumes the list. The assertion after it needs that resume to reload the
		// list without the uncollected shop.
		back(list);
		assertFalse(shown(list).contains("好邻居便利店"));
	}

	/** 团购详情的收藏：商品列在我的关注里 */
	@Test
	public void collectGroupBuyGoods() {
		login("13800000001", "123456");
		Activity info = open(GroupBuyGoodsInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupBuyGoodsInfoActivity.class)
				.putExtra("good_id", "1").putExtra("group_id", "1"));
		// The group-buy page uses its own collect button rather than the 更多 menu, yet the goods
		// still appears in the same follow list.
		tap(info, R.id.collected_ib);
		assertEquals("商品收藏成功", ShadowToast.getTextOfLatestToast());
		shows(click(me(), R.id.profilefragments_followgoods_ll), "红富士苹果");
	}

	/** 未登录时收藏：打开登录页，不发请求 */
	@Test
	public void collectingLoggedOutOpensLogin() {
		Activity goods = open(GoodsInfoActivity.class, goods("5"));
		menu(goods, R.id.goodsinfoactivity_title_more_iv);
		pick(R.id.popup_menu_shop_collection);
		// No login was done, so picking the collect item must start LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * good_id is put as a String extra, the form in which GoodsInfoActivity is opened throughout
	 * these tests.
	 */
	static Intent goods(String id) {
		return new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class).putExtra("good_id", id);
	}

	/**
	 * Always shop 1. Both CollectionTest and ChatTest use this intent, so their shop checks all
	 * refer to the same shop.
	 */
	static Intent shop() {
		return new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class).putExtra("shop_id", "1");
	}

	/** Opens the page's 更多 menu; returns what its collect row says. */
	static String menu(Activity page, int more) {
		tap(page, more);
		// Robolectric records popups shown through the application, so the latest popup window is
		// the one this tap opened. A tap that opens no popup would leave an earlier popup, or
		// none, here.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		return ((TextView) menu.findViewById(R.id.popup_menu_shop_collection_tv)).getText().toString();
	}

	static void pick(int item) {
		// Reads the same latest popup, so it has to come after menu. settle runs after the click,
		// before callers read the resulting toast.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		settle();
	}
}
