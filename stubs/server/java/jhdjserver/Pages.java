package jhdjserver;

import static jhdjserver.Server.db;

import java.nio.charset.StandardCharsets;

/** 静态内容：占位图片、上传的图片、帮助页、注册协议页与分享页 */
class Pages {

	static boolean isFile(String route) {
		return route.startsWith("img/") || route.startsWith("upload/") || route.endsWith(".html") || route.equals("share");
	}

	/** 不是静态内容时返回 null；找不到时返回空数组（404） */
	static byte[] serve(Server.Req r) {
		if (!isFile(r.route)) return null;
		if (r.route.startsWith("img/")) return r.route.endsWith(".png") ? Server.png(r.route, 120, 120) : new byte[0];
		if (r.route.startsWith("upload/")) return db.uploads.getOrDefault(r.route, new byte[0]);
		if (r.route.equals("help.html"))
			return page("帮助中心", "<h3>如何下单？</h3><p>选好商品加入购物车，在购物车中按店铺结算，填写收货地址和送达时间后提交订单并付款。</p>"
					+ "<h3>如何收货？</h3><p>商家送货上门或到店自提时，向商家出示订单的提货码，验证后订单完成。</p>"
					+ "<h3>如何退款？</h3><p>已付款的订单可在订单详情中申请退款，商家处理后由商城审核。</p>");
		if (r.route.equals("agreement.html"))
			return page("用户注册协议", "<p>一、用户应使用本人手机号注册，并妥善保管账号和密码。</p><p>二、用户在平台下单即与店铺成立买卖关系，"
					+ "商品质量与配送由店铺负责。</p><p>三、平台依法保护用户个人信息，不向第三方泄露。</p>");
		if (r.route.equals("share")) {
			Db.Goods g = db.goods.get(r.str("goods_id"));
			Db.Store st = db.stores.get(r.str("store_id"));
			if (g != null)
				return page(g.name, "<img src=\"" + r.abs(g.images.get(0)) + "\" width=\"120\"/><p>￥" + Db.money(g.specs.get(0).price) + "　"
						+ db.stores.get(g.store).name + "</p>" + g.description);
			if (st != null) return page(st.name, "<img src=\"" + r.abs(st.logo) + "\" width=\"120\"/><p>" + st.address + "</p><p>" + st.notice + "</p>");
			return page("jhdj", "<p>附近好店，送货上门。</p>");
		}
		return new byte[0];
	}

	static byte[] page(String title, String body) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><meta name=\"viewport\" content=\"width=device-width\"/><title>" + title
				+ "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}
}
