package jhdjserver;

import static jhdjserver.Server.db;
import static jhdjserver.Server.fail;
import static jhdjserver.Server.o;
import static jhdjserver.Server.ok;
import static jhdjserver.Server.page;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import jhdjserver.Db.Goods;
import jhdjserver.Db.Line;
import jhdjserver.Db.Order;
import jhdjserver.Db.OrderLine;
import jhdjserver.Db.Refund;
import jhdjserver.Db.Spec;
import jhdjserver.Db.Store;
import jhdjserver.Db.User;
import jhdjserver.Server.Fail;
import jhdjserver.Server.Req;

/** 购物车、下单、订单、支付、退款，以及商家的订单、商品、结算、营业状态与开店申请 */
class OrderApi {

	static final long AUTO_CLOSE = 32 * 3600, AUTO_FINISH = 176 * 3600;

	static void register(Map<String, Server.Handler> m) {
		m.put("cart/list", OrderApi::cartList);
		m.put("cart/add", r -> setQuantity(r, true));
		m.put("cart/update", r -> setQuantity(r, false));
		m.put("cart/drop", OrderApi::cartDrop);
		m.put("order/add", r -> r.post ? addOrder(r) : checkout(r));
		m.put("order/list", OrderApi::orderList);
		m.put("order/view", r -> view(buyerOrder(r), r));
		m.put("order/cancel_order", r -> cancel(buyerOrder(r), r.str("cancel_reason"), true));
		m.put("order/evaluate", OrderApi::evaluate);
		m.put("order/buyagain", OrderApi::buyAgain);
		m.put("order/delcanceleds", OrderApi::delete);
		m.put("order/tuikuan", OrderApi::applyRefund);
		m.put("pay/payment", OrderApi::payments);
		m.put("pay/goto_pay", OrderApi::gotoPay);
		m.put("buyertuikuan/lists", r -> refundList(r, false));
		m.put("buyertuikuan/view", r -> ok("tuikuans", refund(ownRefund(r, false), r)));
		m.put("sellertuikuan/lists", r -> refundList(r, true));
		m.put("sellertuikuan/view", r -> ok("tuikuans", refund(ownRefund(r, true), r)));
		m.put("sellertuikuan/edit", OrderApi::answerRefund);
		m.put("sellerorder/list", OrderApi::sellerOrders);
		m.put("sellerorder/view", r -> view(sellerOrder(r), r));
		m.put("sellerorder/cancel_order", r -> cancel(sellerOrder(r), r.str("cancel_reason"), false));
		m.put("sellerorder/shipped", OrderApi::ship);
		m.put("sellerorder/smscode_order", OrderApi::verifyCode);
		m.put("sellgoods/list", OrderApi::sellerGoods);
		m.put("sellgoods/change", OrderApi::changeGoods);
		m.put("sellerjiesuan/list", r -> {
			Map<String, Object> js = settlements(r.needStore());
			Map<String, Object> out = ok("unjiesuanAmount", js.get("unjiesuanAmount"), "nextjiesuan", js.get("nextjiesuan"));
			out.put("jiesuans", page((List<?>) js.get("jiesuans"), r.num("page", 1), 10, out));
			return out;
		});
		m.put("sellerjiesuan/vieworder", OrderApi::settlementOrders);
		m.put("seller/bussiness", OrderApi::business);
		m.put("store/apply", OrderApi::applyStore);
	}

	/** 到期处理：未付款订单 32 小时后关闭，已发货订单 176 小时后自动完成 */
	static void tick() {
		long n = db.now();
		for (Order o : db.orders.values()) {
			if (o.status == 11 && n - o.addTime > AUTO_CLOSE) close(o, "超时未付款，订单自动关闭");
			if (o.status == 30 && n - o.shipTime > AUTO_FINISH) finish(o);
		}
	}

	// ---- 购物车 ----

	static List<Line> lines(String user, String store) {
		return db.cart.values().stream().filter(l -> l.user.equals(user) && (store == null || db.specs.get(l.spec) != null
				&& db.goods.get(db.specs.get(l.spec).goods).store.equals(store))).collect(Collectors.toList());
	}

	static Map<String, Object> cartGoods(Line l, Req r) {
		Spec sp = db.specs.get(l.spec);
		Goods g = db.goods.get(sp.goods);
		Db.Promo p = db.promo(g.id);
		double price = db.price(l);
		return o("rec_id", l.id, "id", l.id, "goods_id", g.id, "spec_id", l.group == null ? sp.id : sp.id + "g" + l.group, "goods_name", g.name, "goods_image", g.images.get(0),
				"price", Db.money(price), "quantity", "" + l.qty, "subtotal", Db.money(price * l.qty), "store_id", g.store,
				"store_name", db.stores.get(g.store).name, "collects", "" + db.favCount("goods", g.id), "specification", Db.specText(g, sp),
				"is_pro", p != null ? 1 : 0, "max_buycount", p != null ? "" + p.max : "0", "stock", "" + sp.stock);
	}

