/*
 * Extends Rtn with one settlement's detail: the settlement record, its page_info paging data and
 * the orders under order_lists as OrderXiangQing entries. The accessors read and write the fields
 * directly, and a key missing from the reply leaves its field null, so check for null before use.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.ArrayList;

public class RtnJiesuanXiangQing extends Rtn {
    @SerializedName("settlement")
    private Jiesuan settlement;

    @SerializedName("page_info")
    private Pagination pagination;

    @SerializedName("order_lists")
    private ArrayList<OrderXiangQing> order_lists;

    public Jiesuan getSettlement() {
        return settlement;
    }

    public void setSettlement(Jiesuan settlement) {
        this.settlement = settlement;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public ArrayList<OrderXiangQing> getOrder_lists() {
        return order_lists;
    }

    public void setOrder_lists(ArrayList<OrderXiangQing> order_lists) {
        this.order_lists = order_lists;
    }
}
