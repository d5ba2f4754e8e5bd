package jhdjserver;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** 后端替身的内存状态：由 jhdj-data.json 载入，之后随请求变化 */
class Db {

	static class Region {
		String id, name, parent, letter;
		boolean open;
	}

	static class Cat {
		String id, name, logo, tag;
		List<Cat> children = new ArrayList<>();
	}

	static class Time {
		String start_time, end_time;
	}

	static class Store {
		String id, name, owner, logo, scate, city, district, address, tel, scope, notice, orderCondition, sendTime, recTime, closing, em, service;
		double lng, lat;
		boolean closed;
		int ageH;
		long addTime;
		List<Time> times = new ArrayList<>();
		List<Cat> gcates = new ArrayList<>();
	}

	static class Spec {
		String id, s1 = "", s2 = "", goods;
		double price;
		int stock;
	}

	static class Goods {
		String id, store, cate, gcate, name, brand, barcode, spec_name_1 = "", spec_name_2 = "", description, recommended = "0", if_show = "1";
		List<String> images = new ArrayList<>(), tags = new ArrayList<>(), vids = new ArrayList<>();
		List<Spec> specs = new ArrayList<>();
		int sales, ageH;
		long addTime;
	}

	static class Prop {
		String pid, name;
		Map<String, String> values = new LinkedHashMap<>();
	}

	static class User {
		String id, user_name, password, name, phone, email, real_name, gender = "0", birthday = "", portrait = "", store, em_user, em_pass, channel;
		int type, points;
		Set<String> tp = new HashSet<>();
	}

	static class CouponDef {
		String id, store, name;
		double value, min;
		int startH, endH, total;
		long start, end;
	}

	static class UCoupon {
		String sn, coupon, user;
		boolean used;
	}

	static class Promo {
		String id, goods, name, desc;
		double price;
		int startH, endH, max, min, views;
		long start, end;
	}

	static class Msg {
		String id, to, from, title, content;
		boolean system, read;
		int ageH;
		long time;
	}

	static class Banner {
		String image, link;
	}

	static class Recom {
		String id, name;
		List<String> goods = new ArrayList<>();
	}

	static class Shipping {
		String id, name, desc;
		double first, step;
	}

	static class Payment {
		String id, name, code, desc;
		boolean online;
	}

	static class Address {
		String id, user, consignee, phone, region_id, region_name, address;
		boolean def;
	}

	/** 购物车一行（rec_id）；团购买的行记着团购编号 group */
	static class Line {
		String id, user, spec, group;
		int qty;
	}

	static class OrderLine {
		String spec, goods, name, image, specText;
		double price;
		int qty;
	}

	static class Log {
		String oper_time, cons;
	}

	static class Order {
		String id, sn, user, store, consignee, region_id, region_name, address, phone, postscript = "", preTime, shipping, payment, couponSn, code;
		String evaluation_status = "0", tk_status = "0", tk_status_txt = "";
		int status, ageH, finishedAgeH;
		boolean evaluated, deleted;
		double goodsAmount, discount, shippingFee, orderAmount;
		long addTime, payTime, shipTime, finishedTime;
		List<OrderLine> lines = new ArrayList<>();
		List<Log> tk_logs = new ArrayList<>();
	}

	static class Refund {
		String id, order, reason, sellerMemo = "", answerType = "";
		int status;
		long addTime, answerTime, endTime;
	}

	static class Comment {
		String order, spec, goods, store, user, text, specText;
		int eval, goodsEval, serviceEval, shippedEval;
		long time;
		double price;
		int qty;
	}

	/** 数据文件的形状 */
	static class Seed {
		List<Region> regions;
		List<Cat> categories, storeCategories;
		List<Store> stores;
		List<Prop> props;
		List<Goods> goods;
		List<User> users;
		List<CouponDef> coupons;
		List<UCoupon> userCoupons;
		List<Promo> promotions, groupbuys;
		List<Msg> messages;
		List<String> hotWords;
		List<Banner> topslides, ads;
		List<Recom> recommends;
		List<Shipping> shippings;
		List<Payment> payments;
		List<Address> addresses;
		List<Order> orders;
		List<SeedComment> comments;
	}

	static class SeedComment {
		String order, spec, text;
		int eval, goods, service, shipped, ageH;
	}

	final long t0 = System.currentTimeMillis() / 1000;
	final Random random = new Random();
	int seq = 1000;

