/*
 * Five string values named exactly as their JSON keys; User holds one as orderNum.
 */
package com.velbetec.jhdj.profile.model.domain;

public class OrderNum {

    public String await_pay;
    public String await_ship;
    public String refunding;
    public String shipped;
    public String finished;
}
