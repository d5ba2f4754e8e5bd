/*
 * Maps one order inside a settlement detail: ids, add and finished times, goods and order amounts,
 * discount and shipping fee, all strings. Its items come from the goods key as OrderGoods entries,
 * and RtnJiesuanXiangQing holds a list of these.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 结算详情
 */
public class OrderXiangQing {

    @SerializedName("order_id")
    public String order_id;

    @SerializedName("order_sn")
    public String order_sn;

    @SerializedName("add_time")
    public String add_time;

    @SerializedName("finished_time")
    public String finished_time;

    @SerializedName("goods_amount")
    public String goods_amount;

    @SerializedName("order_amount")
    public String order_amount;

    @SerializedName("discount")
    public String discount;

    @SerializedName("shipping_fee")
    public String shipping_fee;

    @SerializedName("goods")
    public ArrayList<OrderGoods> orderGoodss;

}