	static double amount(List<Line> l) {
		return l.stream().mapToDouble(x -> db.price(x) * x.qty).sum();
	}

	/** 按店铺分组的购物车；游客为空 */
	static Map<String, Object> cartList(Req r) {
		Map<String, List<Line>> byStore = new LinkedHashMap<>();
		if (r.s.user != null) for (Line l : lines(r.s.user, null)) byStore.computeIfAbsent(db.goods.get(db.specs.get(l.spec).goods).store, k -> new ArrayList<>()).add(l);
		List<Map<String, Object>> carts = new ArrayList<>();
		int qty = 0;
		for (Map.Entry<String, List<Line>> e : byStore.entrySet()) {
			Store st = db.stores.get(e.getKey());
			int q = e.getValue().stream().mapToInt(l -> l.qty).sum();
			qty += q;
			carts.add(o("store_id", st.id, "store_name", st.name, "quantity", "" + q, "kinds", "" + e.getValue().size(),
					"amount", Db.money(amount(e.getValue())), "orderCondition", st.orderCondition,
					"goods", e.getValue().stream().map(l -> cartGoods(l, r)).collect(Collectors.toList())));
		}
		User u = r.user();
		return ok("cartList", carts, "await_shopping", "" + qty, "all_news", u == null ? "0" : UserApi.unread(u));
	}

	static Map<String, Object> cartInfo(Req r) {
		List<Line> l = r.s.user == null ? new ArrayList<>() : lines(r.s.user, null);
		return o("amounts", Math.round(amount(l) * 100) / 100.0, "goods_counts", l.stream().mapToInt(x -> x.qty).sum());
	}

	/** 加入（add 为真时累加）或改数量；检查上架、店铺、库存和秒杀限购 */
	static Map<String, Object> setQuantity(Req r, boolean add) throws Fail {
		User u = r.needUser();
		String[] id = r.str("spec_id").split("g"); // 团购的规格：规格编号g团购编号
		Spec sp = db.specs.get(id[0]);
		String group = id.length > 1 ? id[1] : null;
		if (sp == null || group != null && (!db.groupbuys.containsKey(group) || !db.groupbuys.get(group).goods.equals(sp.goods))) throw fail("商品规格不存在");
		Goods g = db.goods.get(sp.goods);
		if (!"1".equals(g.if_show) || db.stores.get(g.store).closed) throw fail("该商品已下架");
		int qty = r.num("quantity", add ? 1 : 0);
		if (qty <= 0) throw fail("购买数量不正确");
		Line line = db.cart.values().stream().filter(l -> l.user.equals(u.id) && l.spec.equals(sp.id) && Objects.equals(l.group, group)).findFirst().orElse(null);
		int total = add && line != null ? line.qty + qty : qty;
		if (total > sp.stock) throw fail("库存不足，仅剩" + sp.stock + "件");
		Db.Promo p = db.promo(g.id);
		if (p != null && total > p.max) throw fail("秒杀商品每人限购" + p.max + "件");
		if (line == null) {
			line = new Line();
			line.id = db.next();
			line.user = u.id;
			line.spec = sp.id;
			line.group = group;
			db.cart.put(line.id, line);
		}
		line.qty = total;
		return ok();
	}

	static Map<String, Object> cartDrop(Req r) throws Fail {
		User u = r.needUser();
		List<Line> drop = r.str("rec_id").isEmpty() ? lines(u.id, r.str("store_id"))
				: db.cart.values().stream().filter(l -> l.id.equals(r.str("rec_id")) && l.user.equals(u.id)).collect(Collectors.toList());
		if (drop.isEmpty()) throw fail("购物车中没有该商品");
		drop.forEach(l -> db.cart.remove(l.id));
		return ok();
	}

	// ---- 下单 ----

	static Store cartStore(Req r, List<Line> lines) throws Fail {
		Store st = db.stores.get(r.str("store_id"));
		if (st == null || st.closed) throw new Fail("1012", "该店铺已关闭");
		if (lines.isEmpty()) throw fail("购物车中没有该店铺的商品");
		return st;
	}

	static List<Db.UCoupon> usableCoupons(User u, Store st, double amount) {
		return db.userCoupons.values().stream().filter(c -> c.user.equals(u.id) && !c.used && UserApi.usable(c)
				&& db.coupons.get(c.coupon).store.equals(st.id) && db.coupons.get(c.coupon).min <= amount).collect(Collectors.toList());
	}

