/*
 * Extends the common Rtn reply with checkout data: coupon_list becomes coupons, goods_info a
 * CheckoutGoodsInfo, and formdata a CheckoutForm with shipping methods and addresses. Gson fills
 * the private fields directly, so the setters serve only code that builds or changes a reply. The
 * getters return the stored objects themselves, so changing a returned list changes the reply.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.profile.model.domain.Coupon;

import java.util.ArrayList;

/**
 * 返回结算数据
 */
public class RtnCheckout extends Rtn {
    @SerializedName("coupon_list")
    private ArrayList<Coupon> coupons;

    @SerializedName("goods_info")
    private CheckoutGoodsInfo goodsInfo;

    @SerializedName("formdata")
    private CheckoutForm checkoutForm;

    public ArrayList<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<Coupon> coupons) {
        this.coupons = coupons;
    }

    public CheckoutGoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(CheckoutGoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public CheckoutForm getCheckoutForm() {
        return checkoutForm;
    }

    public void setCheckoutForm(CheckoutForm checkoutForm) {
        this.checkoutForm = checkoutForm;
    }
}
