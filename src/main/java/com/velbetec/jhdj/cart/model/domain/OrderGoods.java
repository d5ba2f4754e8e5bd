/*
 * Describes one goods line in an order, filled by Gson from order JSON. goodsNum and goods match
 * only their own names. Java serialization of an instance also writes the goods field, so a
 * non-null Goods must be serializable too.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.goods.model.domain.Goods;

import java.io.Serializable;

/**
 * 订单商品对象
 */
public class OrderGoods implements Serializable{

    public String id;

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("goods_id")
    public String goodsId;

    @SerializedName("goods_name")
    public String name;

    @SerializedName("goods_image")
    public String goodsImage;

    public String price;

    public String quantity;

    //商品添加参数
    public String goodsNum;

    //商品添加参数
    public Goods goods;
    @SerializedName("subtotal")
    public String subTotal;

    public String specification;

}