	/** 结算页：该店铺的购物车商品、可用优惠券、配送方式、收货地址与营业时间 */
	static Map<String, Object> checkout(Req r) throws Fail {
		User u = r.needUser();
		List<Line> ls = lines(u.id, r.str("store_id"));
		Store st = cartStore(r, ls);
		double amount = amount(ls);
		List<Map<String, Object>> coupons = usableCoupons(u, st, amount).stream().map(c -> ShopApi.coupon(db.coupons.get(c.coupon), c, r))
				.collect(Collectors.toList());
		List<Map<String, Object>> ships = db.shippings.stream().map(s -> o("shipping_id", s.id, "store_id", st.id, "shipping_name", s.name,
				"shipping_desc", s.desc, "first_price", Db.money(s.first), "step_price", Db.money(s.step), "enabled", "1")).collect(Collectors.toList());
		return ok("coupon_list", coupons,
				"goods_info", o("store_id", st.id, "store_name", st.name, "quantity", "" + ls.stream().mapToInt(l -> l.qty).sum(),
						"amount", Db.money(amount), "allow_coupon", !coupons.isEmpty(), "items", ls.stream().map(l -> cartGoods(l, r)).collect(Collectors.toList())),
				"formdata", o("shipping_methods", ships, "my_address", UserApi.addressesOf(u.id).stream().map(UserApi::address).collect(Collectors.toList()),
						"bussiness_times", st.times));
	}

	/** 把该用户在该店铺的购物车商品变成一张待付款订单 */
	static Map<String, Object> addOrder(Req r) throws Fail {
		User u = r.needUser();
		List<Line> ls = lines(u.id, r.str("store_id"));
		Store st = cartStore(r, ls);
		if ("1".equals(st.closing)) throw fail("店铺休息中，暂不接单");
		for (String k : new String[] {"consignee", "phone_tel", "address"}) if (r.str(k).isEmpty()) throw fail("请填写完整的收货信息");
		double amount = amount(ls);
		if (amount < Double.parseDouble(st.orderCondition)) throw fail("未达到起送价￥" + st.orderCondition);
		for (Line l : ls) {
			Spec sp = db.specs.get(l.spec);
			if (l.qty > sp.stock) throw fail(db.goods.get(sp.goods).name + " 库存不足");
		}
		Db.Shipping sh = db.shippings.stream().filter(s -> s.id.equals(r.str("shipping_id"))).findFirst().orElse(db.shippings.get(0));
		Db.UCoupon coupon = null;
		if (!r.str("coupon_sn").isEmpty()) {
			coupon = usableCoupons(u, st, amount).stream().filter(c -> c.sn.equals(r.str("coupon_sn"))).findFirst().orElseThrow(() -> fail("该优惠券不可用"));
			coupon.used = true;
		}
		Order o = new Order();
		o.id = db.next();
		o.user = u.id;
		o.store = st.id;
		o.status = 11;
		o.addTime = db.now();
		o.sn = db.sn(o);
		o.code = db.code();
		o.consignee = r.str("consignee");
		o.phone = r.str("phone_tel");
		o.region_id = r.str("region_id");
		o.region_name = r.str("region_name");
		o.address = r.str("address");
		o.postscript = r.str("postscript");
		o.preTime = r.str("pre_delivery_time");
		o.couponSn = coupon == null ? null : coupon.sn;
		for (Line l : ls) {
			Spec sp = db.specs.get(l.spec);
			o.lines.add(db.orderLine(sp, l.qty, db.price(l)));
			sp.stock -= l.qty;
			db.cart.remove(l.id);
		}
		db.totals(o, sh, coupon == null ? 0 : db.coupons.get(coupon.coupon).value);
		db.orders.put(o.id, o);
		if ("1".equals(r.str("save_address")) && UserApi.addressesOf(u.id).stream().noneMatch(a -> a.address.equals(o.address))) {
			Db.Address a = new Db.Address();
			a.id = db.next();
			a.user = u.id;
			a.def = UserApi.addressesOf(u.id).isEmpty();
			db.addresses.put(a.id, a);
			a.consignee = o.consignee;
			a.phone = o.phone;
			a.region_id = o.region_id;
			a.region_name = o.region_name;
			a.address = o.address;
		}
		db.toSeller(st.id, "新订单", "您有一笔新订单 " + o.sn + "，金额￥" + Db.money(o.orderAmount) + "。");
		return ok("order_id", o.id, "order_sn", o.sn, "order_amount", Db.money(o.orderAmount));
	}

	// ---- 订单 ----

	static boolean refunding(Order o) {
		return !o.tk_status.equals("0") && !o.tk_status.equals("4") && !o.tk_status.equals("5");
	}

	static Order buyerOrder(Req r) throws Fail {
		Order o = db.orders.get(r.str("order_id"));
		if (o == null || o.deleted || !o.user.equals(r.needUser().id)) throw fail("此订单号不存在");
		return o;
	}

	static Order sellerOrder(Req r) throws Fail {
		Store st = r.needStore();
		Order o = db.orders.get(r.str("order_id"));
		if (o == null || !o.store.equals(st.id)) throw fail("此订单号不存在");
		return o;
	}

