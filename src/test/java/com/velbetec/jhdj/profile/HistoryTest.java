package com.velbetec.jhdj.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.wxapi.db.LiulanguoManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Goods seen on their pages are kept in the local database and listed under 我的 → 浏览历史. */
public class HistoryTest extends BuyerTest {

	/** The app keeps one LiulanguoManager per process, opened on the first test's files: start each test on its own. */
	@Before
	public void freshHistory() throws Exception {
		Field manager = LiulanguoManager.class.getDeclaredField("viewedManager");
		manager.setAccessible(true);
		manager.set(null, null);
	}

	@Test
	public void seenGoodsListedOpenedAndCleared() {
		login("13800000001", "123456");
		see("5");
		see("1");
		see("5");
		MainActivity_c main = me();
		assertEquals("2", ((TextView) main.findViewById(R.id.profilefragments_browsehistory_num_tv)).getText().toString());
		Activity history = click(main, R.id.profilefragments_browsehistory_ll);
		// 按第一次看到的先后列出（查询和适配器都不排序）
		shows(history, "每日坚果\n好邻居便利店\n￥29.90\n红富士苹果\n鲜果园水果店\n￥6.80");

		ListView lv = (ListView) history.findViewById(R.id.list_liulanguo);
		row(lv, "红富士苹果");
		assertEquals("1", follow(history).getIntent().getStringExtra("good_id"));

		history.findViewById(R.id.title_menu_btn).performClick();
		assertEquals("清空完毕", ShadowToast.getTextOfLatestToast());
		assertEquals(0, lv.getAdapter().getCount());
		assertTrue(visible(history.findViewById(R.id.no_data_ll)));
		back(main);
		assertEquals("0", ((TextView) main.findViewById(R.id.profilefragments_browsehistory_num_tv)).getText().toString());
	}

	/** 未登录时看过的商品记在 -1 名下：登录后自己没有记录时列出它们 */
	@Test
	public void goodsSeenLoggedOutShowAfterLoginWhenUserHasNone() {
		see("8");
		login("13800000001", "123456");
		Activity history = open(com.velbetec.jhdj.profile.ui.activity.LiulanguoActivity.class);
		shows(history, "五常大米");
		assertFalse(shown(history).contains("每日坚果"));
	}

	/** Opens a goods page as its callers do (extra good_id) and waits for it to load. */
	private static void see(String goodsId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class).putExtra("good_id", goodsId);
		open(GoodsInfoActivity.class, i).finish();
	}
}
