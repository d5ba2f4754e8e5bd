package com.velbetec.jhdj.cart;

import static com.velbetec.jhdj.profile.BuyerTest.back;
import static com.velbetec.jhdj.profile.BuyerTest.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbetec.jhdj.AppTest;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;

import org.robolectric.shadows.ShadowDialog;

/** Cart and order jobs of the buyer: the rows of the app's lists, its dialogs, a cart to start from. */
public abstract class BuyerCartTest extends AppTest {

	/** The row of list that shows text: the one on screen, else the one its adapter builds. */
	static View rowOf(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (texts(v).contains(text)) {
				return v;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** The order list of 我的订单. */
	static ListView orders(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.order_listview)).getRefreshableView();
	}

	/** Clicks a button of the dialog on screen. */
	static void dialog(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		settle();
	}

	/** Logs the buyer in and buys the finished seed order again: 每日坚果 x1, 五香瓜子 x2 in the cart tab. */
	static MainActivity_c cartOfFinishedOrder() {
		MainActivity_c main = me();
		Activity orders = click(main, R.id.profile_my_order_ll);
		rowOf(orders(orders), "已完成").findViewById(R.id.buyagaain_order_btn).performClick();
		settle();
		assertEquals(MainActivity_c.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
		back(main);
		return main;
	}
}
