/*
 * Serves account, address, coupon and message requests against the shared in-memory db. register
 * fills the route map with handlers keyed by request path, and each handler reads parameters from
 * its Req and either returns a map built by ok or o or throws a Fail. Login puts a user id into
 * the session field r.s.user, which needUser reads in the handlers that need an account, and
 * logout sets it back to null. The session also carries the SMS step: send_sms saves the phone and
 * a code from db.code, and registering with a phone number demands that same phone and code, then
 * nulls the code so a second check fails. Handlers that act on one address, coupon or message look
 * it up by the request id and fail unless its owner is the current user; a user's first address
 * becomes the default, and dropping the default passes it to the first address left.
 */
package jhdjserver;

import static jhdjserver.Server.db;
import static jhdjserver.Server.fail;
import static jhdjserver.Server.o;
import static jhdjserver.Server.ok;
import static jhdjserver.Server.page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import jhdjserver.Db.Address;
import jhdjserver.Db.Msg;
import jhdjserver.Db.User;
import jhdjserver.Server.Fail;
import jhdjserver.Server.Req;

/** 登录注册、个人资料、聊天账号、收货地址、地区、优惠券、消息、意见反馈 */
class UserApi {

	static void register(Map<String, Server.Handler> m) {
		m.put("user/login", UserApi::login);
		m.put("user/logout", r -> {
			r.s.user = null;
			return ok();
		});
		m.put("user/register", r -> register(r, false));
		m.put("user/fast_register", r -> register(r, true));
		m.put("user/send_sms", UserApi::sendSms);
		m.put("user/check_sms", r -> {
			checkSms(r, r.str("checkCode"));
			return ok();
		});
		m.put("user/check_user", r -> {
			if (byName(r.str("user_name")) != null) throw fail("该手机号已注册");
			return ok();
		});
		m.put("user/findpassword", UserApi::findPassword);
		m.put("user/password", UserApi::password);
		m.put("user/email", UserApi::email);
		m.put("user/profile", UserApi::profile);
		m.put("user/userinfo", r -> ok("user", user(r.needUser(), r)));
		m.put("user/switch_localadress", UserApi::switchLocation);
		m.put("feedback", UserApi::feedback);
		m.put("user/emtoken", r -> {
			User u = r.needUser();
			return ok("user_info", o("em_username", u.em_user, "em_password", u.em_pass, "user_name", u.name, "portrait", u.portrait));
		});
		m.put("user/eminfo", UserApi::emInfo);
		m.put("user/myaddress", UserApi::addresses);
		m.put("myaddress/add", r -> saveAddress(r, null));
		m.put("myaddress/edit", r -> saveAddress(r, ownAddress(r)));
		m.put("myaddress/drop", UserApi::dropAddress);
		m.put("myaddress/setdefault", r -> {
			defaultAddress(ownAddress(r));
			return ok();
		});
		m.put("home/regions", r -> ok("regions", db.children(r.str("region_id").isEmpty() ? "0" : r.str("region_id")).stream()
				.map(x -> o("region_id", x.id, "region_name", x.name, "parent_id", x.parent)).collect(Collectors.toList())));
		m.put("coupon/list", UserApi::coupons);
		m.put("coupon/drop", UserApi::dropCoupon);
		m.put("coupon/achieve", UserApi::achieveCoupon);
		m.put("message/newpm", r -> messages(r, false));
		m.put("message/systempm", r -> messages(r, true));
		m.put("message/view", UserApi::viewMessage);
		m.put("message/drop", r -> {
			db.messages.remove(ownMessage(r).id);
			return ok();
		});
	}

	static User byName(String name) {
		for (User u : db.users.values()) if (u.user_name.equals(name) || name.equals(u.phone)) return u;
		return null;
	}

	// ---- 登录与注册 ----

