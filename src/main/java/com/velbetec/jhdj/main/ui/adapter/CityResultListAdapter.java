/*
 * Adds nothing to LocationCityAdapter: search results are shown with the same rows by passing the
 * city list to its constructor.
 */
package com.velbetec.jhdj.main.ui.adapter;

import android.content.Context;

import com.velbetec.jhdj.main.model.domain.City;

import java.util.ArrayList;

/**
 * 城市搜索结果列表（城市名）
 */
public class CityResultListAdapter extends LocationCityAdapter {

	public CityResultListAdapter(Context context, ArrayList<City> cityList) {
		super(context, cityList);
	}
}