	static Map<String, Object> orderGoods(Order o, OrderLine l, Req r) {
		return o("id", o.id + "_" + l.spec, "order_id", o.id, "goods_id", l.goods, "goods_name", l.name, "goods_image", l.image, "price", Db.money(l.price),
				"quantity", "" + l.qty, "goodsNum", "" + l.qty, "subtotal", Db.money(l.price * l.qty), "specification", l.specText,
				"goods", o("goods_id", l.goods, "img", r.abs(l.image), "name", l.name));
	}

	static Map<String, Object> order(Order o, Req r) {
		Store st = db.stores.get(o.store);
		return o("order_id", o.id, "order_sn", o.sn, "status", "" + o.status, "tk_status", o.tk_status, "tk_status_txt", o.tk_status_txt,
				"tk_logs", o.tk_logs, "evaluation_status", o.evaluation_status, "count", "" + o.lines.stream().mapToInt(l -> l.qty).sum(),
				"price", Db.money(o.orderAmount), "goods_amount", Db.money(o.goodsAmount), "order_amount", Db.money(o.orderAmount),
				"discount", Db.money(o.discount), "order_add_time", "" + o.addTime, "add_time", "" + o.addTime,
				"ship_time", o.shipTime == 0 ? "" : "" + o.shipTime, "postscript", o.postscript, "store_id", st.id, "store_name", st.name,
				"seller_name", st.name, "tel", st.tel, "em_username", st.em, "phone_tel", o.phone, "region_name", o.region_name, "address", o.address,
				"userId", o.user, "payTypeId", o.payment, "shop", o("logo", r.abs(st.logo), "name", st.name, "store_logo", r.abs(st.logo), "store_name", st.name),
				"orderGoodss", o.lines.stream().map(l -> orderGoods(o, l, r)).collect(Collectors.toList()));
	}

	static Map<String, Object> view(Order o, Req r) {
		Db.Shipping sh = db.shippings.stream().filter(s -> s.id.equals(o.shipping)).findFirst().orElse(db.shippings.get(0));
		return ok("order", order(o, r), "order_detail", o("order_extm", o("order_id", o.id, "consignee", o.consignee, "phone_tel", o.phone, "phone_mob", "",
				"region_id", o.region_id, "region_name", o.region_name, "address", o.address, "zipcode", "", "shipping_id", sh.id,
				"shipping_name", sh.name, "shipping_fee", Db.money(o.shippingFee)),
				"goods_list", o.lines.stream().map(l -> orderGoods(o, l, r)).collect(Collectors.toList())));
	}

	/** order_type：0 全部，1 待付款，2 待发货，3 待收货，4 已完成 */
	static Map<String, Object> orderList(Req r) throws Fail {
		User u = r.needUser();
		int[] status = {-1, 11, 20, 30, 40};
		int want = status[Math.max(0, Math.min(4, r.num("order_type", 0)))];
		List<Order> l = db.orders.values().stream().filter(o -> o.user.equals(u.id) && !o.deleted && (want < 0 || o.status == want || (want == 20 && o.status == 10)))
				.sorted((a, b) -> Long.compare(b.addTime, a.addTime)).collect(Collectors.toList());
		Map<String, Object> m = ok();
		m.put("orderList", page(l, r.num("page", 1), r.num("pageSize", 10), m).stream().map(o -> order(o, r)).collect(Collectors.toList()));
		return m;
	}

	static void log(Order o, String text) {
		Db.Log l = new Db.Log();
		l.oper_time = Db.fmt("yyyy-MM-dd HH:mm:ss", db.now());
		l.cons = text;
		o.tk_logs.add(l);
	}

	/** 关闭订单：退回库存与优惠券 */
	static void close(Order o, String reason) {
		o.status = 0;
		o.postscript = (o.postscript == null ? "" : o.postscript + " ") + "(" + reason + ")";
		for (OrderLine l : o.lines) db.specs.get(l.spec).stock += l.qty;
		if (o.couponSn != null && db.userCoupons.containsKey(o.couponSn)) db.userCoupons.get(o.couponSn).used = false;
	}

	/** 买家只能取消待付款订单；商家可取消未发货订单 */
	static Map<String, Object> cancel(Order o, String reason, boolean buyer) throws Fail {
		if (buyer ? o.status != 11 : o.status != 11 && o.status != 10 && o.status != 20) throw fail("该订单当前不能取消");
		close(o, (buyer ? "买家取消：" : "商家取消：") + reason);
		if (buyer) db.toSeller(o.store, "订单取消", "订单 " + o.sn + " 已被买家取消。");
		else db.message(o.user, null, "订单取消", "您的订单 " + o.sn + " 已被商家取消。");
		return ok();
	}

	static void paid(Order o) {
		o.status = 20;
		o.payTime = db.now();
		db.message(o.user, null, "付款成功", "订单 " + o.sn + " 已付款，商家正在备货。提货码：" + o.code);
	}

	static void finish(Order o) {
		o.status = 40;
		o.finishedTime = db.now();
		User u = db.users.get(o.user);
		u.points += (int) o.orderAmount;
	}

