/*
 * Checks the settings reached from the 我的 tab: the update-check toast, logout of a seller, and the
 * agreement and help pages. Logout must clear the session id, sign the chat client out, hide the
 * store tab, start the login screen and reset the 我的 head. Opening UserActivity afterwards shows
 * that the server no longer accepts the session. The page helper fetches the URL that a WebView
 * last loaded and returns the server's HTML as text.
 */
package com.velbetec.jhdj.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;
import com.velbetec.jhdj.profile.ui.activity.SettingActivity;
import com.velbetec.jhdj.profile.ui.activity.UserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Settings (update check, log out) and the agreement and help pages, from the 我的 tab. */
public class SettingTest extends BuyerTest {

	@Test
	public void updateCheckThenLogOutEndsSessionChatAndStoreTab() throws Exception {
		// Logging in as the seller lets the test check the store tab and the seller's chat account
		// before logout.
		login(LoginTest.SELLER, "654321");
		MainActivity_c main = open(MainActivity_c.class);
		main.mTabHost.getTabWidget().getChildTabViewAt(3).performClick();
		settle();
		// The tab view is kept so its visibility can be checked again after logout.
		View storeTab = main.mTabHost.getTabWidget().getChildTabViewAt(4);
		assertTrue(visible(storeTab));
		assertEquals("jhdj_seller_2", LoginTest.chatUser());

		// On the 我的 tab, the title bar's back area opens the settings screen.
		Activity setting = click(main, R.id.title_back_ll);
		setting.findViewById(R.id.version_ll).performClick();
		settle();
		assertEquals("当前版本为最新版本！", ShadowToast.getTextOfLatestToast());
		setting.findViewById(R.id.logout_btn).performClick();
		waitFor(setting::isFinishing);
		assertEquals("", JhdjApp.getUserInfo().sessionid);
		assertNull(LoginTest.chatUser());
		assertFalse(visible(storeTab));
		// follow(setting) gives the screen that logout started, which must be the login screen.
		assertEquals(LoginActivity.class, follow(setting).getClass());
		// back resumes the main screen so the 我的 head can show the logged-out row.
		back(main);
		assertTrue(visible(main.findViewById(R.id.profile_unlogin_head_ll)));
		// the server has ended the session too
		open(UserActivity.class);
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutSettingsHideLogoutAndAskToLogIn() {
		Activity setting = open(SettingActivity.class);
		// When logged out, the logout row is hidden and changing the password starts LoginActivity
		// instead.
		assertFalse(visible(setting.findViewById(R.id.logout_ll)));
		setting.findViewById(R.id.change_password_ll).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void agreementAndHelpPagesShowTheServersPages() throws Exception {
		Activity setting = click(me(), R.id.title_back_ll);
		Activity agreement = click(setting, R.id.license_ll);
		assertTrue(shown(agreement).contains("用户协议"));
		// The title is checked through the screen's views. The page body is checked by fetching
		// the URL that the WebView loaded.
		assertTrue(page(agreement, R.id.register_agreement_wv).contains("<h2>用户注册协议</h2>"));
		Activity help = click(setting, R.id.help_ll);
		assertTrue(shown(help).contains("帮助中心"));
		assertTrue(page(help, R.id.help_wv).contains("如何下单？"));
	}

	/** The page the screen's WebView loaded, as the server sent it. */
	static String page(Activity a, int id) throws Exception {
		// Robolectric's WebView shadow records the last URL passed to it, which is the address the
		// screen asked for. try-with-resources closes the stream after it has been read.
		String url = shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
