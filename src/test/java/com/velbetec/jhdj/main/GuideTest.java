/*
 * Checks the first-run guide and what it leaves behind. Its pager has three pages, and the enter
 * view is hidden until the last page is reached. Tapping it finishes the guide and opens the main
 * screen on its 首页 tab, which has five tabs. Opening the guide again in the same test makes it
 * finish at once and start the main screen directly, so the second half relies on the first half
 * having run.
 */
package com.velbetec.jhdj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.velbetec.jhdj.AppTest;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.ui.activity.GuideActivity;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;

import org.junit.Test;

/** The first-run guide, then the main screen; the next start goes straight there. */
public class GuideTest extends AppTest {

	@Test
	public void lastGuidePageOpensMainScreenAndNextStartSkipsGuide() {
		GuideActivity guide = open(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		View enter = guide.findViewById(R.id.tv);
		assertTrue(enter.getVisibility() != View.VISIBLE);
		// Index 2 is the last of the three pages, because pager positions start at 0.
		pager.setCurrentItem(2);
		settle();
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		assertTrue(guide.isFinishing());
		MainActivity_c main = (MainActivity_c) follow(guide);
		assertEquals("首页", main.mTabHost.getCurrentTabTag());
		assertEquals(5, main.mTabHost.getTabWidget().getTabCount());

		// The first open ran earlier in this same test, so whatever it stored is still in place
		// here.
		GuideActivity again = open(GuideActivity.class);
		assertTrue(again.isFinishing());
		assertEquals(MainActivity_c.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
