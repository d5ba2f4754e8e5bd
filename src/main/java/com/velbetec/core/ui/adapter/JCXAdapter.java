/*
 * Base ListView adapter that serves items from dataList and leaves row building to subclasses.
 * getView creates a cell and its holder only when no recycled view is passed in, keeps the holder
 * in the view's tag, and then calls bindData for every position. createCellHolder must therefore
 * return the holder type bindData expects, because recycled rows hand back whatever was stored in
 * the tag.
 */
package com.velbetec.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器基类<br/>
 * 子类实现createCellView、createCellHolder、bindData，holder保存在cell的tag中复用
 */
public abstract class JCXAdapter extends BaseAdapter {

	protected LayoutInflater mInflater = null;
	/**
	 * Replaced by the constructor argument, which may be null; getCount then reports zero.
	 */
	public ArrayList dataList = new ArrayList<Void>();
	protected Context mContext;

	public JCXAdapter(Context c, ArrayList<?> dataList) {
		mContext = c;
		mInflater = LayoutInflater.from(c);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions outside the list return null instead of throwing.
		return position >= 0 && position < getCount() ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JCXItemHolder holder;
		if (convertView == null) {
			convertView = createCellView();
			holder = createCellHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (JCXItemHolder) convertView.getTag();
		}
		// the cell is the row: some subclasses return null from bindData
		bindData(position, convertView, parent, holder);
		return convertView;
	}

	/** 创建cell视图 */
	public abstract View createCellView();

	/** 创建cell的holder */
	protected abstract JCXItemHolder createCellHolder(View cellView);

	/** 绑定数据 */
	protected abstract View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder holder);

	/**
	 * Empty base for holders; as an inner class, each holder needs an enclosing adapter instance
	 * to be created.
	 */
	public class JCXItemHolder {
	}
}
