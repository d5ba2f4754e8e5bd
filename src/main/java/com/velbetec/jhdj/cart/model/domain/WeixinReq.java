/*
 * Gson model of the WeChat Pay unified-order reply carried by RtnWeixinReq. It holds the return
 * and result codes, message, signing fields and prepay_id exactly as sent, each bound by
 * annotation to its snake_case key.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;

public class WeixinReq {

    @SerializedName("sign")
    public String sign;
    @SerializedName("result_code")
    public String resultCode;
    @SerializedName("mch_id")
    public String mchId;
    @SerializedName("return_msg")
    public String returnMsg;
    @SerializedName("return_code")
    public String returnCode;

    @SerializedName("out_trade_no")
    public String outTradeNo;

    @SerializedName("app_id")
    public String appId;
    @SerializedName("nonce_str")
    public String nonceStr;

    @SerializedName("prepay_id")
    public String prepayId;
    @SerializedName("trade_type")
    public String tradeType;
}
