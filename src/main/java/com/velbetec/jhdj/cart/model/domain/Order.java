/*
 * Represents an order that Gson fills or that code builds by hand. Annotated fields take their
 * snake_case keys; unannotated ones such as userId, tk_logs and orderGoodss match only their own
 * names. Amounts and counts stay strings.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.profile.model.domain.Tk_Log;
import com.velbetec.jhdj.shop.model.domain.Shop;

import java.util.ArrayList;

/**
 * 订单对象
 */
public class Order {
    @SerializedName("order_id")
    public String id;

    public String price;

    @SerializedName("order_sn")
    public String orderSn;

    public String userId;

    /**
     * order_add_time and add_time are separate keys that fill addTime and add_time independently.
     */
    @SerializedName("order_add_time")
    public String addTime;

    @SerializedName("add_time")
    public String add_time;

    public String ship_time;

    public String customerAddrId;

    public String address;

    public String payTypeId;

    public String postscript;

    public String discount;

    @SerializedName("goods_amount")
    public String goodsPrice;

    @SerializedName("order_amount")
    public String orderPrice;

    public String count;

    @SerializedName("status")
    public String status;
    //添加状态参数文字
    public String tk_status_txt;

    public String tk_status;

    public String em_username;

    @SerializedName("seller_name")
    public String sellerName;

    public String phone_tel;

    public String tel;

    @SerializedName("store_id")
    public String storeId;

    @SerializedName("store_name")
    public String storeName;

    @SerializedName("evaluation_status")
    public String evaluationStatus;

    @SerializedName("region_name")
    public String regionName;

    public ArrayList<Tk_Log> tk_logs;

    /**
     * With no SerializedName, this list fills only from a key named orderGoodss; OrderDetail reads
     * goods from goods_list instead.
     */
    public ArrayList<OrderGoods> orderGoodss;

    @SerializedName("order_extm")
    public OrderExtm orderExtm;

    public Shop shop;

    public Order(){

    }

    /**
     * Fills only id, orderSn and price and leaves every other field null, for code that needs a
     * minimal order such as one to pay for.
     */
    public Order(String id, String orderSn, String price) {
        this.id = id;
        this.orderSn = orderSn;
        this.price = price;
    }
}
