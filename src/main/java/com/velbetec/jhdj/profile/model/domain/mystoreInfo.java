/*
 * Three string values read from keys of the same name; User holds one as my_store_info.
 */
package com.velbetec.jhdj.profile.model.domain;

public class mystoreInfo {
    public String refunding;//售后
    public String wait_ship;//待发货
    public String wait_verify;//待结算
}
