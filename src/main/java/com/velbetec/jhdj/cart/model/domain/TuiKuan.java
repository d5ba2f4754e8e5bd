/*
 * Gson model of one refund or return record, read singly by RtnTuikuan and in pages by
 * RtnTuikuanList. All values, including amounts and times, stay strings, and goods holds its
 * TuiKuaiGoods lines. Unlike its goods items, this class does not implement Serializable.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TuiKuan {

    @SerializedName("tuikuan_id")
    public String id;
    @SerializedName("order_id")
    public String orderId;
    /**
     * No annotation, so Gson matches this field to the key status by name.
     */
    public String status;
    @SerializedName("add_time")
    public String addTime;
    @SerializedName("order_amount")
    public String order_amount;
    @SerializedName("buyer_id")
    public String buyerId;
    @SerializedName("seller_id")
    public String sellerId;
    @SerializedName("buyer_name")
    public String buyerName;
    @SerializedName("seller_name")
    public String sellerName;
    @SerializedName("end_time")
    public String endTime;

    @SerializedName("order_number")
    public String orderNumber;


    @SerializedName("admin_memo")
    public String adminMemo;

    @SerializedName("buyer_memo")
    public String buyerMemo;

    @SerializedName("seller_memo")
    public String sellerMemo;

    @SerializedName("answer_type")
    public String answerType;

    @SerializedName("tuikuan_type")
    public String tuikuanType;

    @SerializedName("goods")
    public List<TuiKuaiGoods> goods;

    @SerializedName("answer_time")
    public String answerTime;

    @SerializedName("discount")
    public String discount;

    /**
     * Like status, this field has no annotation and maps to the key store_logo by name.
     */
    public String store_logo;
}
