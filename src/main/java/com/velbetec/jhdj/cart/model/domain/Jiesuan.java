/*
 * Maps one settlement record from JSON. The keys settle_id, order_sumamount, discount, fee, frate,
 * payamount, addtime and jstatus are all kept as strings.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 结算
 */
public class Jiesuan {


    @SerializedName("settle_id")
    public String id;

    @SerializedName("order_sumamount")
    public String jiesuanOrderTotal;

    @SerializedName("discount")
    public String jiesuanZhekou;

    @SerializedName("fee")
    public String jiesuanShouxufei;

    @SerializedName("frate")
    public String jiesuanShouxufeilv;

    @SerializedName("payamount")
    public String jiesuanJiesuanTotal;

    @SerializedName("addtime")
    public String jiesuanJiesuanDate;

    @SerializedName("jstatus")
    public String jstatus;


}
