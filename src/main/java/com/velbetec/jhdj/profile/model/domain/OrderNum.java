package com.velbetec.jhdj.profile.model.domain;

/**
 * User holds the cart package's OrderNum, not this class.
 */
public class OrderNum {

    public String await_pay;
    public String await_ship;
    public String refunding;
    public String shipped;
    public String finished;
}
