/*
 * Feeds an expandable list with Category groups, each with a children list, and renders both
 * levels with the fenlei_list_item layout. An optional selection string "group;child" is split on
 * ';'. The group whose value equals the first part turns red and may show the chosen child after a
 * colon. A child turns red when its value equals the second part. Group rows reuse convertView
 * through a tagged CategoryHolder, while child rows are inflated fresh on every call.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.domain.Category;

import java.util.ArrayList;
import java.util.List;

public class FenleiAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;

	/**
	 * The list passed in is kept by reference, not copied.
	 */
	private List<Category> categorys;

	private Context mContext;
	
	// 初始化
	public FenleiAdapter(Context context, ArrayList<Category> dataList) {
		// This constructor leaves cates null, so no group or child is highlighted.
		mInflater = LayoutInflater.from(context);
		mContext =  context;
		this.categorys = dataList;
	}

	/**
	 * Holds the selection split on ';'. Element 0 is matched against group values and element 1
	 * against child values. It is null when no selection was given.
	 */
	private String[] cates;

	public FenleiAdapter(Context context, ArrayList<Category> dataList,String cates) {
		mInflater = LayoutInflater.from(context);
		this.categorys = dataList;
		mContext = context;
		// For example, "Shoes;Boots" gives ["Shoes", "Boots"], while null or "" leaves cates null.
		if(cates!=null&&!cates.isEmpty()){
			this.cates = cates.split(";");
		}
	}

	
	@Override
	public int getGroupCount() {
		return categorys.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Unlike getGroupView, this doesn't check for null children, so every group must have a
		// non-null children list.
		return categorys.get(groupPosition).children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return categorys.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return categorys.get(groupPosition).children.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are just their positions in the lists.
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
		// A new row gets a holder stored as its tag, and a recycled row gets its holder back from
		// the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fenlei_list_item, null);
			holder = new CategoryHolder();
			holder.fenleiTv = (TextView)convertView.findViewById(R.id.fenlei_tv);
			convertView.setTag(holder);
		} else {
			holder = (CategoryHolder) convertView.getTag();
		}
			if(cates!=null&&!cates.equals("")){
				// A matching group that has children also shows the chosen child, e.g. "A:B".
				// Without children or a chosen child it shows only its value.
				if(cates[0].equals(categorys.get(groupPosition).value)){
					holder.fenleiTv.setTextColor(mContext.getResources().getColor(R.color.red));
					if(categorys.get(groupPosition).children == null || categorys.get(groupPosition).children.size() == 0 || cates.length < 2){
						holder.fenleiTv.setText(categorys.get(groupPosition).value);
					}else{
						holder.fenleiTv.setText(categorys.get(groupPosition).value + ":" + cates[1]);
					}
					
				}
				else{
					// Groups that don't match are set back to black, so a recycled row doesn't
					// keep the red colour of an earlier match.
					holder.fenleiTv.setTextColor(mContext.getResources().getColor(R.color.black));
					holder.fenleiTv.setText(categorys.get(groupPosition).value);
				}
			}
			else{
				holder.fenleiTv.setText(categorys.get(groupPosition).value);
			}
		return convertView;
	}

	public class CategoryHolder{
		TextView fenleiTv;
	}
	
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// convertView is ignored, and each child row is a new inflation marked with a leading
		// "——".
		View view = mInflater.inflate(R.layout.fenlei_list_item, null);
		CategoryHolder holder = new CategoryHolder();
		holder.fenleiTv = (TextView)view.findViewById(R.id.fenlei_tv);
		holder.fenleiTv.setText("——" + categorys.get(groupPosition).children.get(childPosition).value);
		if(cates!=null&&!cates.equals("")){
			// Only the child's value is compared, not its group, so every child whose value equals
			// the second part turns red. With a one-part selection every child is black.
			if(cates.length > 1 && cates[1].equals(categorys.get(groupPosition).children.get(childPosition).value)){
				holder.fenleiTv.setTextColor(mContext.getResources().getColor(R.color.red));
			}
			else{
				holder.fenleiTv.setTextColor(mContext.getResources().getColor(R.color.black));
			}
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected.
		return true;
	}

}
