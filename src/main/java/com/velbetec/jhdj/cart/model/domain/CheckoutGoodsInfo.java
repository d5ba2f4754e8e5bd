/*
 * Holds the goods summary of a checkout reply, read from goods_info in RtnCheckout. allowCoupon
 * stays false when its key is absent, and items become orderGoodss as CartGoods entries.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 结算页商品信息
 */
public class CheckoutGoodsInfo {
    @SerializedName("store_name")
    public String storeName = null;

    public String quantity = null;

    public String amount = null;

    @SerializedName("allow_coupon")
    public boolean allowCoupon = false;

    //商品列表
    @SerializedName("items")
    public ArrayList<CartGoods> orderGoodss;
    //店铺id
    @SerializedName("store_id")
    public String storeId;
}
