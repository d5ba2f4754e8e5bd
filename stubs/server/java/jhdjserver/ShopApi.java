package jhdjserver;

import static jhdjserver.Server.db;
import static jhdjserver.Server.fail;
import static jhdjserver.Server.o;
import static jhdjserver.Server.ok;
import static jhdjserver.Server.page;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import jhdjserver.Db.Cat;
import jhdjserver.Db.Comment;
import jhdjserver.Db.CouponDef;
import jhdjserver.Db.Goods;
import jhdjserver.Db.Promo;
import jhdjserver.Db.Region;
import jhdjserver.Db.Spec;
import jhdjserver.Db.Store;
import jhdjserver.Server.Fail;
import jhdjserver.Server.Req;

/** 首页、分类、搜索、商品、团购、店铺、收藏 */
class ShopApi {

	static void register(Map<String, Server.Handler> m) {
		m.put("apphome", ShopApi::home);
		m.put("promotions", ShopApi::promotions);
		m.put("recommend/search", ShopApi::recommendSearch);
		m.put("region_cities_an", ShopApi::cities);
		m.put("home/category", r -> ok("cateGorys", cats(db.categories, 3)));
		m.put("home/hotsearch", ShopApi::hotSearch);
		m.put("goods/list", ShopApi::goodsList);
		m.put("goods/info", ShopApi::goodsInfo);
		m.put("goods/comments", ShopApi::goodsComments);
		m.put("goods/saleslog", ShopApi::salesLog);
		m.put("groupbuy/all", ShopApi::groupbuyAll);
		m.put("buyergroupbuy/join", ShopApi::groupbuyJoin);
		m.put("store/list", ShopApi::storeList);
		m.put("store/home", ShopApi::storeHome);
		m.put("store/search", ShopApi::storeSearch);
		m.put("myfavorite/add", r -> favourite(r, true));
		m.put("myfavorite/drop", r -> favourite(r, false));
		m.put("myfavorite/list", ShopApi::favouriteList);
	}

	// ---- 首页 ----

	static Map<String, Object> home(Req r) {
		String oper = r.str("oper");
		if (oper.equals("maybeulikes")) return ok("maybeulikes", maybeLikes(r));
		Map<String, Object> rec = new LinkedHashMap<>();
		List<Map<String, Object>> groups = new ArrayList<>();
		// 首页每个推荐栏目正好两行、每行两件：取前4件在售商品，不足4件的栏目不上首页
		List<Db.Recom> full = db.recommends.stream().filter(g -> goodsList(g.goods, r).size() >= 4).collect(Collectors.toList());
		for (Db.Recom g : page(full, r.num("page", 1), 2, rec))
			groups.add(o("recom_id", g.id, "recom_name", g.name, "goods_list", goodsList(g.goods, r).subList(0, 4)));
		rec.put("recom_list", groups);
		if (oper.equals("recommends")) return ok("recommends", rec);
		List<Map<String, Object>> gcats = new ArrayList<>();
		for (Cat top : db.categories)
			for (Cat c : top.children) gcats.add(o("cate_id", c.id, "cate_name", c.name, "cate_tag", top.name, "cat_logo", r.abs(c.logo)));
		List<Map<String, Object>> scats = new ArrayList<>();
		for (Cat c : db.storeCategories) scats.add(o("cate_id", c.id, "cate_name", c.name, "cat_logo", r.abs(c.logo)));
		return ok("topslides", banners(db.topslides, r), "ads", banners(db.ads, r), "scategories", scats, "gcategories", gcats,
				"promotions", promos(r), "recommends", rec);
	}

	static List<Map<String, Object>> banners(List<Db.Banner> l, Req r) {
		return l.stream().map(b -> o("ad_image_url", r.abs(b.image), "ad_link_url", b.link)).collect(Collectors.toList());
	}

	/** 猜你喜欢：推荐商品中购物车里没有的，按销量排序 */
	static List<Map<String, Object>> maybeLikes(Req r) {
		List<String> inCart = db.cart.values().stream().filter(l -> l.user.equals(r.s.user)).map(l -> db.specs.get(l.spec).goods).collect(Collectors.toList());
		return db.goods.values().stream().filter(g -> db.onSale(g, r.s) && "1".equals(g.recommended) && !inCart.contains(g.id))
				.sorted(Comparator.comparingInt(ShopApi::sales).reversed()).limit(6).map(g -> goods(g, r, false)).collect(Collectors.toList());
	}

