/*
 * Holds the request paths used to call the app's server API, as string constants. Each value is
 * also the apiCode a model reports back, and fragments such as CategoryFragment compare it with
 * equals in OnMessageResponse. That means every path must stay distinct, or two requests become
 * indistinguishable in that callback.
 */
package com.velbetec.jhdj.common;

/**
 * Holds only static constants and is never meant to be instantiated.
 */
public class ApiInterface {

    // 首页接口列表
    public static final String HOME = "/apphome";
    // 配置项
    public static final String CONFIG = "/config";
    // 首页广告
    public static final String HOME_AD = "/home/ad";
    // 首页分类
    public static final String HOME_CATEGORY = "/home/category";
    // 品牌
    public static final String BRAND = "/brand";
    // 促销活动
    public static final String HOME_PROMOTION = "/home/promotion";
    // 重要资讯与消息
    public static final String ARTICLE = "/article";
    // 注册流程全部字段
    public static final String USER_SIGNUPFIELDS = "/user/signupFields";
    // 注册会员
    public static final String USER_REGISTER = "/user/register";
    /**
     * Path for password recovery.
     */
    public static final String USER_FINDPASSWORD="/user/findpassword";

    /**
     * Fast registration path. Like a few others here, it ends with a slash, so any text joined
     * onto it needs no leading separator.
     */
    public static final String USER_REGISTERFAST="/user/fast_register/";
    // 登录
    public static final String USER_SIGNIN = "/user/login";
    // 退出
    public static final String USER_SIGNUP = "/user/logout";
    // 私人电子邮箱
    public static final String USER_EMAIL = "/user/email";
    // 发送手机验证码
    public static final String USER_SEND_SMS = "/user/send_sms";
    // 验证手机验证码
    public static final String USER_CHECK_SMS = "/user/check_sms";
    // 重置密码  输入框的原始密码正确与否
    public static final String USER_PASSWORD = "/user/password";
    // 查看用户是否存在
    public static final String USER_CHECK_USER = "/user/check_user";
    // 用户环信信息
    public static final String USER_EM = "/user/emtoken/";
    /**
     * Companion to USER_EM above; it also ends with a slash.
     */
    public static final String USER_EMINFO = "/user/eminfo/";
    // 会员编辑
    public static final String USER_PROFILE = "/user/profile";
    // 会员信息
    public static final String USER_INFO = "/user/info";
    // 获取单一用户信息
    public static final String USER_INFO_PART = "/user/userinfo";
    // 切换本地城市
    public static final String USER_SWITCH_LOCALADRESS = "/user/switch_localadress";
    // 抢修订单
    public static final String SELLERORDER_LIST = "/sellerorder/list";
    // 订单详情
    public static final String SELLERORDER_VIEW = "/sellerorder/view";
    // 取消订单
    public static final String SELLERORDER_CANCEL = "/sellerorder/cancel_order";
    // 派单短信
    public static final String SELLERORDER_SNCODE = "/sellerorder/smscode_order";
    // 订单维修
    public static final String ORDER_SMSCODE = "/order/smscode_order";
    // 维修完成
    public static final String SELLERORDER_SHIPPED = "/sellerorder/shipped";
    // 营业状态
    public static final String SELLEBUSSINESS_STATUS = "/seller/bussiness/";
    // 商家商品审核中 商品编辑
    public static final String SELLGOODS_CHANGE = "/sellgoods/change";
    // 买家退款列表
    public static final String BUYERTUIKUAN_LIST = "/buyertuikuan/lists";
    // 买家退款详情
    public static final String BUYERTUIKUAN_VIEW = "/buyertuikuan/view";
    // 商家退款列表
    public static final String SELLERTUIKUAN_LIST = "/sellertuikuan/lists";
    // 商家退款处理
    public static final String SELLERTUIKUAN_EDIT = "/sellertuikuan/edit";
    // 商家退款详情
    public static final String SELLERTUIKUAN_VIEW = "/sellertuikuan/view";
    // 商家结算列表
    public static final String JIESUAN_LIST = "/sellerjiesuan/list/";
    // 商家结算详情
    public static final String JIESUAN_XIANGQING = "/sellerjiesuan/vieworder";
    // 删除已取消订单
    public static final String ORDER_DEL = "/order/delcanceleds";
    // 订单评论
    public static final String ORDER_EVALUATE = "/order/evaluate";
    // 订单退款
    public static final String ORDER_TUIKUAN = "/order/tuikuan";
    // 查看物流
    public static final String ORDER_EXPRESS = "/order/express";
    // 订单支付
    public static final String PAY_GOTO_PAY = "/pay/goto_pay";
    // 订单列表
    public static final String ORDER_LIST = "/order/list";
    // 订单详情
    public static final String ORDER_VIEW = "/order/view";
    // 确认收货
    public static final String ORDER_CONFIRM = "/order/confirm_order";
    // 取消订单
    public static final String ORDER_CANCLE = "/order/cancel_order";
    // 确认订单信息
    public static final String ORDER_PAY = "/order/pay";
    // 支付方式
    public static final String PAY_PAYMENT = "/pay/payment";
    // 再次购买
    public static final String ORDER_BUYAGAIN = "/order/buyagain";
    // 微信支付
    public static final String PAY_WEIXIN = "/pay/weixin";
    // 确认已收货
    public static final String ORDER_AFFIRMRECEIVED = "/order/affirmReceived";
    // 商品限价信息
    public static final String PRICE_RANGE = "/price_range";
    // 商品收藏列表
    public static final String MYFAVORITE = "/myfavorite/list";
    // 商品收藏
    public static final String MYFAVORITE_ADD = "/myfavorite/add";
    // 商品取消收藏
    public static final String MYFAVORITE_DELETE = "/myfavorite/drop";
    // 收货地址列表
    public static final String ADDRESS_LIST = "/user/myaddress";
    // 商品评论
    public static final String GOODS_COMMENTS = "/goods/comments";
    // 商品交易记录
    public static final String GOODS_SALESLOG = "/goods/saleslog";