	/** 账号密码登录；login_type=tp 为第三方登录；带 tp_uid 的账号登录同时绑定第三方账号 */
	static Map<String, Object> login(Req r) throws Fail {
		String tp = r.str("tp_type") + ":" + r.str("tp_uid");
		User u;
		if (r.str("login_type").equals("tp")) {
			u = db.users.values().stream().filter(x -> x.tp.contains(tp)).findFirst().orElse(null);
			if (u == null) throw new Fail("1308", "该第三方账号尚未绑定");
		} else {
			u = byName(r.str("user_name"));
			if (u == null || !u.password.equals(r.p.get("password"))) {
				Map<String, Object> m = Server.rtn(Server.ERROR, "用户名或密码错误");
				m.put("has_tp_acc", u != null && !u.tp.isEmpty() ? "1" : "0");
				return m;
			}
			if (!r.str("tp_uid").isEmpty()) u.tp.add(tp);
		}
		if (!r.str("channel_id").isEmpty()) u.channel = r.str("channel_id");
		r.s.user = u.id;
		return ok("user", user(u, r), "has_tp_acc", u.tp.isEmpty() ? "0" : "1");
	}

	static void checkSms(Req r, String code) throws Fail {
		if (r.s.smsCode == null || !r.s.smsCode.equals(code)) throw fail("验证码错误");
	}

	/** 注册（须先通过短信验证）；快速注册用第三方身份建号，给了手机号时同普通注册 */
	static Map<String, Object> register(Req r, boolean fast) throws Fail {
		String name = r.str("user_name"), pwd = r.str("password");
		User u = new User();
		if (!fast || !name.isEmpty()) {
			if (!name.matches("1\\d{10}")) throw fail("请输入正确的手机号");
			if (byName(name) != null) throw fail("该手机号已注册");
			if (pwd.length() < 6) throw fail("密码至少6位");
			if (!pwd.equals(r.str("password_confirm"))) throw fail("两次输入的密码不一致");
			if (!name.equals(r.s.smsPhone)) throw fail("请先获取短信验证码");
			checkSms(r, r.str("sms_check"));
			r.s.smsCode = null;
		} else {
			if (r.str("tp_uid").isEmpty()) throw fail("缺少第三方账号信息");
			name = r.str("tp_type") + "_" + r.str("tp_uid");
			pwd = db.code();
		}
		u.id = db.next();
		u.user_name = name;
		u.phone = name.matches("1\\d{10}") ? name : "";
		u.password = pwd;
		u.name = name;
		u.email = "";
		u.real_name = "";
		u.portrait = "img/avatar_default.png";
		u.em_user = "jhdj_user_" + u.id;
		u.em_pass = "em_" + db.code();
		if (!r.str("tp_uid").isEmpty()) u.tp.add(r.str("tp_type") + ":" + r.str("tp_uid"));
		db.users.put(u.id, u);
		db.message(u.id, null, "注册成功", "欢迎加入，祝您购物愉快！");
		return ok();
	}

	/** 生成短信验证码存入会话，并像短信一样打印在控制台 */
	static Map<String, Object> sendSms(Req r) throws Fail {
		String phone = r.str("phone");
		if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
		r.s.smsPhone = phone;
		r.s.smsCode = db.code();
		System.out.println("[短信] 发往 " + phone + "：您的验证码是 " + r.s.smsCode + "，请勿告诉他人。");
		return ok();
	}

	/** 找回密码：重置为随机密码，以短信（控制台）发出 */
	static Map<String, Object> findPassword(Req r) throws Fail {
		User u = byName(r.str("username"));
		if (u == null) throw fail("该用户不存在");
		u.password = db.code();
		System.out.println("[短信] 发往 " + u.phone + "：您的新密码是 " + u.password + "，请登录后修改。");
		return ok();
	}

	static Map<String, Object> password(Req r) throws Fail {
		User u = r.needUser();
		if (!u.password.equals(r.p.get("orig_password"))) throw fail("原密码错误");
		String pwd = r.str("new_password");
		if (pwd.length() < 6) throw fail("新密码至少6位");
		if (!pwd.equals(r.str("confirm_password"))) throw fail("两次输入的密码不一致");
		u.password = pwd;
		return ok();
	}

