package com.velbetec.jhdj.seller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.velbetec.core.app.JCXApplication;
import com.velbetec.jhdj.AppTest;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.ui.activity.TuikuanApplyActivity;
import com.velbetec.jhdj.main.ui.activity.GuideActivity;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;

import org.robolectric.RuntimeEnvironment;

/**
 * The seller's jobs start on the store tab: the seller logs in, starts the app (launcher, main screen)
 * and opens the tab. Clicks on views bound with xUtils' @Event need a pause between them (settle()),
 * as xUtils drops a click that follows another within 300 ms.
 */
abstract class SellerTest extends AppTest {

	/** Starts the app as a later start does (guide seen) and returns the main screen. */
	static MainActivity_c start() {
		JCXApplication.getAPP().getAppConfig().setBoolean("isopenGuideActivity", true);
		return (MainActivity_c) follow(open(GuideActivity.class));
	}

	/** The seller's store tab, after logging in and starting the app. */
	static MainActivity_c storeTab() {
		login("13900000002", "654321");
		MainActivity_c main = start();
		tab(main, 4);
		return main;
	}

	/** The buyer asks for a refund of an order on the screen the order's detail starts. */
	static void buyerAsksRefund(String orderId) {
		login("13800000001", "123456");
		Activity apply = open(TuikuanApplyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TuikuanApplyActivity.class).putExtra("orderId", orderId));
		apply.findViewById(R.id.tuikuanapply_ok_btn).performClick();
		waitFor(apply::isFinishing);
	}

	static void tab(Activity a, int index) {
		((TabHost) a.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
		settle();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The shown row of list whose texts contain text. */
	static View row(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text + " in\n" + texts(list));
	}

	/** Taps the shown row of list whose texts contain text. */
	static void tap(AbsListView list, String text) {
		View row = row(list, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}
}
