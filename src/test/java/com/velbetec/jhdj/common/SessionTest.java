/*
 * Checks how the app handles a restarted server. With every session gone, a request from the order
 * list closes it, returns home and stores a new JSESSIONID. The next try asks for login and keeps
 * that stored cookie unchanged.
 */
package com.velbetec.jhdj.common;

import static com.velbetec.jhdj.profile.BuyerTest.back;
import static com.velbetec.jhdj.profile.BuyerTest.me;
import static com.velbetec.jhdj.profile.BuyerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.velbetec.jhdj.AppTest;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

/** The server's invalid-session answer goes home with a new session, its go-to-login answer opens the login. */
public class SessionTest extends AppTest {

	@Test
	public void expiredSessionGoesHomeThenLoginIsAskedFor() {
		MainActivity_c main = me();
		Activity orders = click(main, R.id.profile_my_order_ll);
		// 服务器重启：会话都已失效
		jhdjserver.Server.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.app_url)).getPort());
		tap(orders, R.id.order_type1_rbt);
		assertTrue(orders.isFinishing());
		assertEquals("首页", main.mTabHost.getCurrentTabTag());
		String session = JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "");
		// A non-empty JSESSIONID shows the invalid-session answer brought a new session.
		assertTrue(session.length() > 0);

		// Tab 3 is selected before back so that profile_my_order_ll can be clicked again.
		main.mTabHost.setCurrentTab(3);
		back(main);
		Activity again = click(main, R.id.profile_my_order_ll);
		assertTrue(again.isFinishing());
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		// The login state is cleared, yet the JSESSIONID saved after the restart is left as it
		// was.
		assertEquals("", JhdjApp.getUserInfo().sessionid);
		assertEquals(session, JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
	}
}
