package com.velbetec.jhdj.profile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.velbetec.jhdj.AppTest;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;

import org.robolectric.shadows.ShadowActivity;

/** Buyer's account jobs start from the main screen's 我的 tab, logged in as the buyer. */
public abstract class BuyerTest extends AppTest {

	/** Logs the buyer in (unless logged in), opens the main screen and its 我的 tab; returns the main screen. */
	public static MainActivity_c me() {
		if (JhdjApp.getUserInfo().sessionid.equals("")) {
			login("13800000001", "123456");
		}
		MainActivity_c main = open(MainActivity_c.class);
		main.mTabHost.getTabWidget().getChildTabViewAt(3).performClick();
		settle();
		return main;
	}

	/** Clicks a view and lets the screen answer (xUtils drops a second click within 300 ms). */
	public static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	/** Opens the screen that a started for a result, lets pick act on it, and hands its result back to a. */
	public static void result(Activity a, java.util.function.Consumer<Activity> pick) {
		ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).getNextStartedActivity();
		Activity b = open(activityClass(req.intent), req.intent);
		pick.accept(b);
		settle();
		shadowOf(a).receiveResult(req.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
		settle();
	}

	/** Comes back to a screen from the one it opened (paused, then resumed, as the system does). */
	public static void back(Activity a) {
		Instrumentation in = InstrumentationRegistry.getInstrumentation();
		in.callActivityOnPause(a);
		in.callActivityOnResume(a);
		settle();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks the row of a list that shows text, as a finger would; fails when no row shows it. */
	public static void row(AbsListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (texts(v).contains(text)) {
				list.performItemClick(v, i, list.getAdapter().getItemId(i));
				settle();
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	@SuppressWarnings("unchecked")
	static Class<Activity> activityClass(Intent i) {
		try {
			return (Class<Activity>) Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Asserts that the screen shows each of the texts (the message is what it shows). */
	static void shows(Activity a, String... parts) {
		String s = shown(a);
		for (String p : parts) {
			org.junit.Assert.assertTrue(s, s.contains(p));
		}
	}

	static boolean visible(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	/** Swipes the row that shows text to the left and taps the delete button it uncovers. */
	static void swipeDelete(ListView lv, String text) {
		for (int i = 0; i < lv.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) lv.getChildAt(i);
			if (texts(row).contains(text)) {
				float y = row.getTop() + row.getHeight() / 2f, x = lv.getWidth() - 10;
				long t = SystemClock.uptimeMillis();
				lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
				lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 150, y, 0));
				lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 150, y, 0));
				View delete = ((ViewGroup) row.getChildAt(1)).getChildAt(0);
				assertTrue(row.getScrollX() > 0);
				delete.performClick();
				settle();
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}
}
