/*
 * Builds canned JSON responses for the app's screens. These cover goods, categories, search
 * keywords, shops, addresses, comments, orders, the cart, the user and regions. Each is a static
 * method that shares no state and needs no prior call. Most methods fill plain domain objects with
 * fixed or loop-indexed values, put them in an Rtn* container with rtnCode "1000" and rtnMsg "成功",
 * and serialize that container with a freshly built Gson. getUserInfo and getHomeAd instead return
 * hard-coded JSON literals. Every method except getHomeAd prints its string to standard output
 * with a "gsonStr:" prefix before returning it.
 */
package com.velbetec.jhdj.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velbetec.jhdj.cart.model.domain.Order;
import com.velbetec.jhdj.cart.model.domain.OrderGoods;
import com.velbetec.jhdj.cart.model.domain.OrderNum;
import com.velbetec.jhdj.cart.model.domain.RtnOrderList;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.category.model.domain.RtnCategoryList;
import com.velbetec.jhdj.category.model.domain.RtnSearchList;
import com.velbetec.jhdj.common.activeandroid.Model;
import com.velbetec.jhdj.goods.model.domain.Comment;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.model.domain.RtnCommentList;
import com.velbetec.jhdj.goods.model.domain.RtnGoods;
import com.velbetec.jhdj.goods.model.domain.RtnGoodsList;
import com.velbetec.jhdj.main.model.domain.BannerView;
import com.velbetec.jhdj.profile.model.domain.Address;
import com.velbetec.jhdj.profile.model.domain.CollectionNum;
import com.velbetec.jhdj.profile.model.domain.Region;
import com.velbetec.jhdj.profile.model.domain.RtnAddress;
import com.velbetec.jhdj.profile.model.domain.RtnAddressList;
import com.velbetec.jhdj.profile.model.domain.RtnRegionList;
import com.velbetec.jhdj.profile.model.domain.RtnUser;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.shop.model.domain.RtnShop;
import com.velbetec.jhdj.shop.model.domain.RtnShopList;
import com.velbetec.jhdj.shop.model.domain.Shop;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method is static and allocates its own objects, lists and Gson on each call, so calls can
 * be made in any order, any number of times, from any caller.
 */
public class TestData {

