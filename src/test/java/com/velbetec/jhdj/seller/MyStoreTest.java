/*
 * Checks the seller's store dashboard counts and its chat entry, and checks that a buyer's main
 * screen hides the store tab.
 */
package com.velbetec.jhdj.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;

import org.junit.Test;

/** The store dashboard (the main screen's store tab for a seller). */
public class MyStoreTest extends SellerTest {

	@Test
	public void sellerSeesStoreCountsAndChats() {
		MainActivity_c main = storeTab();
		assertEquals("好邻居便利店", text(main, R.id.tv_mystorename));
		assertEquals("李店长", text(main, R.id.tv_dianpu));
		assertEquals("1", text(main, R.id.tv_daifahuo));
		assertEquals("1", text(main, R.id.tv_daiyanzheng));
		assertEquals("0", text(main, R.id.tv_tuihuozhong));
		assertEquals("￥0.00", text(main, R.id.tv_daijiesuan));
		// The chat screen, with no conversations, shows 暂无会话.
		assertTrue(shown(click(main, R.id.mystore_char_ll)).contains("暂无会话"));
	}

	@Test
	public void buyerHasNoStoreTab() {
		login("13800000001", "123456");
		MainActivity_c main = start();
		// Index 4 is the tab storeTab() opens for a seller; for a buyer that tab's view is GONE,
		// not just invisible.
		assertEquals(View.GONE, main.mTabHost.getTabWidget().getChildTabViewAt(4).getVisibility());
	}
}
