/*
 * Element type of Shop.scates, carrying only a recTime string.
 */
package com.velbetec.jhdj.shop.model.domain;

public class SCates {
	public String recTime;

}
