/*
 * Gson-mapped category entry carrying an id, name, tag and two image strings, and inheriting from
 * Rtn.
 */
package com.velbetec.jhdj.shop.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;

public class ClassIfication extends Rtn
{
    @SerializedName("cate_id")
    public String cate_id;
    @SerializedName("cate_name")
    public String cate_name;
    @SerializedName("cate_tag")
    public String cate_tag;
    @SerializedName("store_icon")
    public String store_icon;
    @SerializedName("cat_logo")
    public String cat_logo;

}
