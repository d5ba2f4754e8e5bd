/*
 * Shows a shop's goods grouped by category in an expandable list. Each group row shows a category
 * name, and each group has a single child row holding a grid of that category's goods. The group
 * list, shop id and category string passed in are kept for the adapter's life and read on every
 * bind and click. Tapping a group header opens the goods list for that category, and tapping a
 * grid cell opens the goods detail screen. The grid cells are drawn by a
 * GoodsExpandable_Child_ItemAdapter created anew on each child bind.
 */
package com.velbetec.jhdj.common.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.ui.view.GridViewForScrollView;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.goods.ui.activity.ShopGoodsListActivity;
import com.velbetec.jhdj.shop.model.domain.storegoodlist;

import java.util.List;

public class GoodsExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * One entry per group, each holding the category fields and the goods_list for that group's
     * grid. The list is kept, not copied, so outside changes show after notifyDataSetChanged.
     */
    private  List<storegoodlist> datas;
    private Context context = null;
    private LayoutInflater inflater;
	/**
	 * Passed unchanged to the category goods screen as the shop_id extra, with shopCateList as
	 * shop_cates.
	 */
	private String shopid;
	private String shopCateList;

    public GoodsExpandableListAdapter(Context context,List<storegoodlist> datas, String shopid,String shopCateList) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
		this.shopid=shopid;
		this.shopCateList=shopCateList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, childPosition is 0 here, so this returns the group's first
        // goods item.
        return  datas.get(groupPosition).goods_list.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child: a group's whole goods list is laid out as a grid inside that single
        // row, not as separate rows.
        return 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
		ChildViewHolder cHolder = new ChildViewHolder();

		// Inflate and look up the grid only for a new row; a recycled row brings its holder in its
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_common_child_three_layout, null);
			cHolder.gridview=(GridViewForScrollView) convertView.findViewById(R.id.goods_common_child_three_gridview);
			convertView.setTag(cHolder);
		} else {
			cHolder = (ChildViewHolder) convertView.getTag();
		}
		final List<Goods> child_datas= datas.get(groupPosition).goods_list;
		// A new grid adapter is set on every bind, so a recycled row shows the goods of the group
		// it now displays.
		cHolder.gridview.setAdapter(new GoodsExpandable_Child_ItemAdapter(context, child_datas));
		cHolder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 跳转到详情
				Intent it = new Intent(context, GoodsInfoActivity.class);
				// position is the grid cell index, so it indexes the same list the grid adapter
				// draws from.
				it.putExtra("good_id",child_datas.get(position).id);
				context.startActivity(it);


			}
		});
        return convertView;
    }



    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.datas.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder gHolder = new GroupViewHolder();

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.goods_common_group_layout, null);
                gHolder.groupNameTextView = (TextView) convertView.findViewById(R.id.goods_common_group_layout_name_tv);
                convertView.setTag(gHolder);
            } else {
                gHolder = (GroupViewHolder) convertView.getTag();
            }

			gHolder.groupNameTextView.setText(datas.get(groupPosition).cate_name + "");

            // The listener is set again on each bind and captures groupPosition, so a recycled
            // header opens the category it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					Intent intent = new Intent(context, ShopGoodsListActivity.class);
					intent.putExtra("cate_id", datas.get(groupPosition).cate_id);
					intent.putExtra("cate_name",datas.get(groupPosition).cate_name);
					intent.putExtra("shop_id", shopid);
					intent.putExtra("shop_cates",shopCateList);
					context.startActivity(intent);
                }
            });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true; // 返回false childview点击事件不能获得信息,详情参照API文档
    }

    private class GroupViewHolder {
        TextView groupNameTextView;
    }

    private class ChildViewHolder {
		GridViewForScrollView gridview;
    }
}
