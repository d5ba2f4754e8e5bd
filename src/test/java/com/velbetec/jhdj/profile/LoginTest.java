/*
 * Covers login from the 我的 tab, a wrong or empty password, automatic re-login of a stored seller,
 * and WeChat and QQ third-party login. The third-party tests nest result calls. The login screen
 * starts a third-party screen for a result, and that screen may start a bind screen for a result.
 * Each result is handed back in turn, innermost first. The text helper reads a view's text, and
 * chatUser reads EMClient's private currentUser field by reflection to see which chat account is
 * signed in.
 */
package com.velbetec.jhdj.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.model.domain.EMUserInfo;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Logging in from the 我的 tab, again at start, and through a third-party account. */
public class LoginTest extends BuyerTest {

	/**
	 * Buyer and seller phone numbers, also used by SettingTest to log in as the seller.
	 */
	static final String BUYER = "13800000001", SELLER = "13900000002";

	@Test
	public void logInFromMeTabShowsUserAndLogsIntoChat() throws Exception {
		MainActivity_c main = open(MainActivity_c.class);
		// Tab index 3 is the 我的 tab, as BuyerTest.me also opens it. No login is done first, so the
		// tab shows its logged-out head row.
		main.mTabHost.getTabWidget().getChildTabViewAt(3).performClick();
		settle();
		Activity login = click(main, R.id.profile_unlogin_head_ll);
		type(login, R.id.username_et, BUYER);
		type(login, R.id.password_et, "123456");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
		settle();
		// Logging in also signs the chat client in with the buyer's chat account.
		assertEquals("jhdj_buyer_1", chatUser());
		// The tab is read only after back resumes the main screen, because the login happened on
		// another screen.
		back(main);
		assertEquals("张小明", text(main, R.id.profile_name_tv));
		assertEquals("银牌会员", text(main, R.id.profile_integralcontent_tv));
		// The logged-out head row is gone once a user is shown.
		assertEquals(View.GONE, main.findViewById(R.id.profile_unlogin_head_ll).getVisibility());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndEmptyPasswordDisablesLogin() {
		Activity login = open(LoginActivity.class);
		type(login, R.id.username_et, BUYER);
		type(login, R.id.password_et, "111111");
		login.findViewById(R.id.login_btn).performClick();
		// The toast carries the server's message. After the failed attempt the session id is still
		// empty.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertEquals("", JhdjApp.getUserInfo().sessionid);

		type(login, R.id.password_et, "");
		// With an empty password the login button turns unclickable rather than showing a toast.
		assertFalse(login.findViewById(R.id.login_btn).isClickable());
	}

	@Test
	public void storedSellerIsLoggedInAgainAtStart() {
		// A stored user with a password but an empty session id is what the main screen is
		// expected to log in again when it opens.
		User stored = new User();
		stored.userName = SELLER;
		stored.password = "654321";
		stored.sessionid = "";
		JhdjApp.getAPP().getAppConfig().setConfig(stored);
		MainActivity_c main = open(MainActivity_c.class);
		waitFor(() -> !JhdjApp.getUserInfo().sessionid.isEmpty());
		assertEquals("李店长", JhdjApp.getUserInfo().name);
		// The tab at index 4 becomes visible only once the seller account is logged in.
		assertEquals(View.VISIBLE, main.mTabHost.getTabWidget().getChildTabViewAt(4).getVisibility());
	}

	@Test
	public void weChatAccountIsBoundToExistingAccountThenLogsInDirectly() {
		Activity login = open(LoginActivity.class);
		login.findViewById(R.id.login_wechar_ll).performClick();
		settle();
		// The outer result opens the third-party screen that the login screen started, and the
		// inner one opens the bind screen that it started. The bind result therefore reaches the
		// third-party screen before that screen's own result reaches the login screen.
		result(login, three -> {
			assertEquals("微信用户小李", text(three, R.id.three_name_iv));
			three.findViewById(R.id.three_nowbind_btn).performClick();
			result(three, bind -> {
				type(bind, R.id.username_et, BUYER);
				type(bind, R.id.password_et, "123456");
				bind.findViewById(R.id.login_btn).performClick();
				waitFor(bind::isFinishing);
			});
		});
		// Binding to the existing account finishes the login screen and logs in as that buyer.
		assertTrue(login.isFinishing());
		assertEquals("张小明", JhdjApp.getUserInfo().name);

		Activity again = open(LoginActivity.class);
		again.findViewById(R.id.login_wechar_ll).performClick();
		// Once the WeChat account is bound, the same tap logs in directly and no third-party
		// screen is started.
		waitFor(again::isFinishing);
		settle();
		assertEquals("jhdj_buyer_1", JhdjApp.getAPP().getAppConfig().getConfig(EMUserInfo.class).getEm_username());

		// with a bound account, a wrong password points to the third-party login
		Activity wrong = open(LoginActivity.class);
		type(wrong, R.id.password_et, "111111");
		wrong.findViewById(R.id.login_btn).performClick();
		waitFor(() -> "用户名或密码错误，您可选择第三方快速登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void qqAccountFastRegistersAndLogsIn() {
		Activity login = open(LoginActivity.class);
		login.findViewById(R.id.login_qq_ll).performClick();
		settle();
		result(login, three -> {
			// Fast register creates a new account instead of binding an existing one. The new
			// account's user name is checked below.
			three.findViewById(R.id.three_fastregister_btn).performClick();
			waitFor(three::isFinishing);
		});
		waitFor(login::isFinishing);
		assertEquals("qq_qq_openid_0001", JhdjApp.getUserInfo().userName);
		assertFalse(JhdjApp.getUserInfo().sessionid.isEmpty());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The account the chat stand-in is signed in with. */
	static Object chatUser() throws Exception {
		// A null value here means no chat user is signed in, which SettingTest checks after
		// logout.
		Field f = EMClient.class.getDeclaredField("currentUser");
		f.setAccessible(true);
		return f.get(EMClient.getInstance());
	}
}