	Map<String, Region> regions = new LinkedHashMap<>();
	List<Cat> categories, storeCategories;
	Map<String, Store> stores = new LinkedHashMap<>();
	Map<String, Goods> goods = new LinkedHashMap<>();
	Map<String, Spec> specs = new HashMap<>();
	List<Prop> props;
	Map<String, User> users = new LinkedHashMap<>();
	Map<String, CouponDef> coupons = new LinkedHashMap<>();
	Map<String, UCoupon> userCoupons = new LinkedHashMap<>();
	Map<String, Promo> promotions = new LinkedHashMap<>(), groupbuys = new LinkedHashMap<>();
	Map<String, Msg> messages = new LinkedHashMap<>();
	List<String> hotWords;
	Map<String, Integer> searches = new HashMap<>();
	List<Banner> topslides, ads;
	List<Recom> recommends;
	List<Shipping> shippings;
	List<Payment> payments;
	Map<String, Address> addresses = new LinkedHashMap<>();
	Map<String, Line> cart = new LinkedHashMap<>();
	Map<String, Order> orders = new LinkedHashMap<>();
	Map<String, Refund> refunds = new LinkedHashMap<>();
	List<Comment> comments = new ArrayList<>();
	/** 收藏："用户:goods|store:编号" */
	Set<String> favourites = new LinkedHashSet<>();
	List<Map<String, String>> applications = new ArrayList<>(), feedback = new ArrayList<>();
	Map<String, Server.Session> sessions = new HashMap<>();
	Map<String, byte[]> uploads = new HashMap<>();

