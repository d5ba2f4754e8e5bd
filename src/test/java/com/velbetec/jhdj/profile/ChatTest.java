/*
 * Checks where the contact-seller buttons on a goods page and a shop page lead. When logged in,
 * each tap is followed to the next screen, whose title and jhdjCharUser extra are checked. When
 * logged out, the test checks only that LoginActivity is started.
 */
package com.velbetec.jhdj.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.hyphenate.chatuidemo.domain.JhdjCharUser;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;

import org.junit.Test;

/** 联系商家 on a goods or shop page asks /user/eminfo/ for the seller's chat account, then opens the chat. */
public class ChatTest extends BuyerTest {

	@Test
	public void contactSellerFromGoodsAndShopPages() {
		login("13800000001", "123456");
		Activity goods = open(GoodsInfoActivity.class, CollectionTest.goods("5"));
		tap(goods, R.id.goodsinfoactivity_title_contactseller_iv);
		// follow(goods) gives the screen the tap started. Goods 5 and shop 1 are checked against
		// the same heading, so both must belong to the same seller in the server's data.
		Activity chat = follow(goods);
		shows(chat, "与 好邻居便利店 的会话\n(jhdj_seller_2)");
		// The chat intent carries the logged-in buyer's own name under fromChatUserJhdjName, not
		// the seller's.
		JhdjCharUser with = (JhdjCharUser) chat.getIntent().getSerializableExtra("jhdjCharUser");
		assertEquals("张小明", with.getFromChatUserJhdjName());

		Activity shop = open(ShopInfoActivity.class, CollectionTest.shop());
		tap(shop, R.id.shopinfo_title_contactseller_iv);
		shows(follow(shop), "与 好邻居便利店 的会话\n(jhdj_seller_2)");
	}

	/** 未登录时联系商家：打开登录页 */
	@Test
	public void contactSellerLoggedOutOpensLogin() {
		// No login call is made, so the test runs logged out and the tap must start LoginActivity
		// directly.
		Activity shop = open(ShopInfoActivity.class, CollectionTest.shop());
		tap(shop, R.id.shopinfo_title_contactseller_iv);
		assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
	}
}
