package com.velbetec.jhdj.cart.model.domain;

/**
 * 结算页的营业时间段，与店铺营业时间同形
 */
public class BussinessTime extends PeratingTime {
}
