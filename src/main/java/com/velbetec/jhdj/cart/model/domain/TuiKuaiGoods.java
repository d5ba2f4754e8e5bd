/*
 * Goods item of a refund or return record, implementing Serializable so it can go through Java
 * serialization. Each annotation repeats its field's own name.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 退款退货商品
 */
public class TuiKuaiGoods implements Serializable{

    @SerializedName("goods_id")
    public String goods_id;
    @SerializedName("goods_image")
    public String goods_image;
    @SerializedName("goods_name")
    public String goods_name;
    @SerializedName("price")
    public String price;
    @SerializedName("quantity")
    public String quantity;


}