	static List<Map<String, Object>> promos(Req r) {
		long n = db.now();
		List<Map<String, Object>> l = new ArrayList<>();
		for (Promo p : db.promotions.values()) {
			Goods g = db.goods.get(p.goods);
			Store st = db.stores.get(g.store);
			if (p.start > n || n >= p.end || !db.onSale(g, r.s)) continue;
			l.add(o("pro_id", p.id, "pro_name", p.name, "pro_desc", p.desc, "goods_id", g.id, "goods_name", g.name, "store_id", st.id,
					"store_name", st.name, "price", Db.money(g.specs.get(0).price), "pro_price", Db.money(p.price), "default_spec", g.specs.get(0).id,
					"default_image", r.abs(g.images.get(0)), "start_time", "" + p.start, "end_time", "" + p.end, "start_date", date(p.start),
					"end_date", date(p.end), "max_buycount_per", "" + p.max));
		}
		return l;
	}

	static Map<String, Object> promotions(Req r) {
		Map<String, Object> m = ok();
		m.put("goods_lists", page(promos(r), r.num("page", 1), 10, m));
		return m;
	}

	static Map<String, Object> recommendSearch(Req r) throws Fail {
		Db.Recom g = db.recommends.stream().filter(x -> x.id.equals(r.str("id"))).findFirst().orElseThrow(() -> fail("推荐栏目不存在"));
		Map<String, Object> m = ok();
		m.put("goods_list", page(goodsList(g.goods, r), r.num("page", 1), 10, m));
		return m;
	}

	static Map<String, Object> cities(Req r) {
		Map<String, List<Map<String, Object>>> byLetter = new java.util.TreeMap<>();
		for (Region c : db.regions.values())
			if (c.letter != null) byLetter.computeIfAbsent(c.letter, k -> new ArrayList<>()).add(city(c));
		List<Map<String, Object>> l = new ArrayList<>();
		byLetter.forEach((k, v) -> l.add(o("name", k, "cityList", v)));
		return ok("regions_cities", l);
	}

	static Map<String, Object> city(Region c) {
		List<Map<String, Object>> ds = db.children(c.id).stream().map(d -> o("region_id", d.id, "region_name", d.name)).collect(Collectors.toList());
		return o("region_id", c.id, "region_name", c.name, "childrens_directs", ds);
	}

	// ---- 分类与搜索 ----

	/** 分类树：Category 的 id/name/value/logo/children */
	static List<Map<String, Object>> cats(List<Cat> l, int depth) {
		List<Map<String, Object>> out = new ArrayList<>();
		if (l == null || depth == 0) return out;
		for (Cat c : l) out.add(o("id", c.id, "name", c.name, "value", c.name, "logo", c.logo, "children", cats(c.children, depth - 1)));
		return out;
	}

	/** 热搜：本次运行搜得最多的词在前，其后是数据中的热词 */
	static Map<String, Object> hotSearch(Req r) {
		List<String> words = db.searches.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
				.map(Map.Entry::getKey).collect(Collectors.toList());
		for (String w : db.hotWords) if (!words.contains(w)) words.add(w);
		return ok("site_keywords", String.join(",", words.subList(0, Math.min(10, words.size()))));
	}

	static boolean inCat(String cateId, String want, List<Cat> tree) {
		for (Cat c : tree) {
			if (c.id.equals(want)) return c.id.equals(cateId) || contains(c.children, cateId);
			if (inCat(cateId, want, c.children)) return true;
		}
		return false;
	}

	static boolean contains(List<Cat> l, String id) {
		for (Cat c : l) if (c.id.equals(id) || contains(c.children, id)) return true;
		return false;
	}

	static boolean matches(Goods g, String kw) {
		return kw.isEmpty() || g.name.contains(kw) || (g.brand != null && g.brand.contains(kw)) || g.tags.contains(kw);
	}

