/*
 * Shows one City per location_city_item row, displaying only its region name. createCellHolder
 * caches the TextView, and bindData casts that holder back and fills it.
 */
package com.velbetec.jhdj.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.model.domain.City;

import java.util.ArrayList;

public class LocationCityAdapter extends JCXAdapter {
	
	public LocationCityAdapter(Context c, ArrayList<?> dataList) {
		super(c, dataList);
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.location_city_item, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		AddressHolder holder = new AddressHolder();
		holder.tv_location=(TextView) cellView.findViewById(R.id.tv_location);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			JCXItemHolder h) {
		// Every dataList element must be a City; any other type fails this cast.
		final City city = (City) dataList.get(position);
		AddressHolder holder = (AddressHolder) h;
		holder.tv_location.setText(city.getRegion_name());
		return cellView;
	}
	public class AddressHolder extends JCXItemHolder {
		TextView tv_location;
		}
}