	/** evaluation 3/2/1 好/中/差评；各项 1–5 星，0 为未打分 */
	static Map<String, Object> evaluate(Req r) throws Fail {
		Order o = buyerOrder(r);
		if (o.status != 40) throw fail("订单完成后才能评价");
		if (o.evaluation_status.equals("1")) throw fail("该订单已评价");
		int eval = r.num("evaluation", 3);
		if (eval < 1 || eval > 3) throw fail("请选择评价");
		int dflt = eval == 3 ? 5 : eval == 2 ? 3 : 1;
		String text = r.str("comment").isEmpty() ? (eval == 3 ? "好评！" : eval == 2 ? "中评" : "差评") : r.str("comment");
		for (OrderLine l : o.lines)
			db.comments.add(db.comment(o, l, eval, star(r, "goods_evaluation", dflt), star(r, "service_evaluation", dflt), star(r, "shipped_evaluation", dflt),
					text, db.now()));
		o.evaluation_status = "1";
		return ok();
	}

	static int star(Req r, String k, int dflt) {
		int v = r.num(k, 0);
		return v >= 1 && v <= 5 ? v : dflt;
	}

	static Map<String, Object> buyAgain(Req r) throws Fail {
		Order o = buyerOrder(r);
		int added = 0;
		for (OrderLine l : o.lines) {
			Spec sp = db.specs.get(l.spec);
			Goods g = db.goods.get(sp.goods);
			if (!"1".equals(g.if_show) || db.stores.get(g.store).closed || sp.stock <= 0) continue;
			Line line = db.cart.values().stream().filter(x -> x.user.equals(o.user) && x.spec.equals(sp.id) && x.group == null).findFirst().orElse(null);
			if (line == null) {
				line = new Line();
				line.id = db.next();
				line.user = o.user;
				line.spec = sp.id;
				db.cart.put(line.id, line);
			}
			line.qty = Math.min(sp.stock, line.qty + l.qty);
			added++;
		}
		if (added == 0) throw fail("订单中的商品已下架或无货");
		return ok();
	}

	static Map<String, Object> delete(Req r) throws Fail {
		Order o = buyerOrder(r);
		if (o.status != 0) throw fail("只能删除已取消的订单");
		o.deleted = true;
		return ok();
	}

	// ---- 支付 ----

	static Order unpaid(Req r) throws Fail {
		Order o = buyerOrder(r);
		if (o.status != 11) throw fail("该订单不是待付款状态");
		return o;
	}

	static Map<String, Object> payment(Db.Payment p, Order o) {
		return o("payment_id", p.id, "payment_name", p.name, "payment_code", p.code, "payment_desc", p.desc, "is_online", p.online ? "1" : "0",
				"enabled", "1", "store_id", o.store);
	}

	static Map<String, Object> payments(Req r) throws Fail {
		Order o = unpaid(r);
		return ok("paymentType", o("online", db.payments.stream().filter(p -> p.online).map(p -> payment(p, o)).collect(Collectors.toList()),
				"offline", db.payments.stream().filter(p -> !p.online).map(p -> payment(p, o)).collect(Collectors.toList())));
	}

	/** 记下支付方式并给出各渠道的下单结果；付款结果由支付渠道回调（见 Server.markPaid） */
	static Map<String, Object> gotoPay(Req r) throws Fail {
		Order o = unpaid(r);
		Db.Payment p = db.payments.stream().filter(x -> x.id.equals(r.str("payment_id")) && x.online).findFirst().orElseThrow(() -> fail("请选择支付方式"));
		o.payment = p.id;
		String nonce = db.code();
		// Here the sign is the hexadecimal hash code of the order number plus the nonce, and
		// prepay_id and tn are built from those same two strings. In WeChat Pay's unified order,
		// by contrast, WeChat issues the prepay_id, and the sign is an MD5 or HMAC-SHA256 digest
		// over the sorted parameters and the merchant key. A UnionPay tn is likewise issued by
		// UnionPay.
		return ok("WxUnifiedOrder_result", o("return_code", "SUCCESS", "return_msg", "OK", "result_code", "SUCCESS", "app_id", "jhdj", "mch_id", "jhdj",
				"nonce_str", nonce, "sign", Integer.toHexString((o.sn + nonce).hashCode()), "prepay_id", "wx" + o.sn + nonce, "trade_type", "APP",
				"out_trade_no", o.sn), "result", o("tn", o.sn + nonce, "respMsg", "成功"));
	}

	// ---- 退款 ----

	static Map<String, Object> applyRefund(Req r) throws Fail {
		Order o = buyerOrder(r);
		if (o.status != 20 && o.status != 30) throw fail("该订单当前不能申请退款");
		if (refunding(o)) throw fail("该订单已在退款中");
		Refund f = new Refund();
		f.id = db.next();
		f.order = o.id;
		f.reason = r.str("cancel_reason").isEmpty() ? "未收到货" : r.str("cancel_reason");
		f.status = 1;
		f.addTime = db.now();
		db.refunds.put(f.id, f);
		o.tk_status = "1";
		o.tk_status_txt = "退款申请中";
		log(o, "买家申请退款：" + f.reason);
		db.toSeller(o.store, "退款申请", "订单 " + o.sn + " 申请退款，请及时处理。");
		return ok();
	}