	static Map<String, Object> goodsList(Req r) {
		String kw = r.str("keyword"), cate = r.str("cate_id"), barcode = r.str("barcode");
		if (!kw.isEmpty()) db.searches.merge(kw, 1, Integer::sum);
		List<Goods> base = db.goods.values().stream().filter(g -> db.onSale(g, r.s) && matches(g, kw)
				&& (cate.isEmpty() || inCat(g.cate, cate, db.categories)) && (barcode.isEmpty() || barcode.equals(g.barcode))).collect(Collectors.toList());
		String brand = r.str("brand"), price = r.str("price"), props = r.str("props");
		List<Goods> found = base.stream().filter(g -> (brand.isEmpty() || brand.equals(g.brand)) && inPrice(g, price) && hasProps(g, props))
				.collect(Collectors.toList());
		sort(found, r.str("order"));
		Map<String, Object> m = ok();
		m.put("goods_list", page(found, r.num("page", 1), 10, m).stream().map(g -> goods(g, r, false)).collect(Collectors.toList()));
		facets(base, m);
		return m;
	}

	static boolean inPrice(Goods g, String range) {
		String[] mm = range.split("-");
		if (mm.length != 2) return true;
		try {
			double p = db.price(g.specs.get(0));
			return p >= Double.parseDouble(mm[0].trim()) && p <= Double.parseDouble(mm[1].trim());
		} catch (NumberFormatException e) {
			return true;
		}
	}

	static boolean hasProps(Goods g, String props) {
		for (String pv : props.split(";")) {
			String[] kv = pv.split(":");
			if (kv.length == 2 && !g.vids.contains(kv[1])) return false;
		}
		return true;
	}

	/** order 形如 "sales desc"、"price asc"；缺省按推荐与销量 */
	static void sort(List<Goods> l, String order) {
		Comparator<Goods> c = order.startsWith("price") ? Comparator.comparingDouble(g -> db.price(g.specs.get(0)))
				: order.startsWith("sales") ? Comparator.comparingInt(ShopApi::sales)
				: Comparator.comparing((Goods g) -> g.recommended).thenComparingInt(ShopApi::sales).reversed();
		if (order.endsWith("desc")) c = c.reversed();
		l.sort(c);
	}

	/** 当前结果的筛选项：分类、品牌、价格区间、属性 */
	static void facets(List<Goods> base, Map<String, Object> m) {
		Map<String, Integer> cates = new LinkedHashMap<>(), brands = new LinkedHashMap<>();
		for (Goods g : base) {
			cates.merge(g.cate, 1, Integer::sum);
			if (g.brand != null && !g.brand.isEmpty()) brands.merge(g.brand, 1, Integer::sum);
		}
		List<Map<String, Object>> cl = new ArrayList<>();
		cates.forEach((id, n) -> cl.add(o("cate_id", id, "cate_name", catName(id, db.categories), "count", "" + n)));
		List<Map<String, Object>> bl = new ArrayList<>();
		brands.forEach((b, n) -> bl.add(o("brand", b, "count", "" + n)));
		List<Map<String, Object>> pl = new ArrayList<>();
		int[][] ranges = {{0, 10}, {10, 50}, {50, 200}};
		for (int[] rg : ranges) {
			long n = base.stream().filter(g -> inPrice(g, rg[0] + "-" + rg[1])).count();
			if (n > 0) pl.add(o("min", "" + rg[0], "max", "" + rg[1], "count", "" + n));
		}
		List<Map<String, Object>> props = new ArrayList<>();
		for (Db.Prop p : db.props) {
			List<Map<String, Object>> vs = new ArrayList<>();
			p.values.forEach((vid, text) -> {
				if (base.stream().anyMatch(g -> g.vids.contains(vid))) vs.add(o("vid", vid, "prop_value", text, "pid", p.pid));
			});
			if (!vs.isEmpty()) props.add(o("pid", p.pid, "name", p.name, "value", vs));
		}
		m.put("categories", cl);
		m.put("brands", bl);
		m.put("price_intervals", pl);
		m.put("props", props);
	}

	static String catName(String id, List<Cat> tree) {
		for (Cat c : tree) {
			if (c.id.equals(id)) return c.name;
			String n = catName(id, c.children);
			if (n != null) return n;
		}
		return null;
	}

