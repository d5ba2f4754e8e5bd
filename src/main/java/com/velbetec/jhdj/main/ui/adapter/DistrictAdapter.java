/*
 * Lists District entries as labels, highlighting those whose region name appears in the selection
 * string given at construction. getView inflates item_radio_district when no convertView is
 * supplied and lets xUtils inject the @ViewInject field into a ViewHolder. That holder is stored
 * as the view's tag and reused on recycling by handing it the new model and position. Both paths
 * end in refresh, which sets the background, text colour and text.
 */
package com.velbetec.jhdj.main.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.model.domain.District;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 地区列表adapter，已选中的地区高亮显示
 *
 */
public class DistrictAdapter extends BaseAdapter{
	private final LayoutInflater mInflater;
	private ArrayList<District> dataList;
	private Context context;
	private String select_str;
	public DistrictAdapter(Context context,ArrayList<District> dataList,String select_str){
		this.context=context;
		mInflater=LayoutInflater.from(context);
		this.dataList=dataList;
		this.select_str=select_str;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem returns null for positions outside 0 to count-1.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < getCount() ? dataList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		District model = dataList.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_radio_district, null);
			ViewHolder viewHolder = new ViewHolder(model,position);
			// Injection fills name_tv from the inflated view, and refresh reads it right after, so
			// injection has to come first.
			x.view().inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
			viewHolder.refresh();
		} else {
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.update(model,position);
		}
		return convertView;
	}
	public class ViewHolder {
		@ViewInject(R.id.tv_district)
		TextView name_tv;
		private District model;
		private int position;
		public ViewHolder(District model,int position) {
			this.model = model;
			this.position=position;
		}
		/**
		 * Called for recycled rows so the holder describes the row now being shown.
		 */
		public void update(District model,int position) {
			this.model = model;
			this.position = position;
			refresh();
		}
	
		public void refresh() {
			if(position==0){
				name_tv.setBackgroundResource(R.drawable.radio_district_p);
				name_tv.setTextColor(Color.parseColor("#db5054"));
			}
			// Matching is a substring search over the whole selection string, so select_str
			// "North,South" highlights a region named "South" with the pressed background and
			// #db5054. Non-matching regions get the normal background and #999999.
			if(select_str.indexOf(model.getRegion_name())!=-1){
				name_tv.setBackgroundResource(R.drawable.radio_district_p);
				name_tv.setTextColor(Color.parseColor("#db5054"));
			}else{
				name_tv.setBackgroundResource(R.drawable.radio_district_n);
				name_tv.setTextColor(Color.parseColor("#999999"));
			}
			name_tv.setText(model.getRegion_name());
		}
	}
	
}
