/*
 * Opens every activity in the manifest except one, each with the extras its callers pass, and lets
 * requests and delayed frames run. It then checks that the content frame has a layout and that
 * every injected view field is non-null on the activity and on all the fragments it hosts, nested
 * ones included. The check repeats after selecting each tab and after each click listed in
 * SWITCHES. Problems are gathered rather than thrown, so a single run reports every screen that
 * fails, and one assertion at the end lists them all.
 */
package com.velbetec.jhdj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbetec.jhdj.cart.model.domain.BussinessTime;
import com.velbetec.jhdj.cart.ui.activity.SelectActivity;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.annotation.JCXInjectorView;
import com.velbetec.jhdj.goods.model.domain.GoodsImg;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.goods.ui.activity.GoodsListActivity;
import com.velbetec.jhdj.goods.ui.activity.GoodsNewActivity;
import com.velbetec.jhdj.goods.ui.activity.GroupBuyGoodsInfoActivity;
import com.velbetec.jhdj.goods.ui.activity.PhotoViewPagerActivity;
import com.velbetec.jhdj.goods.ui.activity.ShopGoodssListActivity;
import com.velbetec.jhdj.profile.model.domain.Address;
import com.velbetec.jhdj.profile.model.domain.Rank;
import com.velbetec.jhdj.profile.model.domain.ThreeUserInfo;
import com.velbetec.jhdj.profile.ui.activity.AddressInfoActivity;
import com.velbetec.jhdj.profile.ui.activity.AgreementTextActivity;
import com.velbetec.jhdj.profile.ui.activity.LoginForThreeActivity;
import com.velbetec.jhdj.profile.ui.activity.MyRankActivity;
import com.velbetec.jhdj.profile.ui.activity.ShopClassPickActivity;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;
import com.velbetec.jhdj.shop.ui.activity.ShopListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/** Every declared screen, with the fragments it hosts, opens with all its injected views bound. */
public class ScreensTest extends AppTest {

	/** The extras each screen's callers pass (values from the seed data). */
	private static final Map<Class<?>, Consumer<Intent>> EXTRAS = new HashMap<>();
	static {
		// Gson reads the lenient JSON (unquoted names, single quotes) into a typed list; the cast
		// to Serializable picks the putExtra overload that takes it.
		EXTRAS.put(SelectActivity.class, i -> i.putExtra("bussiness_times", (Serializable) json(
				"[{start_time:'08:00',end_time:'12:00'},{start_time:'13:00',end_time:'22:00'}]", new TypeToken<ArrayList<BussinessTime>>() {})));
		EXTRAS.put(GoodsInfoActivity.class, i -> i.putExtra("good_id", "1"));
		EXTRAS.put(GroupBuyGoodsInfoActivity.class, i -> i.putExtra("good_id", "1").putExtra("group_id", "1"));
		// The filter travels as a JSON string, not as an object.
		EXTRAS.put(GoodsListActivity.class, i -> i.putExtra("filter", "{\"category_id\":\"111\"}"));
		EXTRAS.put(ShopListActivity.class, i -> i.putExtra("filter", "{\"category_id\":\"101\",\"category_name\":\"便利店\"}"));
		EXTRAS.put(GoodsNewActivity.class, i -> i.putExtra("newGoodsList",
				"[{goods_id:'1',goods_name:'红富士苹果',price:'6.8',store_id:'2',default_image:'img/goods_1a.png'}]"));
		// Position 0 selects the first of the two photos.
		EXTRAS.put(PhotoViewPagerActivity.class, i -> i.putExtra("position", 0).putExtra("photos", (Serializable) json(
				"[{image_id:'1_0',image_url:'img/goods_1a.png'},{image_id:'1_1',image_url:'img/goods_1b.png'}]", new TypeToken<ArrayList<GoodsImg>>() {})));
		EXTRAS.put(AddressInfoActivity.class, i -> i.putExtra("address", (Serializable) json("{addr_id:'1',consignee:'张小明',phone_tel:'13800000001',"
				+ "region_id:'111',region_name:'安徽省 合肥市 蜀山区',address:'长江西路200号3栋101',isdefault:'1'}", TypeToken.get(Address.class))));
		EXTRAS.put(AgreementTextActivity.class, i -> i.putExtra("type", "regedit"));
		EXTRAS.put(LoginForThreeActivity.class, i -> i.putExtra("ThreeUserInfo", new ThreeUserInfo("qq", "qq_token_0001", "qq_openid_0001",
				"QQ用户小王", "http://127.0.0.1:8088/img/avatar_qq.png")));
		EXTRAS.put(MyRankActivity.class, i -> i.putExtra("userhead", "img/avatar_1.png").putExtra("username", "张小明").putExtra("rank",
				(Serializable) json("{user_rank:'银牌会员',user_points:'1200',higher_need_points:'8800'}", TypeToken.get(Rank.class))));
		EXTRAS.put(ShopClassPickActivity.class, i -> i.putExtra("shopclasslist", (Serializable) json(
				"[{id:'1',name:'超市便利',children:[{id:'101',name:'便利店'},{id:'102',name:'超市'}]}]", new TypeToken<ArrayList<Category>>() {})));
		EXTRAS.put(ShopInfoActivity.class, i -> i.putExtra("shop_id", "1"));
	}

