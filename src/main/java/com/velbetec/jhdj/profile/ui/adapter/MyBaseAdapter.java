/*
 * Base list adapter that owns a mutable list. Subclasses build rows in mygetView, which getView
 * forwards to, while addData and addDataBottom prepend or append batches of items. Neither add
 * method calls notifyDataSetChanged, so callers must do so after changing the data.
 */
package com.velbetec.jhdj.profile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：数据放在list中，子类在mygetView中生成每一行
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected LayoutInflater inflater;
	protected List<T> list = new ArrayList<T>();

	public MyBaseAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public List<T> getData() {
		return list;
	}

	/**
	 * 加到列表前面，isClear为true时先清空原数据
	 */
	public void addData(List<T> data, boolean isClear) {
		if (isClear) {
			list.clear();
		}
		// Inserts the batch at the front in its own order: [c, d] plus [a, b] becomes [a, b, c,
		// d].
		list.addAll(0, data);
	}

	/**
	 * 加到列表后面，isClear为true时先清空原数据
	 */
	public void addDataBottom(List<T> data, boolean isClear) {
		if (isClear) {
			list.clear();
		}
		list.addAll(data);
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
		// Ids are positions, so they shift whenever items are prepended.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mygetView(position, convertView, parent);
	}

	public abstract View mygetView(int position, View convertView, ViewGroup parent);
}