	// ---- 商品 ----

	static List<Map<String, Object>> goodsList(List<String> ids, Req r) {
		return ids.stream().map(db.goods::get).filter(g -> db.onSale(g, r.s)).map(g -> goods(g, r, false)).collect(Collectors.toList());
	}

	static int sales(Goods g) {
		int n = g.sales;
		for (Db.Order o : db.orders.values())
			if (o.status >= 20) for (Db.OrderLine l : o.lines) if (l.goods.equals(g.id)) n += l.qty;
		return n;
	}

	static String avg(List<Comment> l, java.util.function.ToIntFunction<Comment> f) {
		return l.isEmpty() ? "0" : String.format("%.1f", l.stream().mapToInt(f).average().getAsDouble());
	}

	static String date(long t) {
		return Db.fmt("yyyy-MM-dd", t);
	}

	static Map<String, Object> leftTime(long end) {
		long s = Math.max(0, end - db.now());
		return o("d", "" + s / 86400, "h", "" + s % 86400 / 3600, "m", "" + s % 3600 / 60, "s", "" + s % 60);
	}

	/** Goods 的 JSON；full 时带图片、规格、描述 */
	static Map<String, Object> goods(Goods g, Req r, boolean full) {
		Store st = db.stores.get(g.store);
		Promo p = db.promo(g.id);
		Spec first = g.specs.get(0);
		List<Comment> cs = db.comments(g.id, null);
		Map<String, Object> m = o("goods_id", g.id, "goods_name", g.name, "price", Db.money(first.price), "store_id", st.id, "store_name", st.name,
				"default_image", g.images.get(0), "sales", sales(g), "collects", db.favCount("goods", g.id), "recommended", g.recommended,
				"if_show", g.if_show, "tags", g.tags, "stock", "" + g.specs.stream().mapToInt(x -> x.stock).sum(), "comments", "" + cs.size(),
				"avg_g_eva", avg(cs, c -> c.goodsEval), "spec_name_1", g.spec_name_1, "spec_name_2", g.spec_name_2,
				"spec_qty", "" + (g.spec_name_1.isEmpty() ? 0 : g.spec_name_2.isEmpty() ? 1 : 2), "default_spec", first.id,
				"region_name", regionName(st), "is_pro", p != null ? 1 : 0, "mark", db.fav(r.s.user, "goods", g.id),
				"lefttime", leftTime(p != null ? p.end : 0));
		if (p != null) {
			m.put("pro_price", Db.money(p.price));
			m.put("end_time", "" + p.end);
			m.put("max_buycount_per", "" + p.max);
		}
		if (full) {
			List<Map<String, Object>> imgs = new ArrayList<>();
			for (int i = 0; i < g.images.size(); i++)
				imgs.add(o("goods_id", g.id, "image_id", g.id + "_" + i, "image_url", g.images.get(i), "thumbnail", g.images.get(i), "sort_order", "" + i));
			List<Map<String, Object>> specs = new ArrayList<>();
			for (Spec sp : g.specs)
				specs.add(o("spec_id", sp.id, "goods_id", g.id, "spec_1", sp.s1, "spec_2", sp.s2, "price", Db.money(sp.price),
						"pro_price", Db.money(db.price(sp)), "is_pro", p != null ? "1" : "0", "stock", "" + sp.stock, "sku", g.barcode));
			m.put("_images", imgs);
			m.put("_specs", specs);
			m.put("description", g.description);
			m.put("details_url", r.abs("share?act=sharecallback&goods_id=" + g.id));
		}
		return m;
	}

	static String regionName(Store st) {
		return db.regions.get(st.city).name + " " + db.regions.get(st.district).name;
	}

	static Map<String, Object> comment(Comment c, Req r) {
		Db.User u = db.users.get(c.user);
		return o("buyer_id", u.id, "buyer_name", mask(u.name), "portrait", u.portrait, "comment", c.text, "goods_evaluation", "" + c.goodsEval,
				"evaluation", "" + c.eval, "evaluation_time", "" + c.time, "add_time", "" + c.time, "specification", c.specText, "reply_content", "",
				"goods_id", c.goods, "goods_name", db.goods.get(c.goods).name, "goods_image", r.abs(db.goods.get(c.goods).images.get(0)),
				"price", Db.money(c.price), "quantity", "" + c.qty, "id", c.order + "_" + c.spec, "rec_id", c.order + "_" + c.spec, "anonymous", "0");
	}

