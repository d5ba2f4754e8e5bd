/*
 * Adapter over a list of maps that shows each map's name entry in a category_list_item row.
 * getItem returns the whole map, so callers can read id from it.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbetec.jhdj.R;

import java.util.HashMap;
import java.util.List;

/**
 * 店内分类弹出框的分类列表，每项为 "id" 和 "name"，显示 name
 */
public class CategoryListAdapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, Object>> list;

	public CategoryListAdapter(Context context, List<HashMap<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position also serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and only their text is set again.
		if (convertView == null) {
			// Passing parent with false applies its layout params without adding the row, because
			// the list adds it itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.category_list_item, parent, false);
		}
		TextView nameTv = (TextView) convertView.findViewById(R.id.category_list_item_name_tv);
		// name must be a String or absent; any other type fails the cast with ClassCastException.
		nameTv.setText((String) list.get(position).get("name"));
		return convertView;
	}
}
