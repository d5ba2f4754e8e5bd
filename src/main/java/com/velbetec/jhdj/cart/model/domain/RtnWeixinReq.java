/*
 * Response wrapper that extends Rtn with a WeixinReq, which Gson reads from the
 * WxUnifiedOrder_result key.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;

public class RtnWeixinReq extends Rtn {

    @SerializedName("WxUnifiedOrder_result")
    private WeixinReq weixinReq;

    public WeixinReq getWeixinReq() {
        return weixinReq;
    }

    public void setWeixinReq(WeixinReq weixinReq) {
        this.weixinReq = weixinReq;
    }

}
