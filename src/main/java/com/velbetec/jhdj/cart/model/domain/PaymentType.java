/*
 * Splits payment methods into the online and offline arrays of a reply, which Gson reads into
 * lists of Payment. Either list stays null when its key is missing. PayModel.getPayment reads only
 * the online list and checks it for null and emptiness before copying.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentType {
    @SerializedName("online")
    private List<Payment> onlinePaymentcartList;

    @SerializedName("offline")
    private List<Payment> offlinePaymentcartList;

    public List<Payment> getOnlinePaymentcartList() {
        return onlinePaymentcartList;
    }

    public void setOnlinePaymentcartList(List<Payment> onlinePaymentcartList) {
        this.onlinePaymentcartList = onlinePaymentcartList;
    }

    public List<Payment> getOfflinePaymentcartList() {
        return offlinePaymentcartList;
    }

    public void setOfflinePaymentcartList(List<Payment> offlinePaymentcartList) {
        this.offlinePaymentcartList = offlinePaymentcartList;
    }
}
