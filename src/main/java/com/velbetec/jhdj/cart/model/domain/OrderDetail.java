/*
 * Wraps an order detail reply: the order_extm object with delivery data and the goods_list array.
 * The getters and setters read and write the fields directly, with no copy and no check.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderDetail {

    @SerializedName("order_extm")
    private OrderExtm orderExtm;

    @SerializedName("goods_list")
    private ArrayList<OrderGoods> goodslList;

    public ArrayList<OrderGoods> getGoodslList() {
        return goodslList;
    }

    public void setGoodslList(ArrayList<OrderGoods> goodslList) {
        this.goodslList = goodslList;
    }

    public OrderExtm getOrderExtm() {
        return orderExtm;
    }

    public void setOrderExtm(OrderExtm orderExtm) {
        this.orderExtm = orderExtm;
    }
}
