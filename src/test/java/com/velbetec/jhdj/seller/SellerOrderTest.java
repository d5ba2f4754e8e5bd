/*
 * Tests the seller's order list: tabs chosen by index (2 and 3 here), shipping a row after a
 * confirm dialog, and a refund that blocks shipping. list() looks the list view up anew on each
 * call.
 */
package com.velbetec.jhdj.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.velbetec.jhdj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The seller's orders by state; shipping an order; the order's detail. */
public class SellerOrderTest extends SellerTest {

	@Test
	public void sellerShipsAnOrderAndFindsItUnderShipped() {
		Activity orders = click(storeTab(), R.id.seller_order_ll);
		View milk = row(list(orders), "纯牛奶");
		assertTrue(texts(milk).contains("待发货"));
		milk.findViewById(R.id.shipping_order_btn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The question is read from the dialog's whole decor view and not from one known id.
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否确认发货？"));
		confirm.findViewById(R.id.input_yes).performClick();
		// Shipping completes asynchronously; the test waits until the row reads 已发货.
		waitFor(() -> texts(row(list(orders), "纯牛奶")).contains("已发货"));
		assertEquals(View.GONE, row(list(orders), "纯牛奶").findViewById(R.id.shipping_order_btn).getVisibility());

		// With its order shipped, tab 2 shows the empty view.
		tab(orders, 2);
		assertTrue(texts(orders.findViewById(R.id.no_data_ll)).contains("暂无订单"));
		// Tab 3 lists shipped orders.
		tab(orders, 3);
		assertTrue(texts(list(orders)).contains("五常大米"));
		tap(list(orders), "纯牛奶");
		Activity info = follow(orders);
		assertEquals("卖家已发货", text(info, R.id.orderinfo_status_tv));
		assertTrue(shown(info).contains("张小明"));
		// A shipped order's detail shows no actions to the seller.
		assertEquals(View.GONE, info.findViewById(R.id.order_info_orderoper_ll).getVisibility());
	}

	@Test
	public void shippingWaitsForConfirmation() {
		Activity orders = click(storeTab(), R.id.seller_order_ll);
		row(list(orders), "纯牛奶").findViewById(R.id.shipping_order_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.input_no).performClick();
		// Declining only closes the dialog; the order stays on tab 2 below.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tab(orders, 2);
		assertTrue(texts(list(orders)).contains("纯牛奶"));
		// shipped from 待发货, its only order leaves the tab
		row(list(orders), "纯牛奶").findViewById(R.id.shipping_order_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.input_yes).performClick();
		settle();
		// The shipped order leaves the tab once the list has settled.
		assertFalse(texts(list(orders)).contains("纯牛奶"));
		assertTrue(texts(orders.findViewById(R.id.no_data_ll)).contains("暂无订单"));
	}

	@Test
	public void refundingOrderCannotBeShipped() {
		// The buyer files the refund for order 2 first; storeTab() then logs in as the seller.
		buyerAsksRefund("2");
		View milk = row(list(click(storeTab(), R.id.seller_order_ll)), "纯牛奶");
		assertTrue(texts(milk).contains("退款中"));
		assertEquals(View.GONE, milk.findViewById(R.id.shipping_order_btn).getVisibility());
	}

	static ListView list(Activity orders) {
		return (ListView) orders.findViewById(R.id.order_listview);
	}
}