    // 新增收货地址
    public static final String ADDRESS_ADD = "/myaddress/add";
    // 设置用户默认收货地址
    public static final String ADDRESS_SETDEFAULT = "/myaddress/setdefault";
    // 编辑收货地址
    public static final String ADDRESS_UPDATE = "/myaddress/edit";
    // 地址,地区列表
    public static final String ADDRESS_REGION = "/home/regions";
    // 删除收货地址
    public static final String ADDRESS_DELETE = "/myaddress/drop";
    // 商品列表
    public static final String GOODS_LIST = "/goods/list";
    // 商品详细
    public static final String GOODS_INFO = "/goods/info";

    //卖手商品列表
    public static final String SELLGOODS_LIST="/sellgoods/list";
    // 获取地区城市列表
    public static final String REGION_CITIES = "/region_cities_an/";

    // 购物车列表
    public static final String CART_LIST = "/cart/list";

    // 购物车添加
    public static final String CART_ADD = "/cart/add";

    // 购物车删除
    public static final String CART_DELETE = "/cart/drop";

    // 购物车更新
    public static final String CART_UPDATE = "/cart/update";
    // 结算单信息状态
    public static final String FLOW_CHECKORDER = "/flow/checkOrder";

    // 结算单确认
    public static final String FLOW_DONE = "/flow/done";

    // 请求提交订单
    public static final String ORDER_ADD = "/order/add";

    // 团购商品列表
    public static final String GROUPBUY_ALL = "/groupbuy/all";

    // 团购商品详情
    public static final String GROUPBUY_INFO = "/buyergroupbuy/join";

    // 通知消息列表
    public static final String NOTIFY_LIST = "/message/newpm";

    // 系统通知消息列表
    public static final String NOTIFY_SYSTEM_LIST = "/message/systempm";

    // 通知消息详情
    public static final String NOTIFY_VIEW = "/message/view";

    // 通知消息删除
    public static final String NOTIFY_DROP = "/message/drop";

    // 系统设置常见问题接口
    public static final String SHOPHELP = "/help";

    // 优惠券列表
    public static final String COUPON = "/coupon/list/";

    // 删除优惠券
    public static final String COUPON_DROP = "/coupon/drop";
    // 领取优惠券
    public static final String COUPON_GET = "/coupon/achieve";

    // 验证优惠券
    public static final String VALIDATE_BONUS = "/validate/bonus";

    // 验证集分宝
    public static final String VALIDATE_INTEGRAL = "/validate/integral";

    // 店铺列表
    public static final String SHOP_LIST = "/store/list";

    // 店铺详情
    public static final String SHOP_INFO = "/store/info";
    // 店铺新首页列表
    public static final String SHOP_INFO_NEW = "/store/home";
    // 店铺搜索列表接口
    public static final String SHOP_SEARCH = "/store/search";

    // 优惠首页推荐列表接口
    public static final String HOME_RECOMMEND = "/home/recommendeds";
    // 店铺分类列表接口
    public static final String SHOP_CATEGORY = "/store/category";
    //开店申请接口
    public static final String STORE_APPLY = "/store/apply/";
    //热门搜索接口
    public static final String HOME_HOTSEARCH ="/home/hotsearch";
    //首页拼团接口
    public static final String HOME_GROUPBUY ="/groupbuy/list/keyword/recommend=1";
    //获取启动页
    public static final String Splash_Image = "/startpage";
}
