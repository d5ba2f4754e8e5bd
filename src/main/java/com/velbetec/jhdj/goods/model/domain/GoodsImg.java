/*
 * One product image with its goods id, image id, URL, sort order and thumbnail; it implements
 * Serializable, so it can be written with Java object serialization.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 图片
 */

public class GoodsImg implements Serializable {

    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("image_id")
    public String id;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("sort_order")
    public String sortOrder;
    public String thumbnail;
    public String fieldId;
}
