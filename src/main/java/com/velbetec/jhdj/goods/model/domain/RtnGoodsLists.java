/*
 * One recommendation block: its id and name plus the goods read from goods_list. Unlike the other
 * responses here, it does not extend Rtn.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RtnGoodsLists {
    /**
     * recom_id and recom_name bind by field name because they carry no annotation.
     */
    private String recom_id;
    private String recom_name;

    public String getRecom_name() {
        return recom_name;
    }

    public void setRecom_name(String recom_name) {
        this.recom_name = recom_name;
    }

    public String getRecom_id() {
        return recom_id;
    }

    public void setRecom_id(String recom_id) {
        this.recom_id = recom_id;
    }

    @SerializedName("goods_list")
    private List<Goods> goods_list;

    public List<Goods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<Goods> goods_list) {
        this.goods_list = goods_list;
    }
}
