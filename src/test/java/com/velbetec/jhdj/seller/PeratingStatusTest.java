/*
 * Tests the operating-status screen: a radio pair for open or resting, and business hours added
 * through a dialog of four wheels. pickTime() turns each wheel with a simulated drag via turn()
 * and touch(), then confirms. Rule breaks show as toasts, and a refused range is not listed.
 */
package com.velbetec.jhdj.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The seller closes the store for a rest and adds business hours on the time wheels. */
public class PeratingStatusTest extends SellerTest {

	@Test
	public void sellerRestsAndAddsHours() {
		MainActivity_c main = storeTab();
		Activity status = click(main, R.id.mystore_operatingstate_ll);
		assertTrue(((RadioButton) status.findViewById(R.id.peratingstatus_operating_rb)).isChecked());
		status.findViewById(R.id.peratingstatus_noperating_rb).performClick();
		settle();
		status.findViewById(R.id.peratingstatus_addtime_ll).performClick();
		// Hour index 22 with half index 1, then 23 with 1, gives 22:30 to 23:30, as the expected
		// text below shows.
		pickTime(22, 1, 23, 1);
		status.findViewById(R.id.peratingstatus_save_btn).performClick();
		waitFor(status::isFinishing);
		assertEquals("营业状态已保存", ShadowToast.getTextOfLatestToast());

		Activity again = click(main, R.id.mystore_operatingstate_ll);
		assertTrue(((RadioButton) again.findViewById(R.id.peratingstatus_noperating_rb)).isChecked());
		// The new range is listed after the existing 13:00 to 22:00 range.
		assertTrue(shown(again).contains("13:00\n至\n22:00\n营业时间\n22:30\n至\n23:30"));
	}

	@Test
	public void hoursMustEndAfterTheyStartAndFollowTheLastOnes() {
		Activity status = click(storeTab(), R.id.mystore_operatingstate_ll);
		status.findViewById(R.id.peratingstatus_addtime_ll).performClick();
		// 23:00 to 22:30 ends before it starts.
		pickTime(23, 0, 22, 1);
		assertEquals("结束时间不得早于开始时间", ShadowToast.getTextOfLatestToast());
		status.findViewById(R.id.peratingstatus_addtime_ll).performClick();
		// 21:00 to 23:00 starts before the last range's end, 22:00.
		pickTime(21, 0, 23, 0);
		assertEquals("开始时间不得早于上一个结束时间", ShadowToast.getTextOfLatestToast());
		assertFalse(shown(status).contains("23:00"));
	}

	/** Turns the four wheels of the time dialog (hour, half hour) and confirms. */
	static void pickTime(int startHour, int startHalf, int endHour, int endHalf) {
		Dialog wheels = ShadowDialog.getLatestDialog();
		// settle() lets the dialog lay out, so the wheels have heights and child positions before
		// turn() reads them.
		settle();
		turn(wheels.findViewById(R.id.wheel_choose_three_wheelView_hourstart), startHour);
		turn(wheels.findViewById(R.id.wheel_choose_three_wheelView_minutestart), startHalf);
		turn(wheels.findViewById(R.id.wheel_choose_three_wheelView_hourend), endHour);
		turn(wheels.findViewById(R.id.wheel_choose_three_wheelView_minuteend), endHalf);
		wheels.findViewById(R.id.wheel_choose_three_confirm_btn).performClick();
		settle();
	}

	/** Drags the wheel until the item at position is in the middle, then lets go. */
	static void turn(View wheel, int position) {
		// The item is the wheel's child at that index, so position must be below the wheel's child
		// count or item is null.
		View item = ((ViewGroup) wheel).getChildAt(position);
		float middle = wheel.getHeight() / 2f;
		// The finger moves from the middle by minus the item centre's scrolled offset from the
		// middle. For example, with height 300 (middle 150), an item centre at 450 and scrollY 0,
		// to = 150 - 300 = -150, a 300 px upward drag that brings the item to the middle.
		float to = middle - ((item.getTop() + item.getBottom()) / 2f - wheel.getScrollY() - middle);
		// Down, move and up come at once, so the wheel sees one direct drag with no fling time.
		touch(wheel, MotionEvent.ACTION_DOWN, middle);
		touch(wheel, MotionEvent.ACTION_MOVE, to);
		touch(wheel, MotionEvent.ACTION_UP, to);
	}

	static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant, x is the view's centre and no meta keys
		// are set.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, v.getWidth() / 2f, y, 0));
	}
}
