/*
 * Tree node with an id and a value, whose children list nests further nodes.
 */
package com.velbetec.jhdj.shop.model.domain;

import java.util.List;

public class ShopCategory {
    public String id;

    public String value;

    public List<ShopCategory> children;
}
