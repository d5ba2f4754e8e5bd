package com.velbetec.jhdj.cart.model.domain;

/**
 * 银联支付流水号；tn 为空时 respMsg 说明原因
 */
public class YinlianReq {

	public String tn;

	public String respMsg;
}
