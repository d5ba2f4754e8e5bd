/*
 * Tests the personal-info, password and e-mail screens reached from the settings screen, which
 * opens through title_back_ll on 我的. Each edit is saved and the test waits for the screen to
 * finish. The screen is then reopened from the same settings activity, so the values shown come
 * back from a fresh load. pixel() reduces an avatar to a pure colour so that a lossy picture can
 * still be compared, and native graphics mode gives the bitmaps real pixels.
 */
package com.velbetec.jhdj.profile;

import static com.velbetec.jhdj.profile.LoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Editing the personal information, changing the password and the e-mail, from 我的 → 设置. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest extends BuyerTest {

	@Test
	public void editNameGenderBirthdayAndAvatarThenSeeThemAgain() throws Exception {
		Activity setting = click(me(), R.id.title_back_ll);
		Activity user = click(setting, R.id.account_ll);
		assertEquals("张小明", text(user, R.id.real_name_et));
		assertEquals("男", text(user, R.id.gender_et));
		assertEquals("1990-05-01", text(user, R.id.birthday_et));

		type(user, R.id.real_name_et, "张晓明");
		user.findViewById(R.id.gender_et).performClick();
		// The gender choices are in a popup list, reached through the application's latest popup
		// window and not through the activity.
		row((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.search_pop_listview), "女");
		user.findViewById(R.id.birthday_et).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based: 6 is July. The field then shows 1991-7-15 with no zero
		// padding, unlike the first value 1990-05-01.
		date.updateDate(1991, 6, 15);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("1991-7-15", text(user, R.id.birthday_et));
		user.findViewById(R.id.user_head_iv).performClick();
		Intent pick = shadowOf(user).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The picker's result is fed back by hand as a file Uri for a red picture written to the
		// cache directory.
		shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(new File(user.getCacheDir(), "red.jpg"), Color.RED))));
		user.findViewById(R.id.save_btn).performClick();
		// Saving is asynchronous; the screen finishes only once the save has come back.
		waitFor(user::isFinishing);
		assertEquals("个人信息修改成功！", ShadowToast.getTextOfLatestToast());

		// Reopening from the kept settings screen loads the values again, so they cannot come from
		// the edited screen.
		Activity again = click(setting, R.id.account_ll);
		assertEquals("张晓明", text(again, R.id.real_name_et));
		assertEquals("女", text(again, R.id.gender_et));
		assertEquals("1991-7-15", text(again, R.id.birthday_et));
		ImageView head = (ImageView) again.findViewById(R.id.user_head_iv);
		// The avatar loads asynchronously, so the test polls until the centre pixel rounds to red.
		waitFor(() -> pixel(head.getDrawable()) == Color.RED);
	}

	@Test
	public void portraitFromCamera() throws Exception {
		Activity setting = click(me(), R.id.title_back_ll);
		Activity user = click(setting, R.id.account_ll);
		user.findViewById(R.id.user_head_camera).performClick();
		// Blue lets the later check tell this picture apart from the red avatar set by the other
		// test.
		camera(user, Color.BLUE);
		user.findViewById(R.id.save_btn).performClick();
		waitFor(user::isFinishing);
		ImageView head = (ImageView) click(setting, R.id.account_ll).findViewById(R.id.user_head_iv);
		waitFor(() -> pixel(head.getDrawable()) == Color.BLUE);
	}

	@Test
	public void changePasswordAndEmail() {
		Activity setting = click(me(), R.id.title_back_ll);
		Activity pwd = click(setting, R.id.change_password_ll);
		type(pwd, R.id.password_orig_et, "000000");
		type(pwd, R.id.password_new_et, "abc123");
		type(pwd, R.id.password_confirm_et, "abc123");
		pwd.findViewById(R.id.password_save_btn).performClick();
		// A wrong original password keeps the screen open with a toast. Only the original field is
		// retyped; the new and confirm fields keep abc123.
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(pwd, R.id.password_orig_et, "123456");
		pwd.findViewById(R.id.password_save_btn).performClick();
		waitFor(pwd::isFinishing);
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());

		Activity email = click(setting, R.id.change_email_ll);
		type(email, R.id.email_et, "xiaoming.example.com");
		type(email, R.id.email_password_et, "abc123");
		email.findViewById(R.id.email_btn).performClick();
		// An address without @ is refused. The password typed is abc123, the one just set above.
		waitFor(() -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast()));
		type(email, R.id.email_et, "xiaoming@example.com");
		email.findViewById(R.id.email_btn).performClick();
		waitFor(email::isFinishing);
		assertEquals("电子邮箱修改成功！", ShadowToast.getTextOfLatestToast());

		// Logging in with the new password proves the change took effect, and the fresh user info
		// carries the new e-mail.
		login("13800000001", "abc123");
		assertEquals("xiaoming@example.com", JhdjApp.getUserInfo().email);
	}

	/** The centre colour of a shown picture, rounded to pure colours (JPEG is lossy). */
	static int pixel(Drawable d) {
		// Anything other than a bitmap, including no drawable at all, gives 0, which equals
		// neither Color.RED nor Color.BLUE, so waitFor keeps polling.
		if (!(d instanceof BitmapDrawable)) {
			return 0;
		}
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		// Each channel above 200 becomes 255 and the rest 0. For example, a JPEG red read back as
		// (250, 12, 8) maps to (255, 0, 0), and Color.rgb sets full alpha, so it equals Color.RED.
		return Color.rgb(Color.red(c) > 200 ? 255 : 0, Color.green(c) > 200 ? 255 : 0, Color.blue(c) > 200 ? 255 : 0);
	}
}
