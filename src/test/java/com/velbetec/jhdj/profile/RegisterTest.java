/*
 * Drives registration and password recovery from the login screen against the test server. The sms
 * helper captures System.out while a send action runs, so a code or new password that the server
 * prints can be read back and typed into the form. The tests cover a wrong code, a mistyped or
 * already registered number and an unknown user on recovery. Afterwards they log in with the new
 * credentials.
 */
package com.velbetec.jhdj.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Registering with a phone number and SMS code, and recovering the password, from the login screen. */
public class RegisterTest extends BuyerTest {

	@Test
	public void registerWithSmsCodeThenLogIn() {
		Activity reg = click(open(LoginActivity.class), R.id.title_right_ll);
		Activity agreement = click(reg, R.id.register_agreement_ll);
		assertEquals("注册协议", ((TextView) agreement.findViewById(R.id.title_title_tv)).getText().toString());
		assertTrue(shown(agreement).contains("用户注册协议"));

		type(reg, R.id.phone_et, "13700000009");
		// The code is read from the server's printed text. After it is sent, the button must turn
		// unclickable.
		String code = sms(() -> reg.findViewById(R.id.yanzhm_get_btn).performClick(), "验证码是 (\\d+)");
		waitFor(() -> !reg.findViewById(R.id.yanzhm_get_btn).isClickable());
		type(reg, R.id.password_et, "abc123");
		type(reg, R.id.confirm_password_et, "abc123");
		// Appending 0 makes the code one digit too long (123456 becomes 1234560), which must be
		// refused with 验证码错误.
		type(reg, R.id.yanzhm_et, code + "0");
		reg.findViewById(R.id.register_btn).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reg.isFinishing());

		type(reg, R.id.yanzhm_et, code);
		reg.findViewById(R.id.register_btn).performClick();
		waitFor(reg::isFinishing);
		assertEquals("注册成功，请登录！", ShadowToast.getTextOfLatestToast());
		login("13700000009", "abc123");
		assertEquals("13700000009", JhdjApp.getUserInfo().phone);
	}

	@Test
	public void codeIsNotSentForAMistypedOrRegisteredNumber() {
		Activity reg = click(open(LoginActivity.class), R.id.title_right_ll);
		// Ten digits, one short of a phone number, is refused at once: the toast is checked
		// without waiting for the server.
		type(reg, R.id.phone_et, "1380000000");
		reg.findViewById(R.id.yanzhm_get_btn).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.phone_et, "13800000001");
		reg.findViewById(R.id.yanzhm_get_btn).performClick();
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// After this refusal the button stays clickable, unlike after a code has been sent.
		assertTrue(reg.findViewById(R.id.yanzhm_get_btn).isClickable());
	}

	@Test
	public void recoverPasswordBySmsThenLogInWithIt() {
		Activity find = click(open(LoginActivity.class), R.id.find_password_tv);
		type(find, R.id.find_phone_et, "13700000000");
		find.findViewById(R.id.find_btn).performClick();
		waitFor(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));

		type(find, R.id.find_phone_et, "13800000001");
		// The new password is taken from the printed text and then used to log in.
		String pwd = sms(() -> find.findViewById(R.id.find_btn).performClick(), "新密码是 (\\d+)");
		waitFor(find::isFinishing);
		assertEquals("已发送短信通知，请注意查收", ShadowToast.getTextOfLatestToast());
		login("13800000001", pwd);
		assertEquals("张小明", JhdjApp.getUserInfo().name);
	}

	/** Does send and returns what the server's SMS says, read from its console as a phone would show it. */
	static String sms(Runnable send, String regex) {
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// Autoflush pushes each printed line into the buffer at once, so the poll below can see
		// the message.
		System.setOut(new PrintStream(console, true));
		Matcher m;
		try {
			send.run();
			// Polls until the pattern appears in the captured output. A fresh matcher is then made
			// over the full capture for reading group 1.
			waitFor(() -> Pattern.compile(regex).matcher(console.toString()).find());
			m = Pattern.compile(regex).matcher(console.toString());
		} finally {
			// System.out is restored even when send or the wait throws, so later output does not
			// keep going to the buffer.
			System.setOut(out);
		}
		// find must run before group. It succeeds because the poll above only ended once the text
		// matched.
		m.find();
		return m.group(1);
	}
}
