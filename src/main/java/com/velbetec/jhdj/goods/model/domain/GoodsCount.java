/*
 * Review statistics as Gson fills them: counts and percentage rates for good, middle and bad
 * reviews, plus the total. All values are kept as strings such as "100%" and "5".
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 商品评价相关统计
 */

public class GoodsCount {

    /**
     * goods_rate : 100%
     * goods_count : 5
     * middle_rate : 0%
     * middle_count : 0
     * bad_rate : 0%
     * bad_count : 0
     * total_count : 5
     */
    @SerializedName("goods_rate")
    public String goodsRate;
    @SerializedName("goods_count")
    public String goodsCount;
    @SerializedName("middle_rate")
    public String middleRate;
    @SerializedName("middle_count")
    public String middleCount;
    @SerializedName("bad_rate")
    public String badRate;
    @SerializedName("bad_count")
    public String badCount;
    @SerializedName("total_count")
    public String totalCount;
}
