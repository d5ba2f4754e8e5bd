/*
 * Backs an ExpandableListView of cities grouped by initial: each Citys entry is a group row
 * showing its name, and its city list supplies the child rows showing region names. The adapter
 * keeps a reference to the caller's list rather than a copy, so counts and rows follow later
 * changes to it once the list is told to refresh. getPositionForSection turns a letter into a flat
 * row position for jumping, counting every group as expanded.
 */
package com.velbetec.jhdj.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.model.domain.City;
import com.velbetec.jhdj.main.model.domain.Citys;

import java.util.List;

/**
 * 按首字母分组的城市列表：组为字母，子项为城市名
 */
public class CityListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<Citys> groups;

	public CityListAdapter(Context context, List<Citys> groups) {
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
	}

	/**
	 * 首字母为 section 的组在全部展开的列表中的位置（不含列表头），没有时为 -1
	 */
	public int getPositionForSection(int section) {
		int position = 0;
		for (Citys group : groups) {
			String name = group.getName();
			// section is a character code compared with the group's upper-cased first letter.
			// Groups with a null or empty name never match, but their rows are still counted.
			if (name != null && name.length() > 0 && Character.toUpperCase(name.charAt(0)) == section) {
				return position;
			}
			// Skips the group row plus all its children. For example, with groups A (3 cities) and
			// B (2 cities), section 'B' yields 0 + 1 + 3 = 4.
			position += 1 + group.getCityList().size();
		}
		return -1;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getCityList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getCityList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Group and child rows use different layouts. The list recycles group and child views
			// separately, so a convertView here is always a group row.
			convertView = inflater.inflate(R.layout.city_list_group_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.city_list_group_item_name_tv)).setText(groups.get(
				groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.location_city_item, parent, false);
		}
		City city = (City) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.tv_location)).setText(city.getRegion_name());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
