/*
 * Walks from the store tab's settlements to a settled entry's detail and then to one of its
 * orders. The total and the order number read on each list are carried forward and checked on the
 * next screen.
 */
package com.velbetec.jhdj.seller;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.velbetec.jhdj.R;

import org.junit.Test;

/** The seller's settlements, a settlement's orders and an order's detail. */
public class JiesuanTest extends SellerTest {

	@Test
	public void sellerOpensASettlementAndItsOrder() {
		Activity list = click(storeTab(), R.id.seller_jiesuan_ll);
		assertEquals("待结算：￥0.00", text(list, R.id.wait_jiesuan_tv));
		ListView settlements = (ListView) list.findViewById(R.id.jiesuan_lv);
		String paid = text(row(settlements, "已结算"), R.id.jiesuan_jiesuan_total_tv);
		// tap() item-clicks the row, and follow() picks up the activity that the click started.
		tap(settlements, "已结算");
		Activity detail = follow(list);
		assertEquals(paid, text(detail, R.id.tv_priceall));
		ListView orders = (ListView) detail.findViewById(R.id.lv_sellerxiangqing);
		String sn = text(row(orders, "订单号"), R.id.order_sn_tv);
		tap(orders, "订单号");
		// The order reached from a settlement must be a finished one.
		Activity info = follow(detail);
		assertEquals("交易成功", text(info, R.id.order_status_tv));
		assertEquals(sn, text(info, R.id.order_sn_tv));
	}
}