	static String mask(String name) {
		return name.length() <= 1 ? name + "*" : name.charAt(0) + "**";
	}

	static Goods shownGoods(String id) throws Fail {
		Goods g = db.goods.get(id);
		if (g == null || !"1".equals(g.if_show) || db.stores.get(g.store).closed) throw new Fail("1011", "该商品不存在或已下架");
		return g;
	}

	static Map<String, Object> goodsInfo(Req r) throws Fail {
		Goods g = shownGoods(r.str("id"));
		return goodsDetail(g, r, goods(g, r, true));
	}

	static Map<String, Object> goodsDetail(Goods g, Req r, Map<String, Object> gj) {
		List<Comment> cs = db.comments(g.id, null);
		long good = cs.stream().filter(c -> c.eval == 3).count(), mid = cs.stream().filter(c -> c.eval == 2).count(), bad = cs.size() - good - mid;
		Map<String, Object> count = o("total_count", "" + cs.size(), "goods_count", "" + good, "middle_count", "" + mid, "bad_count", "" + bad,
				"goods_rate", rate(good, cs.size()), "middle_rate", rate(mid, cs.size()), "bad_rate", rate(bad, cs.size()));
		List<Map<String, Object>> hot = db.goods.values().stream().filter(x -> x.store.equals(g.store) && !x.id.equals(g.id) && db.onSale(x, null))
				.sorted(Comparator.comparingInt(ShopApi::sales).reversed()).limit(6).map(x -> goods(x, r, false)).collect(Collectors.toList());
		return ok("goods", gj, "iscollect", db.fav(r.s.user, "goods", g.id), "store_info", shop(db.stores.get(g.store), r, false),
				"goods_count", count, "hot_saleslist", hot, "cart_info", OrderApi.cartInfo(r),
				"last_comment", cs.stream().limit(1).map(c -> comment(c, r)).collect(Collectors.toList()));
	}

	static String rate(long n, int of) {
		return of == 0 ? "0" : "" + Math.round(n * 100.0 / of);
	}

	/** eval：0 全部，3 好评，2 中评，1 差评；statistics 为 [全部, 差评, 中评, 好评] */
	static Map<String, Object> goodsComments(Req r) {
		List<Comment> cs = db.comments(r.str("id"), null);
		int eval = r.num("eval", 0);
		Map<String, Object> m = ok();
		m.put("comment_list", page(cs.stream().filter(c -> eval == 0 || c.eval == eval).collect(Collectors.toList()), r.num("page", 1), 10, m)
				.stream().map(c -> comment(c, r)).collect(Collectors.toList()));
		m.put("statistics", new String[] {"" + cs.size(), "" + count(cs, 1), "" + count(cs, 2), "" + count(cs, 3)});
		return m;
	}

	static long count(List<Comment> cs, int eval) {
		return cs.stream().filter(c -> c.eval == eval).count();
	}

