/*
 * Drives three share flows in one test: the goods page menu, the shop page menu and the 我的 share
 * entry each open a share board. board() picks a platform by its position on that board and
 * returns the message of the platform page that follows, after checking that page's title.
 * answer() then presses a button on that page, and the app's reaction is read from the toasts.
 */
package com.velbetec.jhdj.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing goods, a shop or the app through the share stand-in's board and platform page. */
public class ShareTest extends BuyerTest {

	@Test
	public void shareGoodsShopAndApp() {
		Activity goods = open(GoodsInfoActivity.class, CollectionTest.goods("5"));
		CollectionTest.menu(goods, R.id.goodsinfoactivity_title_more_iv);
		CollectionTest.pick(R.id.popup_menu_shop_share);
		assertEquals("每日坚果\n每日坚果\nhttp://127.0.0.1:8088/share?act=sharecallback&goods_id=5\nhttp://127.0.0.1:8088/img/goods_5a.png",
				board(0, "分享到微信"));
		// A positive answer must end in a success toast that names the platform picked at position
		// 0.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());

		Activity shop = open(ShopInfoActivity.class, CollectionTest.shop());
		CollectionTest.menu(shop, R.id.shopinfo_title_more_iv);
		CollectionTest.pick(R.id.popup_menu_shop_share);
		assertEquals("好邻居便利店\n好邻居便利店\nhttp://127.0.0.1:8088/share?act=sharecallback&store_id=1\nhttp://127.0.0.1:8088/img/store_1.png",
				board(3, "分享到QQ"));
		// 取消分享：应用不提示
		int toasts = ShadowToast.shownToastCount();
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Counts are compared instead of the latest text, because the goods share's success toast
		// is still the latest one and would hide a missing toast.
		assertEquals(toasts, ShadowToast.shownToastCount());

		Activity main = me();
		tap(main, R.id.my_share_ll);
		// The app share has no picture line, so its message ends with the bare share link.
		assertEquals("jhdj\n本地好物，送货到家，快来看看吧！\nhttp://127.0.0.1:8088/share?act=", board(2, "分享到新浪微博"));
		// The app share page uses the app's ic_logo drawable as its dialog icon.
		assertEquals(R.drawable.ic_logo, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getIconId());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("SINA 分享成功啦", ShadowToast.getTextOfLatestToast());
	}

	/** Picks a platform on the share board; returns what the platform's share page shows. */
	private static String board(int platform, String page) {
		// Board items are clicked by index (0, 3 and 2 in the test), so reordering the board's
		// platforms changes which page opens.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(platform);
		// settle() lets the click open the platform page before getLatestAlertDialog() is read
		// again; until then the board is still the latest dialog.
		settle();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(page, shadowOf(shown).getTitle().toString());
		return shadowOf(shown).getMessage().toString();
	}

	/**
	 * Acts on whichever alert dialog is latest, so it must follow board() with no other dialog
	 * opened in between.
	 */
	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		settle();
	}
}
