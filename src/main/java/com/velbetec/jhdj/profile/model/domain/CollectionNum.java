/*
 * Two string values read from the JSON keys goods and shop; User holds one as collectionNum.
 */
package com.velbetec.jhdj.profile.model.domain;

public class CollectionNum {
    public String goods;

    public String shop;
}
