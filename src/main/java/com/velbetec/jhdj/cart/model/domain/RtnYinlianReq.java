/*
 * Response wrapper that extends Rtn with a YinlianReq, which Gson reads from the generic result
 * key.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;

public class RtnYinlianReq extends Rtn {

    @SerializedName("result")
    private YinlianReq yinlianReq;

    public YinlianReq getYinlianReq() {
        return yinlianReq;
    }

    public void setYinlianReq(YinlianReq yinlianReq) {
        this.yinlianReq = yinlianReq;
    }
}
