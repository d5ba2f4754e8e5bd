/*
 * Response on top of Rtn carrying one PaymentType, which Gson reads from the paymentType key.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.velbetec.jhdj.common.domain.Rtn;

public class RtnPaymentList extends Rtn {

	private PaymentType paymentType;

	public PaymentType getPaymentType() {
		return paymentType;
	}
}
