package com.velbetec.jhdj.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velbetec.jhdj.AppTest;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Browsing goods and shops: helpers that act as the user does. */
public abstract class BrowseTest extends AppTest {

	/** Starts the main screen and picks the delivery place as a first-time user does: 切换地址, then 点击定位当前位置. */
	public static MainActivity_c home() {
		MainActivity_c main = open(MainActivity_c.class);
		main.findViewById(R.id.mainfragment_nocity_change_location_btn).performClick();
		Intent req = shadowOf(main).peekNextStartedActivity();
		Activity loc = follow(main);
		loc.findViewById(R.id.location_location_rl).performClick();
		settle();
		back(main, req, loc);
		return main;
	}

	/** Hands the result of a finished screen back to the screen that started it with req. */
	public static void back(Activity to, Intent req, Activity from) {
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(req, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		settle();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
		settle();
	}

	/** What the popup shown last shows. */
	public static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Taps text under root as a finger would: the innermost list row or clickable view that shows it. */
	public static void tap(View root, String text) {
		settle();
		assertTrue("nothing shows " + text, tapIn(root, text));
		settle();
	}

	/** Asserts that the view shows a before b. */
	public static void order(View v, String a, String b) {
		String s = texts(v);
		assertTrue(s, s.contains(a) && s.contains(b) && s.indexOf(a) < s.indexOf(b));
	}

	private static boolean tapIn(View v, String text) {
		if (v.getVisibility() != View.VISIBLE || !texts(v).contains(text)) {
			return false;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (tapIn(g.getChildAt(i), text)) {
					return true;
				}
			}
			if (v instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v;
				for (int i = 0; i < g.getChildCount(); i++) {
					if (texts(g.getChildAt(i)).contains(text)) {
						int pos = list.getFirstVisiblePosition() + i;
						list.performItemClick(g.getChildAt(i), pos, list.getItemIdAtPosition(pos));
						return true;
					}
				}
			}
		}
		return v.hasOnClickListeners() && v.performClick();
	}

	/** Pulls a pull-to-refresh view with a finger: down at its top (refresh) or up at its end (more). */
	public static void pull(PullToRefreshBase<?> v, boolean up) {
		View inner = v.getRefreshableView();
		inner.scrollTo(0, up ? 100000 : 0);
		drag(v, up);
	}

	/** Scrolls a list to its end as a finger does. */
	public static void toEnd(ListView lv) {
		for (int i = 0; i < 20 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
			lv.scrollListBy(lv.getHeight());
		}
	}

	/** Drags a finger over a view from its middle: down (to refresh a list at its top) or up. */
	public static void drag(View v, boolean up) {
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f, d = up ? -1 : 1;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + d * i * 60, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + d * 600, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
