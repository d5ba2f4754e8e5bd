package com.velbetec.jhdj.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.ui.activity.CheckOutActivity;
import com.velbetec.jhdj.goods.ui.activity.GoodsListActivity;
import com.velbetec.jhdj.goods.ui.activity.GroupBuyGoodsInfoActivity;
import com.velbetec.jhdj.goods.ui.activity.GroupBuyGoodsListActivity;
import com.velbetec.jhdj.main.BrowseTest;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;
import com.velbetec.jhdj.shop.ui.activity.ShopListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Group buys, their detail, buying and adding to the cart. */
public class GroupBuyTest extends BrowseTest {

	static GroupBuyGoodsListActivity list() {
		return open(GroupBuyGoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupBuyGoodsListActivity.class));
	}

	@Test
	public void groupBuyDetailJoinsAndAddsToTheCart() {
		login("13800000001", "123456");
		GroupBuyGoodsListActivity list = list();
		String s = shown(list);
		assertTrue(s, s.contains("苹果拼团") && s.contains("￥5.50元") && s.contains("牛奶拼团"));
		tap(list.findViewById(R.id.goods_listview), "苹果拼团");
		GroupBuyGoodsInfoActivity info = (GroupBuyGoodsInfoActivity) follow(list);
		// the join answer fills the spec drawer with the goods' specs
		s = texts(info.findViewById(R.id.spec_goods_vg));
		assertTrue(s, s.contains("500g") && s.contains("2.5kg"));
		// the spec buttons stay as they are when the tabs are switched and back
		FragmentTabHost tabs = (FragmentTabHost) info.findViewById(android.R.id.tabhost);
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		settle();
		tabs.getTabWidget().getChildTabViewAt(0).performClick();
		settle();
		assertEquals(2, ((ViewGroup) info.findViewById(R.id.spec_goods_vg)).getChildCount());
		info.findViewById(R.id.add_cart_btn).performClick();
		// the spec drawer (as tall as the screen is wide) holds its 确定 button
		View ok = info.findViewById(R.id.spec_ok_btn);
		assertTrue(ok.getBottom() <= ((View) ok.getParent()).getHeight());
		info.findViewById(R.id.spec_count_plus_tv).performClick();
		info.findViewById(R.id.spec_ok_btn).performClick();
		settle();
		assertEquals("已添加到购物车", ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.buy_now_btn).performClick();
		type(info, R.id.spec_count_et, "3");
		info.findViewById(R.id.spec_ok_btn).performClick();
		settle();
		// the cart charges the group price (5.50), not the goods' price (6.80)
		CheckOutActivity co = (CheckOutActivity) follow(info);
		s = shown(co);
		assertTrue(s, s.contains("￥5.50") && !s.contains("6.80") && s.contains("鲜果园水果店") && s.contains("起送价￥30.00"));
		// the 3 typed join the 2 already in the cart
		assertTrue(s, s.contains("x5") && s.contains("合计：￥27.50"));
	}

	@Test
	public void groupBuyDetailShowsItsGoodsReviewsGroupPriceAndRecommendations() {
		jhdjserver.Server.repeatComments("6", 10); // 11 reviews of 五香瓜子: a page of 10 and a page of 1
		GroupBuyGoodsListActivity list = list();
		tap(list.findViewById(R.id.goods_listview), "瓜子拼团");
		GroupBuyGoodsInfoActivity info = (GroupBuyGoodsInfoActivity) follow(list);
		ListView reviews = (ListView) info.findViewById(R.id.comments_listview);
		assertTrue(texts(reviews).contains("五香瓜子"));
		toEnd(reviews);
		assertTrue(texts(reviews).contains("瓜子还行，有点咸。"));
		int seen = reviews.getFirstVisiblePosition();
		tap(reviews, "加载更多");
		assertEquals(11, reviews.getAdapter().getCount() - 3); // less the refresh bar, the goods header and 加载更多
		assertEquals(seen, reviews.getFirstVisiblePosition()); // the next page comes below, where the list was
		// the spec drawer shows the group price that the cart charges
		assertEquals("￥7.00", ((TextView) info.findViewById(R.id.spec_goods_price_tv)).getText().toString());
		FragmentTabHost tabs = (FragmentTabHost) info.findViewById(android.R.id.tabhost);
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		settle();
		assertTrue(texts(info.findViewById(R.id.recommend_listview)).contains("每日坚果"));
		// back on the detail tab, the reviews start again at their first page
		tabs.getTabWidget().getChildTabViewAt(0).performClick();
		settle();
		assertEquals(10, ((ListView) info.findViewById(R.id.comments_listview)).getAdapter().getCount() - 3);
	}

	@Test
	public void groupBuyListRefreshesAndHasNoMorePages() {
		ListView lv = (ListView) list().findViewById(R.id.goods_listview);
		drag(lv, false);
		String s = texts(lv);
		assertTrue(s, s.contains("苹果拼团") && !s.contains("正在刷新..."));
		toEnd(lv);
		tap(lv, "加载更多");
		assertFalse(texts(lv).contains("正在加载..."));
	}

	@Test
	public void searchBarOfTheGroupBuysFindsShops() {
		GroupBuyGoodsListActivity list = list();
		list.findViewById(R.id.search_type_tv).performClick();
		tap(popup(), "商铺");
		type(list, R.id.title_search_et, "水果");
		ShopListActivity shops = (ShopListActivity) click(list, R.id.title_search_btn);
		assertTrue(shown(shops).contains("鲜果园水果店"));
	}

	@Test
	public void searchBarOfTheGroupBuysFindsGoods() {
		GroupBuyGoodsListActivity list = list();
		type(list, R.id.title_search_et, "苹果");
		GoodsListActivity goods = (GoodsListActivity) click(list, R.id.title_search_btn);
		assertTrue(shown(goods).contains("红富士苹果"));
	}

	@Test
	public void buyingAGroupBuyNeedsLogin() {
		GroupBuyGoodsListActivity list = list();
		tap(list.findViewById(R.id.goods_listview), "牛奶拼团");
		GroupBuyGoodsInfoActivity info = (GroupBuyGoodsInfoActivity) follow(list);
		// the goods has no reviews, and its header still shows
		assertTrue(texts(info.findViewById(R.id.comments_listview)).contains("纯牛奶"));
		info.findViewById(R.id.buy_now_btn).performClick();
		assertTrue(follow(info) instanceof LoginActivity);
	}
}
