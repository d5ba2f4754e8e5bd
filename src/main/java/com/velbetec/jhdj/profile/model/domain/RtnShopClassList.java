/*
 * Extends the shared Rtn reply with the scategories array, parsed into Category objects from the
 * category package. getCateGorys returns null when that key is absent.
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnShopClassList extends Rtn{


    @SerializedName("scategories")
    private List<Category> cateGorys;


    public List<Category> getCateGorys() {
        return cateGorys;
    }

    public void setCateGorys(List<Category> cateGorys) {
        this.cateGorys = cateGorys;
    }
}
