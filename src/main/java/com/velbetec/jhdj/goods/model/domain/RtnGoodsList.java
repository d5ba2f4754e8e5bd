/*
 * Goods list response that extends Rtn. Besides the page of goods, it carries data for the filter
 * panel: categories, brands, price intervals, secondary categories and properties. Gson fills the
 * private fields through their serialized names, so the getters and setters only give other code
 * access.
 */
package com.velbetec.jhdj.goods.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.category.model.domain.GoodsAllCategory;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

public class RtnGoodsList extends Rtn {

    @SerializedName("goods_list")
    private List<Goods> goodss;

    /**
     * page_info carries the paging data as a Pagination object.
     */
    @SerializedName("page_info")
    private Pagination pagination;

    /**
     * goods_list_order maps to a String named hasGoods; it is not parsed into a list.
     */
    @SerializedName("goods_list_order")
    private String hasGoods;

    /**
     * categories and brands have no annotation and bind to JSON keys with the same names.
     */
    private List<GoodsAllCategory> categories;

    private List<Brand> brands;

    @SerializedName("price_intervals")
    private List<Price> prices;

    /**
     * sgcategories is a separate Category list, distinct from the GoodsAllCategory list in
     * categories.
     */
    @SerializedName("sgcategories")
    private List<Category> sgCategories;

    @SerializedName("props")
    private List<GoodsPropties> goodsProps;

    public List<Goods> getGoodss() {
        return goodss;
    }

    public void setGoodss(List<Goods> goodss) {
        this.goodss = goodss;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public String getHasGoods() {
        return hasGoods;
    }

    public void setHasGoods(String hasGoods) {
        this.hasGoods = hasGoods;
    }

    public List<GoodsAllCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<GoodsAllCategory> categories) {
        this.categories = categories;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    public List<GoodsPropties> getGoodsProps() {
        return goodsProps;
    }

    public void setGoodsProps(List<GoodsPropties> goodsProps) {
        this.goodsProps = goodsProps;
    }

    public List<Category> getSgCategories() {
        return sgCategories;
    }

    public void setSgCategories(List<Category> sgCategories) {
        this.sgCategories = sgCategories;
    }
}
