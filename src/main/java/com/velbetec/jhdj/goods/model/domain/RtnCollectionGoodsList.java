package com.velbetec.jhdj.goods.model.domain;

/**
 * 收藏的商品列表：与店铺商品列表同样的goods_list和page_info
 */
public class RtnCollectionGoodsList extends RtnShopGoodsList {
}
