/*
 * One group of goods under a category, used as the recom_goods element in RtnShopInfo, with
 * goods_list holding its Goods.
 */
package com.velbetec.jhdj.shop.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.goods.model.domain.Goods;

import java.util.ArrayList;

public class storegoodlist {

    @SerializedName("cate_id")
    public String cate_id;

    @SerializedName("cate_name")
    public String cate_name;

    @SerializedName("goods_list")
    public ArrayList<Goods> goods_list;
}
