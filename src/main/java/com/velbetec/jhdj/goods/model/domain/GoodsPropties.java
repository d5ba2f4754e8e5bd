/*
 * A property group: its pid, its display name and its list of selectable values.
 */
package com.velbetec.jhdj.goods.model.domain;

import java.util.List;

/**
 * 属性父类
 */

public class GoodsPropties {

    /**
     * pid : 1
     * name : 品牌
     */
    public String pid;

    public String name;

    public List<GoodsSubPropties> value;
}
