/*
 * Holds an order's delivery data as read from order_extm: region, address, zipcode, consignee and
 * phone numbers, plus the chosen shipping id, name and fee. Every value is a string, so the fee
 * needs parsing before any sum.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 订单信息对象
 */
public class OrderExtm {
    @SerializedName("order_id")
    public String order_id;
    @SerializedName("address")
    public String address;
    @SerializedName("region_id")
    public String regionId;

    @SerializedName("region_name")
    public String regionName;

    @SerializedName("zipcode")
    public String zipcode;
    @SerializedName("consignee")
    public String consignee;

    @SerializedName("phone_tel")
    public String phoneTel;

    @SerializedName("phone_mob")
    public String phoneMob;

    @SerializedName("shipping_id")
    public String shippingId;

    @SerializedName("shipping_name")
    public String shippingName;

    @SerializedName("shipping_fee")
    public String shippingFee;
}
