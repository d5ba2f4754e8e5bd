/*
 * Gson-mapped store record holding the address, ratings, opening hours, delivery terms, coupons,
 * categories and goods, mostly as raw strings. Most fields carry SerializedName keys that differ
 * from their Java names, so the JSON key is what must match the server. getKeywords is the only
 * behaviour, and it splits businessScope into words.
 */
package com.velbetec.jhdj.shop.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.cart.model.domain.PeratingTime;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.model.domain.IndustyCompare;
import com.velbetec.jhdj.profile.model.domain.Coupon;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;

public class Shop {

    @SerializedName("address")
    public String address;

    @SerializedName("avg_evaluation")
    public String avgEvaluation;


    @SerializedName("business_scope")
    public String businessScope;


    @SerializedName("bussinessTime")
    public String businessTime;


    @SerializedName("add_time")
    public String createTime;


    @SerializedName("evaluation_rate")
    public String evaluationRate;

    /**
     * This field has no SerializedName, so Gson reads it by its field name, mernotice; the same
     * holds for distance, em_username, dayTime, scates and the other unannotated fields.
     */
    public String mernotice;


    @SerializedName("store_logo")
    public String logo;


    @SerializedName("region_name")
    public String regionName;


    @SerializedName("tel")
    public String phone;


    @SerializedName("store_name")
    public String name;

    @SerializedName("store_id")
    public String id;


    @SerializedName("sendTime")
    public String sendTime;

    @SerializedName("orderCondition")
    public String orderCondition;

    public String distance;

    @SerializedName("sendDirect")
    public String sendDirect;

    public String em_username;


    @SerializedName("logo")
    public String orderLogo;


    @SerializedName("name")
    public String orderName;


    @SerializedName("avg_goods_evaluation")
    public String goodsEvaluation;

    @SerializedName("avg_shipped_evaluation")
    public String shippedEvaluation;

    @SerializedName("avg_service_evaluation")
    public String serviceEvaluation;

    @SerializedName("dc_service_txt")
    public String dc_service_txt;

    public String dayTime;

    /**
     * The xUtils Column annotation only sets the database column name, while JSON parsing still
     * uses the field name nightTime.
     */
    @Column(name = "nightTimes")
    public String nightTime;
    
    public List<SCates> scates;
    public String closing;
    
    public List<PeratingTime> bussiness_times;
    @SerializedName("goods_count")
    public int totalGoods;
    @SerializedName("praise_rate")
    public String haopin;

    public boolean is_collect;
    @SerializedName("credit_value")
    public String creditValue;

    @SerializedName("coupons")
    public List<Coupon> coupons;

    public int discountGoodsCount;
    public int newGoodsCount;

    @SerializedName("store_gcates")
    public List<Category> shopCategorys;

    @SerializedName("goods_list")
    public List<Goods> hotGoodss;

    @SerializedName("industy_compare")
    public IndustyCompare industyCompare;

    /**
     * Returns null rather than an empty list when businessScope is null or empty, so callers must
     * check for null.
     */
    public List<String> getKeywords() {
        List<String> keywords = null;
        if (businessScope == null || businessScope.equals("")) {

        } else {
            // Splits on single spaces, so "fruit veg" gives [fruit, veg] but "fruit  veg" gives
            // [fruit, , veg] with an empty middle entry. A leading space yields an empty first
            // entry, while trailing spaces are dropped.
            String[] businessScopes = businessScope.split(" ");
            keywords = new ArrayList<>();
            for (int i = 0; i < businessScopes.length; i++) {
                keywords.add(businessScopes[i]);
            }
        }
        return keywords;
    }
}