	static Map<String, Object> refund(Refund f, Req r) {
		Order o = db.orders.get(f.order);
		Store st = db.stores.get(o.store);
		User b = db.users.get(o.user);
		return o("tuikuan_id", f.id, "order_id", o.id, "order_number", o.sn, "status", "" + f.status, "add_time", "" + f.addTime,
				"answer_time", f.answerTime == 0 ? "" : "" + f.answerTime, "end_time", f.endTime == 0 ? "" : "" + f.endTime,
				"order_amount", Db.money(o.orderAmount), "discount", Db.money(o.discount), "buyer_id", b.id, "buyer_name", b.name, "seller_id", st.id,
				"seller_name", st.name, "store_logo", r.abs(st.logo), "buyer_memo", f.reason, "seller_memo", f.sellerMemo, "admin_memo", "",
				"answer_type", f.answerType, "tuikuan_type", o.shipTime == 0 ? "仅退款" : "退货退款",
				"goods", o.lines.stream().map(l -> o("goods_id", l.goods, "goods_image", r.abs(l.image), "goods_name", l.name, "price", Db.money(l.price),
						"quantity", "" + l.qty)).collect(Collectors.toList()));
	}

	/** type：待商家处理(1)、待商城审核(2)、退款中(3)、已结束(4 拒绝、5 完成)；缺省为全部。买家的待审核含待商家处理 */
	static Map<String, Object> refundList(Req r, boolean seller) throws Fail {
		String who = seller ? r.needStore().id : r.needUser().id;
		int w = List.of(seller ? "toreply" : "wait_seller_ret", "toaudit", "refunding", "finished").indexOf(r.str("type")) + 1;
		List<Refund> l = db.refunds.values().stream().filter(f -> (seller ? db.orders.get(f.order).store : db.orders.get(f.order).user).equals(who)
				&& (w == 0 || f.status == w || (w == 4 && f.status == 5) || (!seller && w == 2 && f.status == 1))).collect(Collectors.toList());
		java.util.Collections.reverse(l);
		Map<String, Object> m = ok();
		m.put("tuikuans", page(l, r.num("page", 1), r.num("pageSize", 10), m).stream().map(f -> refund(f, r)).collect(Collectors.toList()));
		return m;
	}

	static Refund ownRefund(Req r, boolean seller) throws Fail {
		Refund f = db.refunds.get(r.str("tuikuan_id"));
		String who = seller ? r.needStore().id : r.needUser().id;
		if (f == null || !(seller ? db.orders.get(f.order).store : db.orders.get(f.order).user).equals(who)) throw fail("退款记录不存在");
		return f;
	}

	/** 商家应答后转商城审核（审核不在 App 内） */
	static Map<String, Object> answerRefund(Req r) throws Fail {
		Refund f = ownRefund(r, true);
		if (f.status != 1) throw fail("该退款已处理");
		if (!r.str("answer_type").matches("[12]")) throw fail("请选择是否已退货");
		f.answerType = r.str("answer_type");
		f.sellerMemo = r.str("seller_memo");
		f.answerTime = db.now();
		f.status = 2;
		Order o = db.orders.get(f.order);
		o.tk_status = "2";
		o.tk_status_txt = "等待商城审核";
		log(o, "商家已处理退款申请：" + (f.answerType.equals("1") ? "未退货" : "已退货"));
		db.message(o.user, null, "退款进度", "订单 " + o.sn + " 的退款申请商家已处理，等待商城审核。");
		return ok();
	}

	// ---- 商家 ----

	/** type：all_orders、pending 待付款、accepted 待发货、shipped 已发货、finished 已完成 */
	static Map<String, Object> sellerOrders(Req r) throws Fail {
		Store st = r.needStore();
		int idx = List.of("all_orders", "pending", "accepted", "shipped", "finished").indexOf(r.str("type"));
		int want = new int[] {-1, 11, 20, 30, 40}[Math.max(0, idx)];
		List<Order> l = db.orders.values().stream().filter(o -> o.store.equals(st.id) && (want < 0 || o.status == want || (want == 20 && o.status == 10)))
				.sorted((a, b) -> Long.compare(b.addTime, a.addTime)).collect(Collectors.toList());
		Map<String, Object> m = ok();
		m.put("orderList", page(l, r.num("page", 1), r.num("pageSize", 10), m).stream().map(o -> o("order_id", o.id, "order_sn", o.sn,
				"status", "" + o.status, "tk_status", o.tk_status, "goods_quantities", "" + o.lines.stream().mapToInt(x -> x.qty).sum(),
				"order_amount", Db.money(o.orderAmount), "add_time", "" + o.addTime, "userId", o.user, "payTypeId", o.payment,
				"shop", o("name", st.name, "logo", r.abs(st.logo)), "order_goods", o.lines.stream().map(x -> o("goods_id", x.goods, "order_id", o.id,
						"goods_name", x.name, "goods_image", r.abs(x.image), "quantity", "" + x.qty, "price", Db.money(x.price),
						"subtotal", Db.money(x.price * x.qty), "specification", x.specText)).collect(Collectors.toList()))).collect(Collectors.toList()));
		return m;
	}

