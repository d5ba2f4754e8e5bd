package com.velbetec.jhdj.goods.model.domain;

/**
 * 广告图片信息，调用处不读取其中内容
 */
public class Photo {
}
