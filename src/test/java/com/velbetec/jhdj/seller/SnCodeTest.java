/*
 * Tests the seller's pickup-code keypad: type() presses one digit key per character, and the
 * verify button checks the code. A right code finishes the shipped order and changes the dashboard
 * counts.
 */
package com.velbetec.jhdj.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The seller checks the pickup code the buyer shows; the shipped order is then finished. */
public class SnCodeTest extends SellerTest {

	/**
	 * Index i holds digit i's key, so type() can map a character by c - '0'.
	 */
	private static final int[] KEYS = {R.id.sn_num0_rl, R.id.sn_num1_rl, R.id.sn_num2_rl, R.id.sn_num3_rl, R.id.sn_num4_rl,
			R.id.sn_num5_rl, R.id.sn_num6_rl, R.id.sn_num7_rl, R.id.sn_num8_rl, R.id.sn_num9_rl};

	@Test
	public void rightCodeFinishesTheShippedOrder() {
		MainActivity_c main = storeTab();
		Activity sn = click(main, R.id.seller_code_ll);
		// The right code for order 3 is taken from the server used by the tests.
		type(sn, jhdjserver.Server.pickupCode("3"));
		sn.findViewById(R.id.sn_verify_btn).performClick();
		waitFor(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful check clears the code field; a refused one keeps it, as the next test
		// shows.
		assertEquals("", text(sn, R.id.sn_code_et));

		// Switching tabs away and back reloads the dashboard counts.
		tab(main, 3);
		tab(main, 4);
		waitFor(() -> "0".equals(text(main, R.id.tv_daiyanzheng)));
		// The finished order now waits for settlement, so 待结算 is no longer zero.
		assertNotEquals("￥0.00", text(main, R.id.tv_daijiesuan));
	}

	@Test
	public void wrongCodeIsRefusedAndDeleteTakesBackADigit() {
		Activity sn = click(storeTab(), R.id.seller_code_ll);
		type(sn, "1234");
		sn.findViewById(R.id.sn_code_delete_btn).performClick();
		assertEquals("123", text(sn, R.id.sn_code_et));
		sn.findViewById(R.id.sn_verify_btn).performClick();
		waitFor(() -> "验证码错误或订单不可验证".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("123", text(sn, R.id.sn_code_et));
	}

	private static void type(Activity sn, String code) {
		for (char c : code.toCharArray()) {
			// Only the digits 0 to 9 map into KEYS; any other character gives an index outside the
			// array.
			sn.findViewById(KEYS[c - '0']).performClick();
		}
	}
}
