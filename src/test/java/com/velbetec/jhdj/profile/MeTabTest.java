/*
 * Checks the 我的 tab for a logged-in buyer: name, points, a one-line rank, counts and badges, and
 * the apply-for-shop row. It also checks that the tv_daifahuo shortcut opens the order list on its
 * matching tab holding one order. A logged-out test checks the unlogged head row and that the same
 * shortcut starts LoginActivity with login_type 1.
 */
package com.velbetec.jhdj.profile;

import static com.velbetec.jhdj.profile.LoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The 我的 tab with the user's counts and badges from /user/userinfo, and its order shortcuts. */
public class MeTabTest extends BuyerTest {

	/** Texts measured as a device measures them, so that the head shows whether the rank fits. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void showsCountsAndBadgesAndShortcutOpensOrderTab() {
		MainActivity_c main = me();
		assertEquals("张小明", text(main, R.id.profile_name_tv));
		assertEquals("当前积分：1200", text(main, R.id.profile_integral_tv));
		// Under native graphics the rank text is really measured, so getLineCount returns 1 only
		// when the rank fits on one line.
		assertEquals("rank on one line", 1, ((TextView) main.findViewById(R.id.profile_integralcontent_tv)).getLineCount());
		// No goods are collected in this test, so the follow count reads 0.
		assertEquals("0", text(main, R.id.profilefragments_followgoods_num_tv));
		assertEquals("1", text(main, R.id.profile_pendingpaymentnum_tv));
		assertEquals("1", text(main, R.id.tv_daifahuo_num_tv));
		assertEquals("1", text(main, R.id.tv_daishouhuo_num_tv));
		// The last order slot shows no badge and is labelled 退款/售后.
		assertFalse(visible(main.findViewById(R.id.tv_yiwancheng_num_tv)));
		assertEquals("退款/售后", text(main, R.id.tv_yiwancheng));
		assertTrue(visible(main.findViewById(R.id.my_applyashop_ll)));

		Activity orders = click(main, R.id.tv_daifahuo);
		assertTrue(((RadioButton) orders.findViewById(R.id.order_type2_rbt)).isChecked());
		// PullToRefreshListView wraps a ListView. Its header and footer views are subtracted from
		// the adapter count so that only order rows are counted.
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.order_listview)).getRefreshableView();
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void loggedOutShortcutOpensLogin() {
		MainActivity_c main = open(MainActivity_c.class);
		main.mTabHost.getTabWidget().getChildTabViewAt(3).performClick();
		settle();
		assertTrue(visible(main.findViewById(R.id.profile_unlogin_head_ll)));
		assertFalse(visible(main.findViewById(R.id.profile_pendingpaymentnum_tv)));
		main.findViewById(R.id.tv_daifahuo).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The login intent must carry login_type 1; getIntExtra would return the default 0 if the
		// extra were missing.
		assertEquals(1, next.getIntExtra("login_type", 0));
	}
}
