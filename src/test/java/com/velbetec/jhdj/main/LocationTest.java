/*
 * Drives the choice of delivery place from the main screen. The address title opens the place
 * screen; the place screen's own title opens a district popup; that popup's change-city row opens
 * the city list. Each screen is started for a result. The test peeks at the request before
 * following it, so that back() can later hand the finished screen's result to the screen that
 * started it with that same request. The first test covers a typed place, the history, and a new
 * city and district. The second covers unknown places, the city search's no-result state, and a
 * city without service.
 */
package com.velbetec.jhdj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.main.ui.activity.ChangeLocationActivity;
import com.velbetec.jhdj.main.ui.activity.CityListActivity;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Choosing the delivery place (fix, typed place, history, city and district). */
public class LocationTest extends BrowseTest {

	/**
	 * Reads the address title of the main screen as plain text.
	 */
	static String title(MainActivity_c main) {
		return ((TextView) main.findViewById(R.id.title_address_tv)).getText().toString();
	}

	@Test
	public void typedPlaceIsKeptInHistoryAndACityAndDistrictCanBeChosen() {
		MainActivity_c main = home();
		// "locate me" saved the fix of baidu-location.properties
		assertEquals(31.86123, JhdjApp.getAPP().getAppConfig().getDouble("location_latitude", 0.0), 1e-6);
		assertEquals(117.25408, JhdjApp.getAPP().getAppConfig().getDouble("location_longitude", 0.0), 1e-6);
		// peekNextStartedActivity leaves the request queued, so follow can still open it and back
		// can reply to it afterwards.
		main.findViewById(R.id.title_address_tv).performClick();
		Intent req = shadowOf(main).peekNextStartedActivity();
		ChangeLocationActivity loc = (ChangeLocationActivity) follow(main);
		type(loc, R.id.title_search_et, "龙河");
		// Tapping a suggestion finishes the place screen with the chosen place as its result.
		tap(loc.findViewById(R.id.location_listview), "合肥市蜀山区安徽大学龙河校区");
		back(main, req, loc);
		// The city prefix is dropped: "合肥市蜀山区安徽大学龙河校区" becomes "蜀山区安徽大学龙河校区".
		assertEquals("蜀山区安徽大学龙河校区", title(main));

		main.findViewById(R.id.title_address_tv).performClick();
		req = shadowOf(main).peekNextStartedActivity();
		loc = (ChangeLocationActivity) follow(main);
		// The place picked in the first round now shows in the history list.
		assertTrue(texts(loc.findViewById(R.id.location_history_listview)).contains("安徽大学龙河校区"));
		// The district popup opens from the place screen's title, and its change-city row starts
		// the city list for a result.
		loc.findViewById(R.id.title_address_tv).performClick();
		popup().findViewById(R.id.popup_district_change_city_ll).performClick();
		Intent cityReq = shadowOf(loc).peekNextStartedActivity();
		CityListActivity cities = (CityListActivity) follow(loc);
		String s = shown(cities);
		assertTrue(s, s.contains("合肥市") && s.contains("南京市") && s.contains("苏州市"));
		tap(cities.findViewById(R.id.citylist_expandablelistview), "南京市");
		// With 南京市 handed back, the district popup now lists Nanjing's districts.
		back(loc, cityReq, cities);
		tap(popup().findViewById(R.id.popup_district_gridview), "鼓楼区");
		// The place screen's title joins the city and the district.
		assertEquals("南京市鼓楼区", ((TextView) loc.findViewById(R.id.title_address_tv)).getText().toString());
		// This tap ends the place screen with a place in the chosen district, which the main title
		// then shows.
		loc.findViewById(R.id.location_title_gg_tv).performClick();
		settle();
		back(main, req, loc);
		assertEquals("鼓楼区南京大学鼓楼校区", title(main));
		// The page stays visible for a city that is served, even though no seed shop delivers
		// there.
		assertEquals(View.VISIBLE, main.findViewById(R.id.mainfragment_pull_refresh_scrollview).getVisibility());
		// the server now serves Nanjing, where no shop of the seed data delivers
		assertFalse(shown(main).contains("红富士苹果"));
	}

	@Test
	public void aCityWithoutServiceShowsTheClosedPanelAndAnUnknownPlaceIsNotFound() {
		MainActivity_c main = home();
		main.findViewById(R.id.title_address_tv).performClick();
		Intent req = shadowOf(main).peekNextStartedActivity();
		ChangeLocationActivity loc = (ChangeLocationActivity) follow(main);
		type(loc, R.id.title_search_et, "火星");
		// An unknown place gives an empty suggestion list.
		assertEquals(0, ((AdapterView<?>) loc.findViewById(R.id.location_listview)).getCount());
		// The field is cleared before the next search, so the new search starts from an empty
		// query.
		type(loc, R.id.title_search_et, "");
		type(loc, R.id.title_search_et, "鸠兹");
		// the place is in another city than the chosen one
		assertEquals(0, ((AdapterView<?>) loc.findViewById(R.id.location_listview)).getCount());

		loc.findViewById(R.id.title_address_tv).performClick();
		popup().findViewById(R.id.popup_district_change_city_ll).performClick();
		Intent cityReq = shadowOf(loc).peekNextStartedActivity();
		CityListActivity cities = (CityListActivity) follow(loc);
		type(cities, R.id.citylist_search_edt, "火星");
		// With no matching city, the no-result view shows and the letter side bar is hidden;
		// clearing the search brings the bar back.
		assertEquals(View.VISIBLE, cities.findViewById(R.id.citylist_search_noresult_tv).getVisibility());
		assertEquals(View.GONE, cities.findViewById(R.id.citylist_sideBar).getVisibility());
		type(cities, R.id.citylist_search_edt, "");
		assertEquals(View.VISIBLE, cities.findViewById(R.id.citylist_sideBar).getVisibility());
		type(cities, R.id.citylist_search_edt, "北京");
		tap(cities.findViewById(R.id.citylist_search_listview), "北京市");
		back(loc, cityReq, cities);
		// The district popup is dismissed without choosing a district before the place screen is
		// confirmed.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		loc.findViewById(R.id.location_title_gg_tv).performClick();
		settle();
		// Nothing is found for Beijing, so a toast says so and the place screen stays open.
		assertEquals("未找到相关结果", ShadowToast.getTextOfLatestToast());
		assertFalse(loc.isFinishing());

		loc.findViewById(R.id.title_address_tv).performClick();
		popup().findViewById(R.id.popup_district_change_city_ll).performClick();
		cityReq = shadowOf(loc).peekNextStartedActivity();
		cities = (CityListActivity) follow(loc);
		type(cities, R.id.citylist_search_edt, "芜湖");
		tap(cities.findViewById(R.id.citylist_search_listview), "芜湖市");
		back(loc, cityReq, cities);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		loc.findViewById(R.id.location_title_gg_tv).performClick();
		settle();
		back(main, req, loc);
		// 芜湖 is accepted as a place, but the main screen then shows its no-service panel instead
		// of the shop page.
		assertEquals(View.VISIBLE, main.findViewById(R.id.mainfragment_nocity_ll).getVisibility());
		assertTrue(shown(main).contains("当前地区暂未开通服务"));
	}
}
