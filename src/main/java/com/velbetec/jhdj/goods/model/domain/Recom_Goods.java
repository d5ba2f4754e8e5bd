/*
 * A category's id and name with the goods listed under it.
 */
package com.velbetec.jhdj.goods.model.domain;

import java.util.List;

/**
 * [商品数据]
 */
public class Recom_Goods {
	public String cate_id;
	public String cate_name;
	public List<Goods> goods_list;
}
