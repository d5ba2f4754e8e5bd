/*
 * One selectable property value: its vid, the text from prop_value, and a pid.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 属性子元素
 */

public class GoodsSubPropties {
    public String vid;

    @SerializedName("prop_value")
    public String proValue;
	
	public String pid;
}