	static Map<String, Object> ship(Req r) throws Fail {
		Order o = sellerOrder(r);
		if (o.status != 10 && o.status != 20) throw fail("该订单当前不能发货");
		if (refunding(o)) throw fail("该订单正在退款中");
		o.status = 30;
		o.shipTime = db.now();
		db.message(o.user, null, "订单已发货", "您的订单 " + o.sn + " 已发货，收货时请向商家出示提货码 " + o.code + "。");
		return ok();
	}

	/** 核对买家出示的提货码，完成本店对应订单 */
	static Map<String, Object> verifyCode(Req r) throws Fail {
		Store st = r.needStore();
		String code = r.str("inputPaySMSCode");
		Order o = db.orders.values().stream().filter(x -> x.store.equals(st.id) && code.equals(x.code) && (x.status == 20 || x.status == 30 || x.status == 10))
				.findFirst().orElseThrow(() -> fail("验证码错误或订单不可验证"));
		if (refunding(o)) throw fail("该订单正在退款中");
		if (o.shipTime == 0) o.shipTime = db.now();
		finish(o);
		db.message(o.user, null, "订单已完成", "您的订单 " + o.sn + " 已验证完成，欢迎评价。");
		return ok();
	}

	static Map<String, Object> sellerGoods(Req r) throws Fail {
		Store st = r.needStore();
		String kw = r.str("keyword"), cate = r.str("sgcate_id"), sort = r.str("sort");
		List<Goods> l = db.goods.values().stream().filter(g -> g.store.equals(st.id) && ShopApi.matches(g, kw)
				&& (cate.isEmpty() || ShopApi.inCat(g.gcate, cate, st.gcates))).collect(Collectors.toList());
		java.util.Comparator<Goods> c = sort.equals("price") ? java.util.Comparator.comparingDouble(g -> g.specs.get(0).price)
				: sort.equals("if_show") ? java.util.Comparator.comparing(g -> g.if_show)
				: sort.equals("recommended") ? java.util.Comparator.comparing(g -> g.recommended) : java.util.Comparator.comparingLong(g -> -g.addTime);
		l.sort(r.str("order").equals("desc") ? c.reversed() : c);
		Map<String, Object> m = ok("sgcategories", ShopApi.cats(st.gcates, 2));
		m.put("goods_list", page(l, r.num("page", 1), 10, m).stream().map(g -> ShopApi.goods(g, r, false)).collect(Collectors.toList()));
		return m;
	}

	/** column：if_show 上下架，recommended 推荐，price 价格（改所有规格） */
	static Map<String, Object> changeGoods(Req r) throws Fail {
		Store st = r.needStore();
		Goods g = db.goods.get(r.str("id"));
		if (g == null || !g.store.equals(st.id)) throw fail("商品不存在");
		String col = r.str("column"), v = r.str("value");
		if (col.equals("price")) {
			double p;
			try {
				p = Double.parseDouble(v);
			} catch (NumberFormatException e) {
				throw fail("价格格式不正确");
			}
			if (p <= 0) throw fail("价格必须大于0");
			g.specs.forEach(sp -> sp.price = p);
		} else if (col.equals("if_show") || col.equals("recommended")) {
			if (!v.matches("[01]")) throw fail("参数不正确");
			if (col.equals("if_show")) g.if_show = v;
			else g.recommended = v;
		} else throw fail("不能修改该项");
		return ok();
	}

	/** 结算：已完成订单按自然周（周一起）结算，扣 1% 服务费；本周的为待结算 */
	static Map<String, Object> settlements(Store st) {
		long n = db.now();
		TreeMap<Long, List<Order>> weeks = new TreeMap<>(java.util.Comparator.reverseOrder());
		for (Order o : db.orders.values())
			if (o.store.equals(st.id) && o.status == 40) weeks.computeIfAbsent(week(o.finishedTime), k -> new ArrayList<>()).add(o);
		List<Map<String, Object>> l = new ArrayList<>();
		double pending = 0;
		for (Map.Entry<Long, List<Order>> e : weeks.entrySet()) {
			Map<String, Object> j = settlement(st, e.getKey(), e.getValue());
			boolean done = weekEnd(e.getKey()) <= n;
			j.put("jstatus", done ? "已结算" : "待结算");
			if (!done) pending += Double.parseDouble((String) j.get("payamount"));
			l.add(j);
		}
		return o("jiesuans", l, "unjiesuanAmount", Db.money(pending), "nextjiesuan", ShopApi.date(weekEnd(week(n))));
	}

