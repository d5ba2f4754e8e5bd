/*
 * A price interval's count, maximum and minimum, all kept as strings.
 */
package com.velbetec.jhdj.goods.model.domain;

/**
 * 价格
 */
public class Price {

    /**
     * count : 1
     * max : 102
     * min : 102
     */

    public String count;
    public String max;
    public String min;
}
