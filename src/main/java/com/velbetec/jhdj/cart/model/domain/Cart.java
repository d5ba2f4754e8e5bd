/*
 * Holds one store's group in the cart as Gson maps it from JSON: store id and name, quantity,
 * amount and kinds as strings, and its items from the goods array.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 购物车Model
 */
public class Cart {
    @SerializedName("store_id")
    public String store_id;

    @SerializedName("store_name")
    public String storeName;

    public String quantity;

    public String amount;

    public String kinds;

    public String orderCondition;

    @SerializedName("goods")
    public ArrayList<CartGoods> cartGoodss;



}
