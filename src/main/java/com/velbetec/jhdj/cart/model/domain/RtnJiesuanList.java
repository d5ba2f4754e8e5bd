/*
 * Extends Rtn with a page of settlement records: jiesuans from the jiesuans array and paging data
 * from page_info. Two unannotated strings, unjiesuanAmount and nextjiesuan, are matched only by
 * those exact key names. The getters return the stored objects as they are, and the setters
 * replace them without checks, so a missing key leaves its field null.
 */
package com.velbetec.jhdj.cart.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Pagination;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.List;

/**
 * 获取结算列表
 */
public class RtnJiesuanList extends Rtn {
    @SerializedName("jiesuans")
    private List<Jiesuan> jiesuans;

    private String unjiesuanAmount;

    private String nextjiesuan;

    @SerializedName("page_info")
    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<Jiesuan> getJiesuans() {
        return jiesuans;
    }

    public void setJiesuans(List<Jiesuan> jiesuans) {
        this.jiesuans = jiesuans;
    }

    public String getUnjiesuanAmount() {
        return unjiesuanAmount;
    }

    public void setUnjiesuanAmount(String unjiesuanAmount) {
        this.unjiesuanAmount = unjiesuanAmount;
    }

    public String getNextjiesuan() {
        return nextjiesuan;
    }

    public void setNextjiesuan(String nextjiesuan) {
        this.nextjiesuan = nextjiesuan;
    }
}
