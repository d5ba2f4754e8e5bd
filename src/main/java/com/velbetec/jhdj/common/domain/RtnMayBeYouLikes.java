/*
 * Response envelope that adds a goods list to Rtn's return code and message.
 */
package com.velbetec.jhdj.common.domain;

import com.velbetec.jhdj.goods.model.domain.Goods;

import java.util.List;

/**
 * 用户感兴趣的对象
 */
public class RtnMayBeYouLikes extends Rtn {
    /**
     * Filled by Gson from the JSON key of the same name.
     */
    private List<Goods> maybeulikes;

    public RtnMayBeYouLikes() {
        super();
    }


    public List<Goods> getMaybeulikes() {
        return maybeulikes;
    }

    public void setMaybeulikes(List<Goods> maybeulikes) {
        this.maybeulikes = maybeulikes;
    }


}