	/** Views that switch a screen's hosted fragments other than tabs. */
	private static final Map<Class<?>, int[]> SWITCHES = new HashMap<>();
	static {
		// Clicking these views in turn switches ShopInfoActivity's hosted fragments; the fragments
		// are checked after each click.
		SWITCHES.put(ShopInfoActivity.class, new int[] {R.id.ll_pingjia, R.id.ll_shangjia});
	}

	@Test
	public void everyDeclaredActivityOpensWithItsViews() throws Exception {
		// check runs after every tab and switch, so the same unbound field would be found several
		// times; the set keeps one entry for each, in the order found.
		Set<String> problems = new LinkedHashSet<>();
		// as after choosing the open city 合肥市 (ChangeLocationActivity): home and category show their content
		JhdjApp.getAPP().getAppConfig().setString("location_city", "合肥市");
		JhdjApp.getAPP().getAppConfig().setString("isopen", "1");
		// GET_ACTIVITIES fills in every activity that the manifest declares.
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		for (ActivityInfo info : activities) {
			// An older copy of ShopGoodsListActivity that nothing starts: it inflates the shared
			// shopgoodslistactivity layout as a LinearLayout, which the live screen needs as a RelativeLayout.
			if (info.name.equals(ShopGoodssListActivity.class.getName())) {
				continue;
			}
			try {
				@SuppressWarnings("unchecked")
				Class<Activity> cls = (Class<Activity>) Class.forName(info.name);
				Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
				// Screens without an entry get no extras.
				EXTRAS.getOrDefault(cls, i -> { }).accept(intent);
				Activity a = Robolectric.buildActivity(cls, intent).setup().get();
				show();
				// A screen that finishes itself while opening is not required to have a layout;
				// only a screen that is still open with an empty content frame is reported.
				if (!a.isFinishing() && ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() == 0) {
					problems.add(info.name + ": no layout");
				}
				check(a, problems);
				// every tab's fragment, and the fragments switched by a view
				TabHost tabs = (TabHost) a.findViewById(android.R.id.tabhost);
				// findViewById returns null on screens without a tab host, so the loop then does
				// not run; otherwise it visits indexes 0 up to the tab count minus one.
				for (int t = 0; tabs != null && tabs.getTabWidget() != null && t < tabs.getTabWidget().getTabCount(); t++) {
					tabs.setCurrentTab(t);
					show();
					check(a, problems);
				}
				// Screens without an entry get an empty array, so nothing is clicked.
				for (int id : SWITCHES.getOrDefault(cls, new int[0])) {
					a.findViewById(id).performClick();
					show();
					check(a, problems);
				}
			} catch (Throwable e) {
				// Catching Throwable records assertion errors and crashes from one screen and
				// moves on to the next.
				e.printStackTrace();
				problems.add(info.name + ": " + e);
			}
		}
		// Passes only when nothing was recorded; the message lists each problem on its own line.
		assertEquals(String.join("\n", problems), 0, problems.size());
	}

	/** Lets the requests finish and the frames they ask for run. */
	private static void show() {
		settle();
		// Moving the main looper's clock on by one second runs work posted with a delay up to that
		// long.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * type.getType() keeps the generic argument, so the lists hold BussinessTime, GoodsImg or
	 * Category objects rather than Gson's untyped maps.
	 */
	private static Object json(String json, TypeToken<?> type) {
		return new Gson().fromJson(json, type.getType());
	}

	/** The screen's injected views, then those of every fragment it hosts (nested too). */
	private static void check(Activity a, Set<String> problems) throws IllegalAccessException {
		unbound(a, problems);
		if (a instanceof FragmentActivity) {
			check(((FragmentActivity) a).getSupportFragmentManager(), problems);
		}
	}

	private static void check(FragmentManager fm, Set<String> problems) throws IllegalAccessException {
		// Guards against a null fragment list and null entries in it.
		if (fm.getFragments() != null) {
			for (Fragment f : fm.getFragments()) {
				if (f != null) {
					unbound(f, problems);
					// Child fragments are only visited for fragments that are added.
					if (f.isAdded()) {
						check(f.getChildFragmentManager(), problems);
					}
				}
			}
		}
	}

	private static void unbound(Object screen, Set<String> problems) throws IllegalAccessException {
		// getDeclaredFields returns only the class's own fields, so the loop climbs to Object to
		// include injected fields declared in base classes.
		for (Class<?> c = screen.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// xUtils injects no static field (ShopInfoActivity.ll_heard: nothing reads it)
				if ((field.isAnnotationPresent(ViewInject.class) && !Modifier.isStatic(field.getModifiers()))
						|| field.isAnnotationPresent(JCXInjectorView.class)) {
					// Injected fields may be private.
					field.setAccessible(true);
					// A null value means injection did not bind the field to a view.
					if (field.get(screen) == null) {
						problems.add(screen.getClass().getName() + "." + field.getName() + " not bound");
					}
				}
			}
		}
	}
}
