/*
 * Checks that the feedback screen refuses empty text with a toast and stays open, then sends typed
 * text and closes with a success toast.
 */
package com.velbetec.jhdj.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.velbetec.jhdj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 意见反馈. */
public class FeedbackTest extends BuyerTest {

	@Test
	public void emptyFeedbackRefusedThenSent() {
		Activity fb = click(me(), R.id.my_yijian_ll);
		shows(fb, "意见反馈");
		fb.findViewById(R.id.tuikuan_ok_btn).performClick();
		settle();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertFalse(fb.isFinishing());

		type(fb, R.id.tuikuan_seller_memo_et, "希望增加夜间配送");
		fb.findViewById(R.id.tuikuan_ok_btn).performClick();
		// Sending goes through the server, so the test polls until the screen finishes before it
		// reads the toast.
		waitFor(fb::isFinishing);
		assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
	}
}
