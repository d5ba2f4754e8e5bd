package com.velbetec.jhdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Shared test host setup: xUtils pointed at this test's Application, the backend replacement
 * started fresh (seed data) on the port of R.string.app_url, external storage mounted and the
 * media provider stand-in registered, windows in touch mode (as a device used by a finger has
 * them), and helpers to wait for the asynchronous requests and to follow the screens the app
 * starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void hostSetUp() throws Exception {
		Field app = x.Ext.class.getDeclaredField("app");
		app.setAccessible(true);
		app.set(null, RuntimeEnvironment.getApplication());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A list scrolled in touch mode keeps no selection, so a later layout leaves it where it was.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		jhdjserver.Server.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.app_url)).getPort());
	}

	@After
	public void hostTearDown() {
		jhdjserver.Server.stop();
	}

	/** Runs the main looper (and lets xUtils' threads work) until cond holds; fails after 20 s. */
	public static void waitFor(BooleanSupplier cond) {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets pending requests finish: idles until nothing arrives for a while. */
	public static void settle() {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Opens cls with a copy of intent, passed through a Parcel as the system hands it over. */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		copy.setExtrasClassLoader(cls.getClassLoader());
		T a = Robolectric.buildActivity(cls, copy).setup().visible().get();
		settle();
		return a;
	}

	/** Logs in as the app does: LoginActivity with user and password; waits until it has closed and the chat login is done. */
	public static void login(String user, String password) {
		LoginActivity login = open(LoginActivity.class);
		((EditText) login.findViewById(R.id.username_et)).setText(user);
		((EditText) login.findViewById(R.id.password_et)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
		settle();
	}

	/** Opens the screen that activity started last (as the system would). */
	@SuppressWarnings("unchecked")
	public static Activity follow(Activity from) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			return open((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Clicks a view of the screen and opens the screen that click started. */
	public static Activity click(Activity a, int id) {
		a.findViewById(id).performClick();
		return follow(a);
	}

	/** Answers the camera that a started last as the camera does: a picture of color written to its EXTRA_OUTPUT (the media store's file). */
	public static void camera(Activity a, int color) throws Exception {
		Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		Cursor file = a.getContentResolver().query(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class), null, null, null, null);
		assertTrue(file.moveToFirst());
		picture(new File(file.getString(file.getColumnIndex(MediaStore.MediaColumns.DATA))), color);
		shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
		settle();
	}

	/** Writes a picture to f as a camera or gallery holds one: a 300 x 200 JPEG, all color. */
	public static File picture(File f, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** All visible texts of the screen, one per line. */
	public static String shown(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** All visible texts under view, one per line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