	static Map<String, Object> settlement(Store st, long week, List<Order> os) {
		double sum = os.stream().mapToDouble(o -> o.orderAmount).sum(), disc = os.stream().mapToDouble(o -> o.discount).sum(), fee = Math.round(sum) / 100.0;
		return o("settle_id", st.id + "_" + week, "order_sumamount", Db.money(sum), "discount", Db.money(disc), "fee", Db.money(fee), "frate", "1%",
				"payamount", Db.money(sum - fee), "addtime", "" + weekEnd(week));
	}

	/** 北京时间的周序号（周一开始） */
	static long week(long t) {
		return Math.floorDiv(Math.floorDiv(t + 8 * 3600, 86400) + 3, 7);
	}

	static long weekEnd(long week) {
		return (week + 1) * 7 * 86400 - 3 * 86400 - 8 * 3600;
	}

	static Map<String, Object> settlementOrders(Req r) throws Fail {
		Store st = r.needStore();
		String[] id = r.str("id").split("_");
		if (id.length != 2 || !id[0].equals(st.id)) throw fail("结算单不存在");
		long week = Long.parseLong(id[1]);
		List<Order> os = db.orders.values().stream().filter(o -> o.store.equals(st.id) && o.status == 40 && week(o.finishedTime) == week).collect(Collectors.toList());
		if (os.isEmpty()) throw fail("结算单不存在");
		Map<String, Object> m = ok("settlement", settlement(st, week, os));
		m.put("order_lists", page(os, r.num("page", 1), 10, m).stream().map(o -> o("order_id", o.id, "order_sn", o.sn, "add_time", "" + o.addTime,
				"finished_time", "" + o.finishedTime, "goods_amount", Db.money(o.goodsAmount), "order_amount", Db.money(o.orderAmount),
				"discount", Db.money(o.discount), "shipping_fee", Db.money(o.shippingFee), "goods", o.lines.stream().map(l -> {
					Map<String, Object> g = orderGoods(o, l, r);
					g.put("goods_image", r.abs(l.image));
					return g;
				}).collect(Collectors.toList()))).collect(Collectors.toList()));
		return m;
	}

	/** 营业状态：GET 读，POST 改（closing n 营业 / y 休息，btimes 形如 08:00-12:00,13:00-22:00，最多三段） */
	static Map<String, Object> business(Req r) throws Fail {
		Store st = r.needStore();
		if (!r.post) return ok("store_info", ShopApi.shop(st, r, true));
		String closing = r.str("closing");
		if (!closing.matches("[ny]")) throw fail("请选择营业状态");
		List<Db.Time> times = new ArrayList<>();
		for (String t : r.str("btimes").split(",")) {
			if (t.trim().isEmpty()) continue;
			if (!t.trim().matches("\\d{2}:\\d{2}-\\d{2}:\\d{2}")) throw fail("营业时间格式不正确");
			Db.Time bt = new Db.Time();
			bt.start_time = t.trim().substring(0, 5);
			bt.end_time = t.trim().substring(6);
			if (bt.start_time.compareTo(bt.end_time) >= 0) throw fail("营业结束时间须晚于开始时间");
			times.add(bt);
		}
		if (times.size() > 3) throw fail("营业时间最多设置三段");
		if (times.isEmpty() && closing.equals("n")) throw fail("请设置营业时间");
		st.closing = closing.equals("y") ? "1" : "0";
		if (!times.isEmpty()) st.times = times;
		return Server.rtn(Server.OK, "营业状态已保存");
	}

	/** 开店申请：GET 给出经营类型，POST 保存申请与证件照片（审核不在 App 内） */
	static Map<String, Object> applyStore(Req r) throws Fail {
		User u = r.needUser();
		if (!r.post) return ok("scategories", ShopApi.cats(db.storeCategories, 2));
		if (u.store != null) throw fail("您已经拥有店铺");
		if (db.applications.stream().anyMatch(a -> a.get("user").equals(u.id))) throw fail("您的申请正在审核中，请耐心等待");
		for (String k : new String[] {"store_name", "owner_name", "owner_card", "region_id", "address", "tel", "cate_id"})
			if (r.str(k).isEmpty()) throw fail("请填写完整的申请信息");
		if (!ShopApi.contains(db.storeCategories, r.str("cate_id"))) throw fail("经营类型不存在");
		Map<String, String> a = new LinkedHashMap<>(r.p);
		a.remove("JHSESSION_ID");
		a.put("user", u.id);
		for (String img : new String[] {"image_1", "image_2"}) {
			if (r.files.get(img) == null || r.files.get(img).length == 0) throw fail("请上传身份证和营业执照照片");
			String path = "upload/apply_" + u.id + "_" + img + ".jpg";
			db.uploads.put(path, r.files.get(img));
			a.put(img, path);
		}
		db.applications.add(a);
		return Server.rtn(Server.OK, "申请已提交，请等待审核");
	}
}
