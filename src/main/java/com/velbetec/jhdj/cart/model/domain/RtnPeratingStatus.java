/*
 * Response wrapper that extends the common Rtn fields with one Shop value, which is set and read
 * through its plain accessors.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.shop.model.domain.Shop;

public class RtnPeratingStatus extends Rtn {

    private Shop store_info;

    public Shop getStore_info() {
        return store_info;
    }

    public void setStore_info(Shop store_info) {
        this.store_info = store_info;
    }
}