	static Map<String, Object> email(Req r) throws Fail {
		User u = r.needUser();
		if (!u.password.equals(r.p.get("orig_password"))) throw fail("密码错误");
		if (!r.str("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("邮箱格式不正确");
		u.email = r.str("email");
		return ok();
	}

	/** GET 读资料；POST 改姓名、性别、生日和头像（上传的头像存为图片文件） */
	static Map<String, Object> profile(Req r) throws Fail {
		User u = r.needUser();
		if (r.post) {
			if (r.p.containsKey("real_name")) u.real_name = Server.decode(r.str("real_name"));
			if (r.str("gender").matches("[012]")) u.gender = r.str("gender");
			if (r.p.containsKey("birthday")) u.birthday = r.str("birthday");
			byte[] img = r.files.get("portrait");
			if (img != null && img.length > 0) {
				u.portrait = "upload/portrait_" + u.id + "_" + db.next() + ".jpg";
				db.uploads.put(u.portrait, img);
			}
			return ok();
		}
		return ok("profile", o("user_id", u.id, "user_name", u.user_name, "real_name", u.real_name, "gender", u.gender, "birthday", u.birthday,
				"portrait", u.portrait));
	}

	static final String[] RANKS = {"普通会员", "铜牌会员", "银牌会员", "金牌会员", "白金会员", "钻石会员"};
	static final int[] RANK_POINTS = {100, 1000, 10000, 50000, 100000};

	/** User 的 JSON，计数随订单、收藏、优惠券、购物车、消息而变 */
	static Map<String, Object> user(User u, Req r) {
		int level = 0;
		while (level < RANK_POINTS.length && u.points >= RANK_POINTS[level]) level++;
		List<Db.Order> mine = db.orders.values().stream().filter(x -> x.user.equals(u.id) && !x.deleted).collect(Collectors.toList());
		Map<String, Object> m = o("id", u.id, "userName", u.user_name, "name", u.name, "phone", u.phone, "email", u.email, "img", r.abs(u.portrait),
				"birthday", u.birthday, "sexCode", Integer.parseInt(u.gender), "integral", "" + u.points, "sessionid", r.s.id, "userType", u.type,
				"rank", o("user_rank", RANKS[level], "user_points", "" + u.points, "higher_need_points",
						level < RANK_POINTS.length ? "" + (RANK_POINTS[level] - u.points) : "0"),
				"rankLevel", level, "rankName", RANKS[level],
				"orderNum", o("await_pay", count(mine, 11), "await_ship", count(mine, 20), "shipped", count(mine, 30), "finished", count(mine, 40),
						"refunding", "" + mine.stream().filter(OrderApi::refunding).count()),
				"collectionNum", o("goods", "" + favs(u, "goods"), "shop", "" + favs(u, "store")),
				"await_coupon", "" + db.userCoupons.values().stream().filter(c -> c.user.equals(u.id) && !c.used && usable(c)).count(),
				"await_refund", "" + mine.stream().filter(OrderApi::refunding).count(),
				"await_shopping", "" + OrderApi.lines(u.id, null).stream().mapToInt(l -> l.qty).sum(),
				"all_news", unread(u), "await_new", unread(u));
		Db.Store st = db.stores.get(u.store);
		if (st != null) {
			List<Db.Order> sold = db.orders.values().stream().filter(x -> x.store.equals(st.id)).collect(Collectors.toList());
			m.put("store_id", st.id);
			m.put("store_name", st.name);
			m.put("my_store_info", o("wait_ship", count(sold, 20), "wait_verify", count(sold, 30),
					"refunding", "" + db.refunds.values().stream().filter(x -> x.status == 1 && sold.contains(db.orders.get(x.order))).count()));
			Map<String, Object> js = OrderApi.settlements(st);
			m.put("unjiesuanAmount", js.get("unjiesuanAmount"));
			m.put("nextjiesuan", js.get("nextjiesuan"));
		}
		return m;
	}

	static String count(List<Db.Order> l, int status) {
		return "" + l.stream().filter(x -> x.status == status || (status == 20 && x.status == 10)).count();
	}

	static long favs(User u, String type) {
		return db.favourites.stream().filter(f -> f.startsWith(u.id + ":" + type + ":")).count();
	}

	static String unread(User u) {
		return "" + db.messages.values().stream().filter(x -> x.to.equals(u.id) && !x.read).count();
	}

	/** 定位或选城市后记下会话的位置；回答该城市是否开通及其区县 */
	static Map<String, Object> switchLocation(Req r) {
		Map<String, String> kv = new java.util.HashMap<>();
		for (String part : r.str("myresult").split(",")) {
			int eq = part.indexOf('=');
			if (eq > 0) kv.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
		}
		try {
			r.s.lng = Double.parseDouble(kv.getOrDefault("lng", "0"));
			r.s.lat = Double.parseDouble(kv.getOrDefault("lat", "0"));
		} catch (NumberFormatException e) {
			r.s.lng = r.s.lat = 0;
		}
		r.s.address = kv.get("name");
		r.s.district = kv.get("district");
		Db.Region c = db.cityByName(r.str("mycity"));
		r.s.city = c == null ? "" : c.id;
		Map<String, Object> city = c != null ? ShopApi.city(c) : o("region_name", r.str("mycity"), "childrens_directs", new ArrayList<>());
		return ok("is_region_open", c != null && c.open ? "1" : "0", "region_info", city);
	}

	static Map<String, Object> feedback(Req r) throws Fail {
		if (r.str("fb_contents").isEmpty()) throw fail("请输入反馈内容");
		db.feedback.add(Map.of("user", r.s.user == null ? "" : r.s.user, "content", r.str("fb_contents"), "time", "" + db.now()));
		return ok();
	}

	/** 按环信账号查聊天对象：店铺账号显示店名和店标，用户账号显示昵称和头像 */
	static Map<String, Object> emInfo(Req r) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (String em : r.str("em_usernames").split(",")) {
			for (Db.Store st : db.stores.values())
				if (em.equals(st.em)) l.add(o("nickname", st.name, "portrait", r.abs(st.logo)));
			if (l.isEmpty()) for (User u : db.users.values())
				if (em.equals(u.em_user)) l.add(o("nickname", u.name, "portrait", r.abs(u.portrait)));
		}
		return ok("user_info", l);
	}

	// ---- 收货地址 ----

	static Map<String, Object> address(Address a) {
		return o("addr_id", a.id, "user_id", a.user, "consignee", a.consignee, "phone_tel", a.phone, "region_id", a.region_id,
				"region_name", a.region_name, "address", a.address, "zipcode", "", "isdefault", a.def ? "是" : "否");
	}

	static List<Address> addressesOf(String user) {
		return db.addresses.values().stream().filter(a -> a.user.equals(user)).collect(Collectors.toList());
	}

	static Map<String, Object> addresses(Req r) throws Fail {
		User u = r.needUser();
		Map<String, Object> m = ok();
		m.put("addresses", page(addressesOf(u.id), r.num("page", 1), 50, m).stream().map(UserApi::address).collect(Collectors.toList()));
		return m;
	}

	static Address ownAddress(Req r) throws Fail {
		Address a = db.addresses.get(r.str("addr_id"));
		if (a == null || !a.user.equals(r.needUser().id)) throw fail("收货地址不存在");
		return a;
	}

	static Map<String, Object> saveAddress(Req r, Address a) throws Fail {
		User u = r.needUser();
		if (r.str("consignee").isEmpty()) throw fail("请填写收货人");
		if (!r.str("phone_tel").matches("1\\d{10}")) throw fail("请填写正确的手机号");
		if (r.str("region_id").isEmpty() || !db.regions.containsKey(r.str("region_id"))) throw fail("请选择所在地区");
		if (r.str("address").isEmpty()) throw fail("请填写详细地址");
		if (a == null) {
			a = new Address();
			a.id = db.next();
			a.user = u.id;
			a.def = addressesOf(u.id).isEmpty();
			db.addresses.put(a.id, a);
		}
		a.consignee = r.str("consignee");
		a.phone = r.str("phone_tel");
		a.region_id = r.str("region_id");
		a.region_name = r.str("region_name");
		a.address = r.str("address");
		return ok();
	}

	static Map<String, Object> dropAddress(Req r) throws Fail {
		Address a = ownAddress(r);
		db.addresses.remove(a.id);
		List<Address> rest = addressesOf(a.user);
		if (a.def && !rest.isEmpty()) rest.get(0).def = true;
		return ok();
	}

	static void defaultAddress(Address a) {
		for (Address x : addressesOf(a.user)) x.def = x == a;
	}

	// ---- 优惠券 ----

	static boolean usable(Db.UCoupon c) {
		Db.CouponDef d = db.coupons.get(c.coupon);
		return d.start <= db.now() && db.now() < d.end;
	}

	static Map<String, Object> coupons(Req r) throws Fail {
		User u = r.needUser();
		List<Map<String, Object>> l = db.userCoupons.values().stream().filter(c -> c.user.equals(u.id) && !c.used)
				.map(c -> ShopApi.coupon(db.coupons.get(c.coupon), c, r)).collect(Collectors.toList());
		Map<String, Object> m = ok();
		m.put("coupones", page(l, r.num("page", 1), 50, m));
		return m;
	}

	static Map<String, Object> dropCoupon(Req r) throws Fail {
		Db.UCoupon c = db.userCoupons.get(r.str("id"));
		if (c == null || !c.user.equals(r.needUser().id)) throw fail("优惠券不存在");
		db.userCoupons.remove(c.sn);
		return ok();
	}

	/** 领券：每人每种一张，发完为止 */
	static Map<String, Object> achieveCoupon(Req r) throws Fail {
		User u = r.needUser();
		Db.CouponDef d = db.coupons.get(r.str("coupon_id"));
		if (d == null || (!r.str("store_id").isEmpty() && !d.store.equals(r.str("store_id")))) throw fail("优惠券不存在");
		if (db.now() < d.start || db.now() >= d.end) throw fail("该优惠券不在领取时间内");
		if (db.userCoupons.values().stream().anyMatch(c -> c.coupon.equals(d.id) && c.user.equals(u.id))) throw fail("您已经领取过该优惠券");
		if (db.userCoupons.values().stream().filter(c -> c.coupon.equals(d.id)).count() >= d.total) throw fail("优惠券已被领完");
		Db.UCoupon c = new Db.UCoupon();
		c.sn = String.valueOf(100000000 + Integer.parseInt(db.next()));
		c.coupon = d.id;
		c.user = u.id;
		db.userCoupons.put(c.sn, c);
		return ok();
	}

	// ---- 消息 ----

	static Map<String, Object> message(Msg m, Req r) {
		User from = m.system ? null : db.users.get(m.from);
		String name = from == null ? "system_msg" : from.name, portrait = from == null ? "img/avatar_system.png" : from.portrait;
		return o("msg_id", m.id, "title", m.title, "content", m.content, "user_name", name, "portrait", portrait,
				"user_info", o("user_id", from == null ? "0" : from.id, "user_name", name, "portrait", portrait), "sound", m.read ? "0" : "1",
				"add_time", "" + m.time, "last_update", "" + m.time);
	}

	static Map<String, Object> messages(Req r, boolean system) throws Fail {
		User u = r.needUser();
		List<Msg> l = db.messages.values().stream().filter(m -> m.to.equals(u.id) && m.system == system).collect(Collectors.toList());
		java.util.Collections.reverse(l);
		Map<String, Object> m = ok();
		m.put("notifys", page(l, r.num("page", 1), 10, m).stream().map(x -> message(x, r)).collect(Collectors.toList()));
		return m;
	}

	static Msg ownMessage(Req r) throws Fail {
		Msg m = db.messages.get(r.str("msg_id"));
		if (m == null || !m.to.equals(r.needUser().id)) throw fail("消息不存在");
		return m;
	}

	static Map<String, Object> viewMessage(Req r) throws Fail {
		Msg m = ownMessage(r);
		m.read = true;
		return ok("notify", message(m, r));
	}
}
