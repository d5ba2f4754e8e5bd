/*
 * Drives a two-type list whose items are themselves lists. Title items hold a category id and name
 * as Strings, and goods items hold a List<Goods>. getItemViewType picks the type from position
 * alone, getView inflates or reuses a matching cell, and the final switch fills it. The data list
 * must therefore follow that same positional pattern.
 */
package com.velbetec.jhdj.main.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.model.domain.Filter;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.ui.activity.FeiLeiActivity;
import com.velbetec.jhdj.goods.ui.component.TwoGoodItem;
import com.velbetec.jhdj.shop.ui.activity.ShopListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表适配器，支持两种cell视图：
 * TYPE1 为分类标题行（每三项中的第一项），TYPE2 为商品行
 *
 */
public class classJCXAdapter extends BaseAdapter {

	protected LayoutInflater mInflater = null;
	/**
	 * A raw list, so it can hold both item shapes; the constructor replaces it with the caller's
	 * list.
	 */
	public ArrayList dataList = new ArrayList<Void>();
	protected Context mContext;
	private final int TYPE1 = 0;
	private final int TYPE2 = 1;

	public classJCXAdapter(Context c, ArrayList dataList) {
		mContext = c;
		mInflater = LayoutInflater.from(c);
		this.dataList = dataList;
	}
	
	public int getViewTypeCount() {
		return 2;
	}

	public int getItemViewType(int position) {
		
		// Positions 0, 3 and 6 are titles, and 1, 2, 4 and 5 are goods rows; for example, position
		// 7 gives 7 % 3 = 1, a goods row.
		return position % 3 == 0 ? TYPE1 : TYPE2;
	}

	@Override
	public int getCount() {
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

	@SuppressWarnings("unused")
	protected View dequeueReuseableCellView(int position, View convertView,
			ViewGroup parent) {
		return null;
	}

	public class JCXItemHolder {
	}
	public class ViewHolder1 {
		TextView rank1;
	}
	/**
	 * Ignores its argument and invalidates the whole data set, so the list rebuilds its views.
	 */
	public void update(int newState) {
		notifyDataSetInvalidated();
	}
	@SuppressWarnings("unchecked")
	public View getView(int position, View cellView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		int type = getItemViewType(position);
		// Because getViewTypeCount is 2, the list only passes back a convertView of the same type,
		// so each tag cast below matches the tag set on inflation.
		if (cellView == null) {
			switch (type) {
			case TYPE1:
				cellView = mInflater.inflate(R.layout.main_list_item, parent, false);
				holder1 = new ViewHolder1();
				holder1.rank1=(TextView) cellView.findViewById(R.id.tv_name);
				cellView.setTag(holder1);
				break;
			case TYPE2:
				// The root of goods_list_item is later cast to TwoGoodItem, so that layout's root
				// view must be that component.
				cellView = mInflater.inflate(R.layout.goods_list_item, null);
				JCXItemHolder holder = new JCXItemHolder();
				if (holder != null) {
					cellView.setTag(holder);
				}
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case TYPE1:
				holder1 = (ViewHolder1) cellView.getTag();
				break;
			case TYPE2:
				JCXItemHolder holder = (JCXItemHolder) cellView.getTag();
				break;

			default:
				break;
			}
		}
		switch (type) {
		case TYPE1:
			// A title item holds the category id at index 0 and its name at index 1. Clicking the
			// row opens FeiLeiActivity with both as extras.
			final List<String> list=(List<String>) dataList.get(position);
			holder1.rank1.setText(list.get(1));
			cellView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(mContext, FeiLeiActivity.class);
					i.putExtra("id", list.get(0));
					i.putExtra("name", list.get(1));
					mContext.startActivity(i);
				}
			});
			break;
		case TYPE2:
			List<Goods> itemList = (List<Goods>) dataList.get(position);
			((TwoGoodItem) cellView).bindData(itemList);
			break;

		default:
			break;
		}
		return cellView;
	}
	private void StartShopListActivity(String cate_id) {
		try {
			Intent intent = new Intent(mContext, ShopListActivity.class);
			Filter filter = new Filter();
			filter.category_id = cate_id;
			intent.putExtra("filter", filter.toJson().toString());
			mContext.startActivity(intent);
		} catch (Exception e) {
		}
	}

}
