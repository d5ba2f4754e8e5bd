/*
 * Describes one cart line parsed by Gson, with snake_case keys mapped onto the fields; price,
 * quantity, stock and max_buycount stay strings. isSelect is matched by its own name and stays
 * false when that key is absent.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 购物车中的商品对象
 */
public class CartGoods {

    @SerializedName("rec_id")
    public String recId;

    @SerializedName("goods_id")
    public String goodsId;

    @SerializedName("spec_id")
    public String specId;

    @SerializedName("goods_name")
    public String goodsName;

    @SerializedName("goods_image")
    public String goodsImage;

    public String price;

    public String quantity;

    @SerializedName("subtotal")
    public String subTotal;

    /**
     * Here store_id and store_name fill shopId and shopName, while Cart maps the same keys to
     * store_id and storeName.
     */
    @SerializedName("store_id")
    public String shopId;

    @SerializedName("store_name")
    public String shopName;

    public String collects;

    //当前选中值
    public boolean isSelect;

    public String specification;

    public int is_pro;

    public String max_buycount;

    public String stock;

    public String id;
}
