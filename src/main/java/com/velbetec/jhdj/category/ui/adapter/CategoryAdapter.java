/*
 * Binds each top-level Category to a row showing its name and a grid of its children, filled by a
 * CategorySubAdapter. JCXAdapter builds a row through createCellView and createCellHolder, then
 * calls bindData for each position. Tapping a child puts a Filter with that child's id into the
 * intent under "filter" and opens the goods list, sliding in from the right.
 */
package com.velbetec.jhdj.category.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.goods.model.domain.Filter;
import com.velbetec.jhdj.goods.ui.activity.GoodsListActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.xutils.common.util.LogUtil;

/**
 * 分类adapter
 */
public class CategoryAdapter extends JCXAdapter {

	/**
	 * Used to build the nested adapter and start the goods list; the transition call casts the
	 * base class's mContext to Activity instead.
	 */
	private Context context;

	public CategoryAdapter(Context c, ArrayList<?> dataList) {
		super(c, dataList);
		context = c;
	}

	@Override
	public View createCellView() {
		View cellView = mInflater.inflate(R.layout.categorysub_list_item, null);
		return cellView;
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		CategoryHolder holder = new CategoryHolder();
		holder.categoryName = (TextView) cellView
				.findViewById(R.id.categorysub_title_tv);
		holder.categorySubListview = (GridView) cellView
				.findViewById(R.id.categorysub_listView);
		return holder;
	}

	@Override
	protected View bindData(final int position, View cellView,
			ViewGroup parent, JCXItemHolder h) {
		// A new child adapter and click listener are set on every bind, so a recycled row always
		// shows the current category's children.
		final Category categoryItem = (Category) dataList.get(position);
		CategoryHolder holder = (CategoryHolder) h;
		holder.categoryName.setText(categoryItem.name);

		CategorySubAdapter adapter = new CategorySubAdapter(context,
				categoryItem.children);
		holder.categorySubListview.setAdapter(adapter);

		holder.categorySubListview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						try {
							Intent intent = new Intent(context,
									GoodsListActivity.class);
							Filter filter = new Filter();
							// The grid position indexes categoryItem.children, the same list the
							// child adapter shows, so tapping cell 2 sends the id of child 2.
							filter.category_id = String
									.valueOf(categoryItem.children.get(position).id);
							LogUtil.e("========categoryAdapter=============");
							intent.putExtra("filter", filter.toJson()
									.toString());
							context.startActivity(intent);
							((Activity) mContext).overridePendingTransition(
									R.anim.push_right_in,
									R.anim.push_right_out);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		return cellView;
	}

	public class CategoryHolder extends JCXItemHolder {
		/** 分类名称 */
		TextView categoryName;
		/** 子分类list */
		GridView categorySubListview;
	}
}
