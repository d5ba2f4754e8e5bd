/*
 * Feeds an expandable list with GoodsPropties groups, each holding a value list of options with
 * proValue, pid and vid, and renders both levels with fenlei_list_item. An optional selection
 * string holds "pid:vid:label" entries separated by ';'. A group whose pid matches an entry turns
 * red and shows that entry's label. A child turns red when both pid and vid match. Group rows
 * reuse convertView through a tagged holder, while child rows are inflated fresh each time.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.model.domain.GoodsPropties;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class GoodsFenleiAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;

	private List<GoodsPropties> categorys;

	/**
	 * Selection entries, each of the form "pid:vid:label"; this is null when the selection was
	 * null or empty.
	 */
	private String[] prop;

	private Context mContext;
	
	// 初始化
	public GoodsFenleiAdapter(Context context, ArrayList<GoodsPropties> dataList) {
		mInflater = LayoutInflater.from(context);
		mContext =  context;
		this.categorys = dataList;
	}
	
	public GoodsFenleiAdapter(Context context, ArrayList<GoodsPropties> dataList,String prop) {
		mInflater = LayoutInflater.from(context);
		mContext =  context;
		this.categorys = dataList;
		LogUtil.e("props:"+prop);
		if(prop!=null&&!prop.isEmpty()){
			// For example, "p1:v1:Red;p2:v3:Large" gives two entries.
			this.prop = prop.split(";");
		}
	}

	@Override
	public int getGroupCount() {
		return categorys.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group needs a non-null value list, or this throws NullPointerException.
		return categorys.get(groupPosition).value.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return categorys.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return categorys.get(groupPosition).value.get(childPosition);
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
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		CategoryHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fenlei_list_item, null);
			holder = new CategoryHolder();
			holder.fenleiTv = (TextView)convertView.findViewById(R.id.fenlei_tv);
			convertView.setTag(holder);
		} else {
			holder = (CategoryHolder) convertView.getTag();
		}
		// A recycled row is bound again, so it shows this group's name and colour.
		holder.fenleiTv.setText(categorys.get(groupPosition).name);
		// The plain name and app_list_bg colour are the defaults, and a matching entry below
		// replaces them.
		holder.fenleiTv.setTextColor(mContext.getResources().getColor(R.color.app_list_bg));
		if(prop!=null&&prop.length>0){
			// All entries are checked in turn, so if two share the group's pid, the later entry's
			// label is the one shown.
			for(int i=0;i<prop.length;i++){
				LogUtil.e("prop:"+prop[i]);
				String[] vpId = prop[i].split(":");
				if(vpId!=null&&vpId[0].equals(categorys.get(groupPosition).pid)){
					holder.fenleiTv.setTextColor(mContext.getResources().getColor(R.color.red));
					// vpId[2] needs an entry with at least three ':'-separated parts, or this
					// throws ArrayIndexOutOfBoundsException. The separator is the full-width
					// colon.
					holder.fenleiTv.setText(categorys.get(groupPosition).name + "：" + vpId[2]);
					
				}
			}
		}
		else{
			holder.fenleiTv.setText(categorys.get(groupPosition).name);
		}
		return convertView;
	}

	public class CategoryHolder{
		TextView fenleiTv;
	}
	
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// convertView is ignored, and each child row is a new inflation prefixed with "——".
		View view = mInflater.inflate(R.layout.fenlei_list_item, null);
		CategoryHolder holder = new CategoryHolder();
		holder.fenleiTv = (TextView)view.findViewById(R.id.fenlei_tv);
		holder.fenleiTv.setText("——" + categorys.get(groupPosition).value.get(childPosition).proValue);
		if(prop!=null&&prop.length>0){
			for(int i=0;i<prop.length;i++){
				String[] vpId = prop[i].split(":");
				// A child turns red only if pid and vid both match. For example, entry "p1:v1:Red"
				// turns child (p1, v1) red, and then a child (p1, v2) gets the app_list_bg colour.
				if(vpId!=null&&vpId[0].equals(categorys.get(groupPosition).value.get(childPosition).pid)&&vpId[1].equals(categorys.get(groupPosition).value.get(childPosition).vid)){
					holder.fenleiTv.setTextColor(mContext.getResources().getColor(R.color.red));
				}
				else if(vpId!=null&&vpId[0].equals(categorys.get(groupPosition).value.get(childPosition).pid)){
					// A later entry with the same pid can override an earlier result. Entries for
					// other pids leave the colour from the layout unchanged.
					holder.fenleiTv.setTextColor(mContext.getResources().getColor(R.color.app_list_bg));
				}
			}
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