	/** 成交记录：已付款订单中的该商品 */
	static Map<String, Object> salesLog(Req r) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Db.Order o : db.orders.values()) {
			if (o.status < 20) continue;
			for (Db.OrderLine ln : o.lines) {
				if (!ln.goods.equals(r.str("id"))) continue;
				Comment c = db.comments.stream().filter(x -> x.order.equals(o.id) && x.spec.equals(ln.spec)).findFirst().orElse(null);
				l.add(0, o("rec_id", o.id + "_" + ln.spec, "buyer_id", o.user, "buyer_name", mask(db.users.get(o.user).name), "price", Db.money(ln.price),
						"quantity", "" + ln.qty, "goods_evaluation", c == null ? "5" : "" + c.goodsEval, "add_time", "" + o.addTime,
						"goods_id", ln.goods, "specification", ln.specText));
			}
		}
		Map<String, Object> m = ok();
		m.put("sales_logs", page(l, r.num("page", 1), 10, m));
		return m;
	}

	// ---- 团购 ----

	static Map<String, Object> groupbuyAll(Req r) {
		long n = db.now();
		List<Map<String, Object>> l = new ArrayList<>();
		for (Promo p : db.groupbuys.values()) {
			Goods g = db.goods.get(p.goods);
			if (p.end <= n || !db.onSale(g, r.s)) continue;
			Store st = db.stores.get(g.store);
			double price = g.specs.get(0).price;
			l.add(o("group_id", p.id, "group_name", p.name, "group_desc", p.desc, "group_price", Db.money(p.price), "goods_id", g.id,
					"default_image", g.images.get(0), "group_image", g.images.get(0), "imgs", g.images, "store_id", st.id, "store_name", st.name,
					"price", Db.money(price), "views", "" + p.views, "max_per_user", "" + p.max, "min_quantity", "" + p.min,
					"quantity", "" + joined(p), "start_time", "" + p.start, "end_time", "" + p.end, "state", p.start <= n ? "1" : "0",
					"discount", String.format("%.1f", p.price * 10 / price), "lefttime", (p.end - n) / 3600 + "小时"));
		}
		return ok("groupbuy_list", l);
	}

	/** 已参团数量：团购期内买家购买该商品的件数 */
	static int joined(Promo p) {
		int q = 0;
		for (Db.Order o : db.orders.values())
			if (o.status >= 11 && o.addTime >= p.start) for (Db.OrderLine l : o.lines) if (l.goods.equals(p.goods)) q += l.qty;
		return q;
	}

	/** 团购详情：商品的规格价为团购价，倒计时到团购结束 */
	static Map<String, Object> groupbuyJoin(Req r) throws Fail {
		Promo p = db.groupbuys.get(r.str("id"));
		if (p == null || p.end <= db.now()) throw fail("该团购不存在或已结束");
		Goods g = shownGoods(p.goods);
		p.views++;
		Map<String, Object> gj = goods(g, r, true);
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> specs = (List<Map<String, Object>>) gj.get("_specs");
		gj.put("lefttime", leftTime(p.end));
		gj.put("end_time", "" + p.end);
		// 团购的规格有自己的编号"规格编号g团购编号"，加入购物车时按团购价
		gj.put("default_spec", gj.get("default_spec") + "g" + p.id);
		for (int i = 0; i < specs.size(); i++) {
			specs.get(i).put("spec_id", g.specs.get(i).id + "g" + p.id);
			specs.get(i).put("price", Db.money(db.promoPrice(p, g.specs.get(i))));
			specs.get(i).put("pro_price", specs.get(i).get("price"));
		}
		return goodsDetail(g, r, gj);
	}

	// ---- 店铺 ----

	static Map<String, Object> shop(Store st, Req r, boolean absLogo) {
		List<Comment> cs = db.comments(null, st.id);
		List<Comment> all = db.comments(null, null);
		String ge = avg(cs, c -> c.goodsEval), se = avg(cs, c -> c.serviceEval), she = avg(cs, c -> c.shippedEval);
		double overall = cs.isEmpty() ? 0 : (Double.parseDouble(ge) + Double.parseDouble(se) + Double.parseDouble(she)) / 3;
		long n = db.now();
		List<Goods> gl = db.goods.values().stream().filter(g -> g.store.equals(st.id) && "1".equals(g.if_show)).collect(Collectors.toList());
		Map<String, Object> m = o("store_id", st.id, "store_name", st.name, "store_logo", absLogo ? r.abs(st.logo) : st.logo, "address", st.address,
				"tel", st.tel, "region_name", regionName(st), "business_scope", st.scope, "mernotice", st.notice, "add_time", "" + st.addTime,
				"bussinessTime", st.times.stream().map(t -> t.start_time + "-" + t.end_time).collect(Collectors.joining(",")),
				"bussiness_times", st.times, "closing", st.closing, "sendTime", st.sendTime, "orderCondition", st.orderCondition + ".00",
				"distance", distance(st, r.s), "em_username", st.em, "dc_service_txt", st.service, "scates", List.of(o("recTime", st.recTime)),
				"avg_evaluation", String.format("%.1f", overall), "avg_goods_evaluation", ge, "avg_service_evaluation", se,
				"avg_shipped_evaluation", she, "praise_rate", rate(count(cs, 3), cs.size()), "evaluation_rate", rate(count(cs, 3), cs.size()),
				"credit_value", "" + cs.size(), "goods_count", gl.size(), "is_collect", db.fav(r.s.user, "store", st.id),
				"coupons", db.coupons.values().stream().filter(c -> c.store.equals(st.id) && c.start <= n && n < c.end).map(c -> coupon(c, null, r))
						.collect(Collectors.toList()),
				"discountGoodsCount", (int) gl.stream().filter(g -> db.promo(g.id) != null).count(),
				"newGoodsCount", (int) gl.stream().filter(g -> g.addTime > n - 7 * 86400).count(), "store_gcates", cats(st.gcates, 2),
				"industy_compare", o("goods_compare", compare("商品评价", ge, avg(all, c -> c.goodsEval)),
						"service_compare", compare("服务态度", se, avg(all, c -> c.serviceEval)),
						"shipped_compare", compare("配送速度", she, avg(all, c -> c.shippedEval))));
		return m;
	}

	static Map<String, Object> compare(String name, String mine, String all) {
		int c = Double.compare(Double.parseDouble(mine), Double.parseDouble(all));
		return o("name", name, "value", c > 0 ? "高于" : c < 0 ? "低于" : "持平", "class", c > 0 ? "high" : c < 0 ? "low" : "equal");
	}

	static boolean located(Server.Session s) {
		return s != null && (s.lat != 0 || s.lng != 0);
	}

	/** 与会话位置的距离（米），没有位置时为空 */
	static String distance(Store st, Server.Session s) {
		if (!located(s)) return "";
		double dLat = Math.toRadians(st.lat - s.lat), dLng = Math.toRadians(st.lng - s.lng);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(s.lat)) * Math.cos(Math.toRadians(st.lat)) * Math.pow(Math.sin(dLng / 2), 2);
		return "" + Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	/** Coupon 的 JSON；uc 为用户领到的那张（店铺优惠券列表中为 null） */
	static Map<String, Object> coupon(CouponDef c, Db.UCoupon uc, Req r) {
		long n = db.now();
		return o("coupon_id", c.id, "coupon_name", c.name, "coupon_value", Db.num(c.value), "min_amount", Db.num(c.min), "start_time", "" + c.start,
				"end_time", "" + c.end, "coup_ico", r.abs("img/coupon_" + c.id + ".png"), "if_issue", "1", "store_id", c.store,
				"store_name", db.stores.get(c.store).name, "coupon_sn", uc == null ? "" : uc.sn, "valid", c.start <= n && n < c.end ? 1 : 0);
	}

	static Map<String, Object> storeList(Req r) {
		String kw = r.str("keyword"), cate = r.str("cate_id");
		List<Store> l = db.stores.values().stream().filter(st -> db.visible(st, r.s) && (kw.isEmpty() || st.name.contains(kw) || st.scope.contains(kw))
				&& (cate.isEmpty() || inCat(st.scate, cate, db.storeCategories))).collect(Collectors.toList());
		if (located(r.s)) l.sort(Comparator.comparingLong(st -> Long.parseLong(distance(st, r.s))));
		Map<String, Object> m = ok();
		m.put("shops", page(l, r.num("page", 1), 10, m).stream().map(st -> shop(st, r, false)).collect(Collectors.toList()));
		List<Map<String, Object>> sub = new ArrayList<>();
		for (Cat top : db.storeCategories)
			if (top.id.equals(cate)) for (Cat c : top.children)
				sub.add(o("cate_id", c.id, "cate_name", c.name, "cate_tag", top.name, "store_icon", r.abs(c.logo), "cat_logo", r.abs(c.logo)));
		m.put("children_cates", sub);
		return m;
	}

	static Store openStore(String id) throws Fail {
		Store st = db.stores.get(id);
		if (st == null) throw new Fail("1012", "该店铺不存在");
		if (st.closed) throw new Fail("1012", "该店铺已关闭");
		return st;
	}

	/** oper：merchant 商家信息，goods 店铺首页商品，comments 店铺评价 */
	static Map<String, Object> storeHome(Req r) throws Fail {
		Store st = openStore(r.str("id"));
		String oper = r.str("oper");
		if (oper.equals("merchant")) {
			Map<String, Object> shop = shop(st, r, true);
			return ok("store_info", shop, "coupons", shop.get("coupons"));
		}
		String allLogo = r.abs("img/store_all.png");
		if (oper.equals("comments")) {
			List<Comment> cs = db.comments(null, st.id);
			Map<String, Object> cm = o("commstat", o("eval_1", "" + count(cs, 1), "eval_2", "" + count(cs, 2), "eval_3", "" + count(cs, 3)));
			cm.put("commlists", page(cs, r.num("page", 1), 10, cm).stream().map(c -> comment(c, r)).collect(Collectors.toList()));
			return ok("store_info", shop(st, r, false), "store_allcate_logo", allLogo, "comments", cm);
		}
		List<Goods> gl = db.goods.values().stream().filter(g -> g.store.equals(st.id) && db.onSale(g, null)).collect(Collectors.toList());
		List<Map<String, Object>> gactes = new ArrayList<>(), recom = new ArrayList<>();
		for (Cat c : st.gcates) {
			List<String> ids = new ArrayList<>();
			ids.add(c.id);
			c.children.forEach(x -> ids.add(x.id));
			List<Map<String, Object>> in = gl.stream().filter(g -> ids.contains(g.gcate)).map(g -> goods(g, r, false)).collect(Collectors.toList());
			gactes.add(o("cate_id", c.id, "cate_name", c.name, "cate_tag", "" + in.size(), "store_icon", r.abs(st.logo), "cat_logo", r.abs("img/cate_" + c.id + ".png")));
			if (!in.isEmpty()) recom.add(o("cate_id", c.id, "cate_name", c.name, "goods_list", in));
		}
		return ok("store_info", shop(st, r, false), "gactes", gactes, "recom_goods", recom, "all_gcates", cats(st.gcates, 2), "store_allcate_logo", allLogo);
	}

	/** 店内搜索：cate_id 为店内分类（含下级） */
	static Map<String, Object> storeSearch(Req r) throws Fail {
		Store st = openStore(r.str("id"));
		String kw = r.str("keyword"), cate = r.str("cate_id");
		List<Goods> l = db.goods.values().stream().filter(g -> g.store.equals(st.id) && db.onSale(g, null) && matches(g, kw)
				&& (cate.isEmpty() || inCat(g.gcate, cate, st.gcates))).collect(Collectors.toList());
		sort(l, r.str("order"));
		Map<String, Object> m = ok();
		m.put("goods_list", page(l, r.num("page", 1), 10, m).stream().map(g -> goods(g, r, false)).collect(Collectors.toList()));
		return m;
	}

	// ---- 收藏 ----

	static Map<String, Object> favourite(Req r, boolean add) throws Fail {
		Db.User u = r.needUser();
		String type = r.str("type"), id = r.str("item_id");
		if (!(type.equals("goods") ? db.goods : db.stores).containsKey(id)) throw fail(type.equals("goods") ? "商品不存在" : "店铺不存在");
		String key = u.id + ":" + type + ":" + id;
		if (add && !db.favourites.add(key)) throw fail("您已经收藏过了");
		if (!add && !db.favourites.remove(key)) throw fail("您没有收藏过");
		return ok();
	}

	static Map<String, Object> favouriteList(Req r) throws Fail {
		Db.User u = r.needUser();
		String type = r.str("type");
		List<String> ids = new ArrayList<>();
		for (String f : db.favourites) if (f.startsWith(u.id + ":" + type + ":")) ids.add(0, f.substring(f.lastIndexOf(':') + 1));
		Map<String, Object> m = ok();
		List<String> pg = page(ids, r.num("page", 1), 10, m);
		if (type.equals("store")) m.put("shops", pg.stream().map(id -> shop(db.stores.get(id), r, false)).collect(Collectors.toList()));
		else m.put("goods_list", pg.stream().map(id -> goods(db.goods.get(id), r, false)).collect(Collectors.toList()));
		return m;
	}
}
