package alipay.android;

import android.app.Activity;
import android.os.Handler;

import com.velbetec.jhdj.cart.model.domain.Order;

/**
 * Stand-in for the Alipay payment helper. No Alipay here: it answers the handler (message 1,
 * "resultStatus={..};memo={..};result={..}") with status 4000 (not paid), or 9000 if a test
 * called setPaid(true).
 */
public class AliPayUtil {

	private static final int RQF_PAY = 1;

	private static boolean paid = false;

	/** For tests only: makes the next payments answer paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void orderPay(Activity activity, Order order, Handler handler) {
		String result = "resultStatus={" + (paid ? "9000" : "4000") + "};memo={"
				+ (paid ? "支付成功" : "支付宝不可用") + "};result={out_trade_no=\"" + order.orderSn
				+ "\"&total_fee=\"" + order.price + "\"}";
		handler.obtainMessage(RQF_PAY, result).sendToTarget();
	}
}