	/**
	 * Returns four goods. Numeric-looking fields are built by string concatenation, not
	 * arithmetic: for i = 3, price is "200" + 3 = "2003" (not 203), while buyNum is the int 10 + 3
	 * = 13.
	 */
	public static String getHomeData() {
		ArrayList<Goods> goodsList = new ArrayList<Goods>();
		RtnGoodsList rm = new RtnGoodsList();
		for (int i = 0; i < 4; i++) {
			Goods goods = new Goods();
			goods.price = "200" + i;
			goods.name = "商品" + i;
			goods.buyNum = 10 + i;
			goodsList.add(goods);
		}
		rm.setGoodss(goodsList);
		rm.setRtnCode("1000");
		rm.setRtnMsg("成功");
		// The Gson is configured with a SpecificClassExclusionStrategy given null and Model.class,
		// so that strategy decides which fields of the domain objects reach the JSON. The same
		// construction is repeated in each serializing method below.
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(rm);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * Produces a two-level tree of six parents named 分类0..分类5, each with four children named
	 * 子分类0..子分类3. That gives 24 child objects in total, and children carry no children of their
	 * own.
	 */
	public static String getCategoryData() {
		ArrayList<Category> categoryList = new ArrayList<Category>();
		RtnCategoryList rcl = new RtnCategoryList();
		for (int i = 0; i < 6; i++) {
			Category c = new Category();
			c.name = "分类" + i;
			// A new child list is created for each parent, so no two parents share or accumulate
			// each other's children.
			ArrayList<Category> cs = new ArrayList<Category>();
			for (int j = 0; j < 4; j++) {
				Category ca = new Category();
				ca.name = "子分类" + j;
				cs.add(ca);
			}
			c.children = cs;
			categoryList.add(c);
		}
		rcl.setCateGorys(categoryList);
		rcl.setRtnCode("1000");
		rcl.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(rcl);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * Produces 17 plain strings, 关键词0 through 关键词16, wrapped in an RtnSearchList rather than
	 * domain objects.
	 */
	public static String getSearchData() {
		ArrayList<String> searchList = new ArrayList<String>();
		RtnSearchList rsl = new RtnSearchList();
		for (int i = 0; i < 17; i++) {
			String search = "关键词" + i;
			searchList.add(search);
		}
		rsl.setSearches(searchList);
		rsl.setRtnCode("1000");
		rsl.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(rsl);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * Returns four shops, each carrying four hot goods built the same way as in getHomeData.
	 * haopin is concatenated, so shop i = 2 gets "92".
	 */
	public static String getShopListData() {
		ArrayList<Shop> shopList = new ArrayList<Shop>();
		ArrayList<BannerView> bannerList = new ArrayList<BannerView>();
		RtnShopList rsl = new RtnShopList();
		for (int i = 0; i < 4; i++) {
			Shop shop = new Shop();
			shop.haopin = "9" + i;
			shop.name = "便利店" + i;
			// hotGoodss is assigned a fresh list here before the inner loop adds to it, so each
			// shop owns a separate list of four goods.
			shop.hotGoodss = new ArrayList<Goods>();
			for (int j = 0; j < 4; j++) {
				Goods goods = new Goods();
				goods.price = "200" + j;
				goods.name = "商品" + j;
				goods.buyNum = 10 + j;
				shop.hotGoodss.add(goods);
			}
			for (int k = 0; k < 6; k++) {
				String s = "关键词" + i;
			}
			shopList.add(shop);
		}
		rsl.setShops(shopList);
		BannerView bv = new BannerView();
		bv.url = "http://images.example/uploadfile/2011/0707/20110707101048211.jpg";
		bannerList.clear();
		bannerList.add(bv);
		rsl.setRtnCode("1000");
		rsl.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(rsl);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * Returns one shop whose descriptive fields and counts are fixed values: totalGoods 232,
	 * discountGoodsCount 23 and newGoodsCount 10.
	 */
	public static String getShopData() {
		Shop shop = new Shop();
		RtnShop rs = new RtnShop();
		shop.name = "商铺1";
		List<String> keywords = new ArrayList<String>();
		for (int i = 0; i < 6; i++) {
			keywords.add("关键词" + i);
		}
		shop.distance = "距目前所在地约200米";
		shop.address = "山西省太原市";
		shop.dayTime = "06:00-18:00（白天）";
		shop.nightTime = "20:00-24:00（晚上）";
		shop.phone = "12345678910";
		shop.totalGoods = 232;
		shop.discountGoodsCount = 23;
		shop.newGoodsCount = 10;
		rs.setShop(shop);
		rs.setRtnCode("1000");
		rs.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(rs);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * Returns a single address with id "1" and placeholder text in each field, wrapped in an
	 * RtnAddress.
	 */
	public static String getAddressData() {
		RtnAddress ra = new RtnAddress();
		Address address = new Address();
		address.id = "1";
		address.name = "收货人姓名";
		address.phone = "12345678910";
		address.address = "收货详细地址";
		address.county = "市、区";
		address.city = "街道";
		ra.setAddress(address);
		ra.setRtnCode("1000");
		ra.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(ra);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * Same construction as getHomeData but with nine goods, so the last one has price "2008" and
	 * buyNum 18.
	 */
	public static String getGoodsListData() {
		ArrayList<Goods> goodsList = new ArrayList<Goods>();
		RtnGoodsList rgl = new RtnGoodsList();
		for (int i = 0; i < 9; i++) {
			Goods goods = new Goods();
			goods.price = "200" + i;
			goods.name = "商品" + i;
			goods.buyNum = 10 + i;
			goodsList.add(goods);
		}
		rgl.setGoodss(goodsList);
		rgl.setRtnCode("1000");
		rgl.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(rgl);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * Builds nine favourited goods. It sets collected = 10 + i (10..18) instead of buyNum, so
	 * buyNum keeps whatever default Goods gives it.
	 */
	public static String getCollectionGoodsListData() {
		ArrayList<Goods> goodsList = new ArrayList<Goods>();
		RtnGoodsList rgl = new RtnGoodsList();
		for (int i = 0; i < 9; i++) {
			Goods goods = new Goods();
			goods.price = "200" + i;
			goods.name = "收藏商品" + i;
			goods.collected = 10 + i;
			goodsList.add(goods);
		}
		rgl.setGoodss(goodsList);
		rgl.setRtnCode("1000");
		rgl.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(rgl);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * Returns three shops with haopin "90".."92", names 便利店0..2 and a shared logo URL, but no hot
	 * goods list.
	 */
	public static String getCollectionShopListData() {
		ArrayList<Shop> shopList = new ArrayList<Shop>();
		RtnShopList rsl = new RtnShopList();
		for (int i = 0; i < 3; i++) {
			Shop shop = new Shop();
			shop.haopin = "9" + i;
			shop.name = "便利店" + i;
			shop.logo = "http://images.example/uploadfile/2011/0707/20110707101048211.jpg";
			shopList.add(shop);
		}
		rsl.setShops(shopList);
		rsl.setRtnCode("1000");
		rsl.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(rsl);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * Returns one goods detail with fixed price "200", buyNum 10, a haopin text and an image URL,
	 * wrapped in an RtnGoods.
	 */
	public static String getGoodsInfoData() {
		Goods goods = new Goods();
		RtnGoods rg = new RtnGoods();
		goods.price = "200";
		goods.name = "商品";
		goods.buyNum = 10;
		goods.haopin = "99%好评";
		goods.img = "http://images.example/uploadfile/2011/0707/20110707101048211.jpg";
		ArrayList<String> imgs = new ArrayList<String>();
		imgs.add("http://images.example/uploadfile/2011/0707/20110707101048211.jpg");
		imgs.add("http://images.example/uploadfile/2011/0707/20110707101048211.jpg");
		imgs.add("http://images.example/uploadfile/2011/0707/20110707101048211.jpg");
		rg.setGoods(goods);
		rg.setRtnCode("1000");
		rg.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(rg);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * Returns nine comment objects with the same author, content and create text, so list rows
	 * differ only by position.
	 */
	public static String getCommentListData() {
		ArrayList<Comment> commentList = new ArrayList<Comment>();
		RtnCommentList rcl = new RtnCommentList();
		for (int i = 0; i < 9; i++) {
			Comment comment = new Comment();
			comment.author = "Mira";
			comment.content = "发货速度很快，谢谢店家的巧克力";
			comment.create = "2015.3.16";
			commentList.add(comment);
		}
		rcl.setCommentList(commentList);
		rcl.setRtnCode("1000");
		rcl.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(rcl);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * Builds three orders of three line items each, nine OrderGoods in all. Each order also gets a
	 * Shop carrying only a logo and a name.
	 */
	public static String getOrderListData() {
		ArrayList<Order> orderList = new ArrayList<Order>();
		RtnOrderList rol = new RtnOrderList();
		for (int i = 0; i < 3; i++) {
			Order order = new Order();
			Shop shop = new Shop();
			shop.logo = "http://images.example/uploadfile/2011/0707/20110707101048211.jpg";
			shop.name = "订单商铺名称" + i;
			order.shop = shop;
			ArrayList<OrderGoods> ogs = new ArrayList<OrderGoods>();
			for (int j = 0; j < 3; j++) {
				OrderGoods og = new OrderGoods();
				Goods goods = new Goods();
				// Concatenation runs left to right on strings, so i = 1, j = 2 gives the suffix
				// "12" rather than 3, and every name across the nine items is distinct.
				goods.name = "订单商品" + i + j;
				goods.img = "http://images.example/uploadfile/2011/0707/20110707101048211.jpg";
				ArrayList<String> imgs = new ArrayList<String>();
				imgs.add("http://images.example/uploadfile/2011/0707/20110707101048211.jpg");
				imgs.add("http://images.example/uploadfile/2011/0707/20110707101048211.jpg");
				imgs.add("http://images.example/uploadfile/2011/0707/20110707101048211.jpg");
				og.goods = goods;
				og.goodsNum = "3";
				og.price = "46";
				ogs.add(og);
			}
			order.orderGoodss = ogs;
			// count "8" and price "100" are fixed strings set on every order. They are not derived
			// from the three items at goodsNum "3" and price "46" each.
			order.count = "8";
			order.price = "100";
			orderList.add(order);
		}
		rol.setOrderList(orderList);
		rol.setRtnCode("1000");
		rol.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(rol);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * The cart uses the same RtnOrderList and Order shape as getOrderListData. The differences are
	 * that each goods has price "47" and each line item has price "137" instead of "46".
	 */
	public static String getCartListData() {
		ArrayList<Order> orderList = new ArrayList<Order>();
		RtnOrderList rol = new RtnOrderList();
		for (int i = 0; i < 3; i++) {
			Order order = new Order();
			Shop shop = new Shop();
			shop.logo = "http://images.example/uploadfile/2011/0707/20110707101048211.jpg";
			shop.name = "订单商铺名称" + i;
			order.shop = shop;
			ArrayList<OrderGoods> ogs = new ArrayList<OrderGoods>();
			for (int j = 0; j < 3; j++) {
				OrderGoods og = new OrderGoods();
				Goods goods = new Goods();
				goods.name = "订单商品" + i + j;
				goods.img = "http://images.example/uploadfile/2011/0707/20110707101048211.jpg";
				goods.price = "47";
				og.goods = goods;
				og.goodsNum = "3";
				og.price = "137";
				ogs.add(og);
			}
			order.orderGoodss = ogs;
			order.count = "8";
			order.price = "100";
			orderList.add(order);
		}
		rol.setOrderList(orderList);
		rol.setRtnCode("1000");
		rol.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(rol);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * Builds three addresses through the five-argument Address constructor. The last argument
	 * alternates with parity, i % 2 == 0: i = 0 and i = 2 get "是", and i = 1 gets "否". ids are the
	 * index as a string: "0", "1", "2".
	 */
	public static String getAddressListData() {
		ArrayList<Address> addressList = new ArrayList<Address>();
		RtnAddressList ral = new RtnAddressList();
		for (int i = 0; i < 3; i++) {
			Address address;
			if (i % 2 == 0) {
				address = new Address(i + "", "收货人" + i, "12345678910", "收货地址" + i,
						"是");
			} else {
				address = new Address(i + "", "收货人" + i, "12345678910", "收货地址" + i,
						"否");
			}
			addressList.add(address);
		}
		ral.setAddresses(addressList);
		ral.setRtnCode("1000");
		ral.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(ral);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * The returned literal carries its own values, such as id "3" and collectionNum goods "2" and
	 * shop "1". Those values, not the ones assigned to user below, are what callers receive.
	 */
	public static String getUserInfo() {
		RtnUser rtnUser = new RtnUser();
		User user = new User();
		user.userType = 1;
		user.id = "1";
		user.name = "昵称";
		user.img = "http://images.example/uploadfile/2011/0707/20110707101048211.jpg";
		user.sexCode = 1;
		user.phone = "12345678910";
		user.email = "abc@abc.com";
		// OrderNum and CollectionNum hold their counts as strings, for example await_pay "1", not
		// as numbers.
		OrderNum on = new OrderNum();
		on.await_pay = "1";
		on.await_ship = "2";
		on.finished = "3";
		on.shipped = "4";
		user.orderNum = on;
		CollectionNum cn = new CollectionNum();
		cn.goods = "1";
		cn.shop = "2";
		user.collectionNum = cn;
		user.integral = "1";
		rtnUser.setUser(user);
		rtnUser.setRtnCode("1000");
		rtnUser.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		// The built user object is not serialized; a fixed login response is returned instead
		String gsonStr = "{\"rtnCode\":\"1000\",\"rtnMsg\":\"登录成功\",\"user\":{\"collectionNum\":{\"goods\":\"2\",\"shop\":\"1\"},\"email\":\"user@mail.example\",\"id\":\"3\",\"img\":\"http://shop.example:88/ecmall/\",\"integral\":null,\"name\":\"111\",\"phone\":\"10000000000\",\"userType\":\"1\",\"sexCode\":\"1\",\"orderNum\":{\"await_pay\":\"2\",\"await_ship\":\"0\",\"shipped\":\"0\",\"finished\":\"1\"},\"store_id\":null,\"sessionid\":\"YOUR_SESSION_ID\"}}";
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}

	/**
	 * Returns three regions with ids "0", "1", "2" and names 地区0..地区2. The list goes in through
	 * setRegionListData.
	 */
	public static String getRegionList() {
		RtnRegionList rrl = new RtnRegionList();
		ArrayList<Region> regions = new ArrayList<Region>();
		for (int i = 0; i < 3; i++) {
			Region region = new Region();
			region.id = i + "";
			region.climeName = "地区" + i;
			regions.add(region);
		}
		rrl.setRegionListData(regions);
		rrl.setRtnCode("1000");
		rrl.setRtnMsg("成功");
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new SpecificClassExclusionStrategy(null, Model.class)).create();
		String gsonStr = gson.toJson(rrl);
		System.out.println("gsonStr:" + gsonStr);
		return gsonStr;
	}
	
	/**
	 * Returns a fixed literal without building objects or printing. Its Fullslide array holds five
	 * entries, each with ad_image_url and ad_link_url. The image URLs are relative paths, and only
	 * the first entry has a non-empty link.
	 */
	public static String getHomeAd() {
		return "{\"rtnCode\":\"1000\",\"rtnMsg\":\"成功\",\"Fullslide\":[{\"ad_image_url\":\"data/files/mall/template/201309220800032614.jpg\",\"ad_link_url\":\"index.php?app=search&act=groupbuy\"},{\"ad_image_url\":\"data/files/mall/template/201309220800039159.jpg\",\"ad_link_url\":\"\"},{\"ad_image_url\":\"data/files/mall/template/201309220800033274.jpg\",\"ad_link_url\":\"\"},{\"ad_image_url\":\"data/files/mall/template/201309220800036390.jpg\",\"ad_link_url\":\"\"},{\"ad_image_url\":\"data/files/mall/template/201309220800035706.jpg\",\"ad_link_url\":\"\"}]}";
	}

}
