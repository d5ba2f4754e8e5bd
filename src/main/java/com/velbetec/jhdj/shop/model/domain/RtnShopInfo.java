/*
 * Gson target for a store response. The key store_info fills a Shop, gactes fills a list of
 * ClassIfication entries, recom_goods fills a list of per-category goods groups, and all_gcates
 * plus store_allcate_logo hold the full category list and its logo. Gson fills the private fields
 * directly by reflection, so the getters and setters serve only the calling code.
 */
package com.velbetec.jhdj.shop.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.ArrayList;
import java.util.List;

public class RtnShopInfo extends Rtn
{
    public RtnShopInfo() {
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    @SerializedName("store_info")
    private Shop shop;

    /**
     * The JSON key gactes, not the field name, drives the mapping, so renaming GACTES is harmless
     * while changing the annotation is not.
     */
    @SerializedName("gactes")
    private ArrayList<ClassIfication> GACTES;

    public ArrayList<ClassIfication> getGactes() {
        return GACTES;
    }

    public void setGactes(ArrayList<ClassIfication> getactes) {
        this.GACTES = getactes;
    }

    public ArrayList<storegoodlist> getStoregoodlist() {
        return storegoodlist;
    }

    public void setStoregoodlist(ArrayList<storegoodlist> storegoodlist) {
        this.storegoodlist = storegoodlist;
    }



    @SerializedName("recom_goods")
    private ArrayList<storegoodlist> storegoodlist;

    @SerializedName("all_gcates")
    public List<Category> all_gcates;

    @SerializedName("store_allcate_logo")
    public String store_allcate_logo;

    public List<Category> getAll_gcates() {
        return all_gcates;
    }

    public void setAll_gcates(List<Category> all_gcates) {
        this.all_gcates = all_gcates;
    }

    public String getStore_allcate_logo() {
        return store_allcate_logo;
    }

    public void setStore_allcate_logo(String store_allcate_logo) {
        this.store_allcate_logo = store_allcate_logo;
    }
}
