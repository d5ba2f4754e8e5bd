/*
 * Maps one payment method from JSON: id, name, code, description, is_online and enabled, all kept
 * as strings, plus the owning store id. PayModel keeps the online ones in paymentList.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 支付方式
 */
public class Payment {

    @SerializedName("payment_id")
    public String id;

    @SerializedName("payment_name")
    public String paymentName;

    @SerializedName("payment_code")
    public String paymentCode;

    @SerializedName("payment_desc")
    public String paymentDesc;

    @SerializedName("is_online")
    public String isOnline;

    @SerializedName("enabled")
    public String enabled;

    @SerializedName("store_id")
    public String storeId;

}