	static Db load() {
		try (InputStream in = open()) {
			Seed s = Server.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
			return new Db(s);
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	static InputStream open() throws java.io.IOException {
		InputStream in = Db.class.getResourceAsStream("/jhdj-data.json");
		return in != null ? in : Files.newInputStream(Paths.get("stubs/server/data/jhdj-data.json"));
	}

	Db(Seed s) {
		for (Region r : s.regions) regions.put(r.id, r);
		categories = s.categories;
		storeCategories = s.storeCategories;
		for (Store st : s.stores) {
			st.addTime = hours(st.ageH);
			stores.put(st.id, st);
		}
		props = s.props;
		for (Goods g : s.goods) {
			g.addTime = hours(g.ageH);
			for (Spec sp : g.specs) {
				sp.goods = g.id;
				specs.put(sp.id, sp);
			}
			goods.put(g.id, g);
		}
		for (User u : s.users) users.put(u.id, u);
		for (CouponDef c : s.coupons) {
			c.start = hours(c.startH);
			c.end = hours(c.endH);
			coupons.put(c.id, c);
		}
		for (UCoupon c : s.userCoupons) userCoupons.put(c.sn, c);
		for (Promo p : s.promotions) promotions.put(p.id, times(p));
		for (Promo p : s.groupbuys) groupbuys.put(p.id, times(p));
		for (Msg m : s.messages) {
			m.time = hours(m.ageH);
			messages.put(m.id, m);
		}
		hotWords = s.hotWords;
		topslides = s.topslides;
		ads = s.ads;
		recommends = s.recommends;
		shippings = s.shippings;
		payments = s.payments;
		for (Address a : s.addresses) addresses.put(a.id, a);
		for (Order o : s.orders) seedOrder(o);
		for (SeedComment sc : s.comments) {
			Order o = orders.get(sc.order);
			OrderLine l = o.lines.stream().filter(x -> x.spec.equals(sc.spec)).findFirst().get();
			comments.add(comment(o, l, sc.eval, sc.goods, sc.service, sc.shipped, sc.text, hours(sc.ageH)));
		}
	}

	Promo times(Promo p) {
		p.start = hours(p.startH);
		p.end = hours(p.endH);
		return p;
	}

	/** 种子订单：只给出明细的规格和数量、地址编号，其余按商品与地址算出 */
	void seedOrder(Order o) {
		List<OrderLine> given = o.lines;
		o.lines = new ArrayList<>();
		for (OrderLine gl : given) o.lines.add(orderLine(specs.get(gl.spec), gl.qty, 0));
		fillAddress(o, addresses.get(o.address));
		o.addTime = hours(o.ageH);
		o.sn = sn(o);
		o.code = code();
		if (o.status >= 20) o.payTime = o.addTime + 60;
		if (o.status >= 30) o.shipTime = o.addTime + 1800;
		if (o.status == 40) o.finishedTime = hours(o.finishedAgeH);
		if (o.evaluated) o.evaluation_status = "1";
		totals(o, shippings.get(0), 0);
		orders.put(o.id, o);
	}

	long now() {
		return System.currentTimeMillis() / 1000;
	}

	long hours(int h) {
		return t0 + h * 3600L;
	}

	String next() {
		return String.valueOf(++seq);
	}

	String code() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	String sn(Order o) {
		return fmt("yyyyMMdd", o.addTime) + String.format("%05d", Integer.parseInt(o.id));
	}

	OrderLine orderLine(Spec sp, int qty, double price) {
		Goods g = goods.get(sp.goods);
		OrderLine l = new OrderLine();
		l.spec = sp.id;
		l.goods = g.id;
		l.name = g.name;
		l.image = g.images.get(0);
		l.specText = specText(g, sp);
		l.price = price > 0 ? price : sp.price;
		l.qty = qty;
		return l;
	}

	void fillAddress(Order o, Address a) {
		if (a == null) return;
		o.consignee = a.consignee;
		o.phone = a.phone;
		o.region_id = a.region_id;
		o.region_name = a.region_name;
		o.address = a.address;
	}

	void totals(Order o, Shipping sh, double discount) {
		o.goodsAmount = 0;
		for (OrderLine l : o.lines) o.goodsAmount += l.price * l.qty;
		o.shipping = sh.id;
		o.shippingFee = sh.first;
		o.discount = discount;
		o.orderAmount = Math.max(0, o.goodsAmount + o.shippingFee - discount);
	}

	Comment comment(Order o, OrderLine l, int eval, int ge, int se, int she, String text, long time) {
		Comment c = new Comment();
		c.order = o.id;
		c.spec = l.spec;
		c.goods = l.goods;
		c.store = o.store;
		c.user = o.user;
		c.specText = l.specText;
		c.price = l.price;
		c.qty = l.qty;
		c.eval = eval;
		c.goodsEval = ge;
		c.serviceEval = se;
		c.shippedEval = she;
		c.text = text;
		c.time = time;
		return c;
	}

	static String specText(Goods g, Spec sp) {
		String t = g.spec_name_1.isEmpty() ? "" : g.spec_name_1 + ":" + sp.s1;
		if (!g.spec_name_2.isEmpty()) t += " " + g.spec_name_2 + ":" + sp.s2;
		return t;
	}

	/** 按北京时间格式化（秒） */
	static String fmt(String pattern, long t) {
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern);
		f.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
		return f.format(new java.util.Date(t * 1000));
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	/** 不带多余小数的数值，如 30、2.5 */
	static String num(double v) {
		return java.math.BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
	}

	/** 正在进行的秒杀（没有则为 null） */
	Promo promo(String goodsId) {
		long n = now();
		for (Promo p : promotions.values()) if (p.goods.equals(goodsId) && p.start <= n && n < p.end) return p;
		return null;
	}

	/** 成交价：秒杀期间按秒杀价与首个规格原价的比例折算 */
	double price(Spec sp) {
		Promo p = promo(sp.goods);
		return p == null ? sp.price : promoPrice(p, sp);
	}

	/** 秒杀或团购的规格价：按活动价与首个规格原价的比例折算 */
	double promoPrice(Promo p, Spec sp) {
		return Math.round(sp.price * p.price / goods.get(sp.goods).specs.get(0).price * 100) / 100.0;
	}

	/** 购物车一行的成交价：团购行为团购价 */
	double price(Line l) {
		return l.group == null ? price(specs.get(l.spec)) : promoPrice(groupbuys.get(l.group), specs.get(l.spec));
	}

	/** 店铺可见：未关闭，且会话选了城市时在该城市 */
	boolean visible(Store st, Server.Session s) {
		return !st.closed && (s == null || s.city == null || s.city.equals(st.city));
	}

	boolean onSale(Goods g, Server.Session s) {
		return "1".equals(g.if_show) && visible(stores.get(g.store), s);
	}

	boolean fav(String user, String type, String id) {
		return user != null && favourites.contains(user + ":" + type + ":" + id);
	}

	int favCount(String type, String id) {
		int n = 0;
		for (String f : favourites) if (f.endsWith(":" + type + ":" + id)) n++;
		return n;
	}

	List<Comment> comments(String goodsId, String storeId) {
		List<Comment> l = new ArrayList<>();
		for (Comment c : comments) if ((goodsId == null || c.goods.equals(goodsId)) && (storeId == null || c.store.equals(storeId))) l.add(c);
		l.sort((a, b) -> Long.compare(b.time, a.time));
		return l;
	}

	Region cityByName(String name) {
		if (name == null) return null;
		String n = name.replace("市", "");
		for (Region r : regions.values()) if (r.letter != null && r.name.replace("市", "").equals(n)) return r;
		return null;
	}

	List<Region> children(String parent) {
		List<Region> l = new ArrayList<>();
		for (Region r : regions.values()) if (r.parent.equals(parent)) l.add(r);
		return l;
	}

	/** 给店主发系统消息（店铺没有店主账号时不发） */
	void toSeller(String store, String title, String content) {
		String owner = stores.get(store).owner;
		if (owner != null) message(owner, null, title, content);
	}

	void message(String to, String from, String title, String content) {
		Msg m = new Msg();
		m.id = next();
		m.to = to;
		m.from = from;
		m.system = from == null;
		m.title = title;
		m.content = content;
		m.time = now();
		messages.put(m.id, m);
	}
}
