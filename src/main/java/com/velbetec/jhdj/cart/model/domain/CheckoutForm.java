/*
 * Carries the checkout form Gson reads from formdata: shipping methods, addresses from my_address,
 * and bussiness_times, which is matched by its own field name.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.profile.model.domain.Address;

import java.util.ArrayList;

/**
 * 订单内容
 */
public class CheckoutForm {
    //快递
    @SerializedName("shipping_methods")
    public ArrayList<Shipping> shippingMethods = null;
    //收货地址
    @SerializedName("my_address")
    public ArrayList<Address> addresss = null;
    public ArrayList<BussinessTime> bussiness_times;

}
