/*
 * Holds a brand name and its count, both kept as strings.
 */
package com.velbetec.jhdj.goods.model.domain;

/**
 * 品牌
 */

public class Brand {

	public String brand;
	public String count;
}
