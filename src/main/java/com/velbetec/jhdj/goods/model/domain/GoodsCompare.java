/*
 * One comparison entry; the JSON key class maps to clazz because class is a Java keyword.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 竞争优势
 */

public class GoodsCompare {
    public String name;
    public String value;
    @SerializedName("class")
    public String clazz;
}
