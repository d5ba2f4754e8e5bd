/*
 * Shows each goods spec as button-style text whose colors follow the item's issSelect flag. Its
 * text is spec1 or spec2, depending on the spec key given at construction. getView creates a
 * ViewHolder for each newly inflated row, lets xUtils inject its TextView and keeps the holder as
 * the row tag. On recycled rows it swaps in the new model and refreshes.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.model.domain.GoodsSpec;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SpecViewAdapter extends BaseAdapter {

	private final Context mContext;
	private final LayoutInflater mInflater;
	private List<GoodsSpec> datas = new ArrayList<GoodsSpec>();
	private String spec;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public SpecViewAdapter(Context context, List<GoodsSpec> datas, String spec) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		// The list is kept by reference, so changes to its items appear the next time getView
		// runs.
		this.datas = datas;
		this.spec = spec;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsSpec model = datas.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.goods_spec_btn,
					null);
			// Injection must come before refresh, because num_tv is null until x.view().inject
			// fills it.
			ViewHolder viewHolder = new ViewHolder(model);
			x.view().inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
			viewHolder.refresh();
		} else {
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.update(model);
		}
		return convertView;
	}

	public class ViewHolder {

		@ViewInject(R.id.keyword_btn)
		TextView num_tv;

		private GoodsSpec model;

		public ViewHolder(GoodsSpec model) {
			this.model = model;
		}

		public void update(GoodsSpec model) {
			this.model = model;
			refresh();
		}

		public void refresh() {
			if (model.issSelect) {
				num_tv.setTextColor(mContext.getResources().getColor(R.color.white));
				num_tv.setBackgroundResource(R.drawable.common_select_btn_bg);
			} else {
				num_tv.setTextColor(mContext.getResources().getColor( R.color.red));
				num_tv.setBackgroundResource(R.drawable.common_no_select_btn_bg);
			}

			// A null spec throws NullPointerException here. Any key other than spec_1 or spec_2
			// sets no text, so a recycled row keeps the previous item's text.
			if (spec.equals("spec_1")) {
				num_tv.setText(model.spec1);
			} else if (spec.equals("spec_2")) {
				num_tv.setText(model.spec2);
			}
		}
	}
}
