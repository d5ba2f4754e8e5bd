/*
 * Files a buyer's refund for order 3, then follows it on the seller side: the dashboard count, the
 * refund list, the detail, an answer screen started for result, and the status once answered. The
 * answer's result is handed back to the detail by hand.
 */
package com.velbetec.jhdj.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The seller reads a buyer's refund request and answers it. */
public class SellerTuiKuanTest extends SellerTest {

	@Test
	public void sellerAnswersARefundRequest() {
		buyerAsksRefund("3");
		MainActivity_c main = storeTab();
		// The dashboard's 退货中 count includes the new request.
		assertEquals("1", text(main, R.id.tv_tuihuozhong));
		Activity refunds = click(main, R.id.seller_tuikuan_ll);
		// (?s) lets .* span the row's earlier lines; the row must end with the amount and discount
		// lines.
		assertTrue(texts(row(list(refunds), "五常大米")).matches("(?s).*\n订单金额：\n￥\\S+\n优惠：\n￥\\S+\n"));
		tap(list(refunds), "五常大米");
		Activity info = follow(refunds);
		assertEquals("卖家审核", text(info, R.id.tuikuan_order_status_tv));
		assertEquals("未收到货", text(info, R.id.tuikuan_buyer_memo_tv));

		info.findViewById(R.id.tuikuan_answer_btn).performClick();
		// The request is only peeked, so that follow() can still start the answer screen from it.
		Intent request = shadowOf(info).peekNextStartedActivityForResult().intent;
		Activity answer = follow(info);
		answer.findViewById(R.id.tuikuan_yituihuo_rb).performClick();
		settle();
		((EditText) answer.findViewById(R.id.tuikuan_seller_memo_et)).setText("货已退回");
		answer.findViewById(R.id.tuikuan_ok_btn).performClick();
		waitFor(answer::isFinishing);
		assertEquals("退款应答成功", ShadowToast.getTextOfLatestToast());
		// The answer screen's result code and intent are delivered to the detail explicitly, which
		// makes it reload.
		shadowOf(info).receiveResult(request, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
		waitFor(() -> "商城审核".equals(text(info, R.id.tuikuan_order_status_tv)));
		assertEquals("货已退回", text(info, R.id.tuikuan_seller_memo_tv));
		assertEquals(View.GONE, info.findViewById(R.id.tuikuan_answer_btn).getVisibility());

		// Tab 2 lists the answered refund.
		tab(refunds, 2);
		assertTrue(texts(list(refunds)).contains("五常大米"));
	}

	static ListView list(Activity refunds) {
		return (ListView) refunds.findViewById(R.id.seller_tuikuan_listview);
	}
}
