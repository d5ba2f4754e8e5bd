/*
 * Lists a shop's goods under category headers. Each dataList element is a list that is either a
 * category title (id and name Strings) or a row of Goods drawn by ThreeGoodItem. Unlike
 * classJCXAdapter, the row type is found by inspecting the element, so headers and goods rows can
 * appear in any order. getView inflates or reuses a cell of that type and then binds it. Clicking
 * a header opens ShopGoodsListActivity for that category, carrying the shop id and category list
 * given at construction.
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
import com.velbetec.jhdj.goods.ui.activity.ShopGoodsListActivity;
import com.velbetec.jhdj.goods.ui.component.ThreeGoodItem;
import com.velbetec.jhdj.shop.model.domain.storegoodlist;
import com.velbetec.jhdj.shop.ui.activity.ShopListActivity;

import java.util.List;

public class classStoreAdapter extends BaseAdapter {

	protected LayoutInflater mInflater = null;
	protected Context mContext;
	private final int TYPE1 = 0;
	private final int TYPE2 = 1;
	private String shopid;
	/**
	 * Passed through unchanged as the shop_cates extra when a header is clicked.
	 */
	private String shopCateList;
	private List<storegoodlist> dataList;

	public classStoreAdapter(Context c, List<?> dataList,String shopid,String shopCateList) {
		mContext = c;
		mInflater = LayoutInflater.from(c);
		// Each element is read as a raw List despite the declared element type, matching how
		// getItemViewType and getView use it.
		this.dataList = (List<storegoodlist>) dataList;
		this.shopid=shopid;
		this.shopCateList=shopCateList;
	}
	
	public int getViewTypeCount() {
		return 2;
	}

	public int getItemViewType(int position) {
		// Any exception while reading the first element makes the item a goods row: a Goods there
		// fails the String cast, and an empty list fails get(0). A null first element passes the
		// cast, so that item counts as a title.
		int tag=TYPE1;
		try {
			// an item whose first element is a String is a category title row
			@SuppressWarnings("rawtypes")
			String first=(String) ((List) dataList.get(position)).get(0);
		} catch (Exception e) {
			tag=TYPE2;
		}
		return tag;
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
	public void update(int newState) {
		notifyDataSetInvalidated();
	}
	@SuppressWarnings("unchecked")
	public View getView(int position, View cellView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		int type = getItemViewType(position);
		// With getViewTypeCount at 2, recycled cells stay within their own type, so the tag casts
		// below match the holder set when the cell was inflated.
		if (cellView == null) {
			switch (type) {
			case TYPE1:
				cellView = mInflater.inflate(R.layout.main_list_item, parent, false);
				holder1 = new ViewHolder1();
				holder1.rank1=(TextView) cellView.findViewById(R.id.tv_name);
				cellView.setTag(holder1);
				break;
			case TYPE2:
				// The root of three_goods_list_item is cast to ThreeGoodItem during binding, so
				// that layout's root view must be that component.
				cellView = mInflater.inflate(R.layout.three_goods_list_item, null);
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
			// A title holds the category id at index 0 and its name at index 1. The click forwards
			// both as cate_id and cate_name alongside shop_id and shop_cates.
			final List<String> list=(List<String>) ((List) dataList.get(position));
			holder1.rank1.setText(list.get(1));
			cellView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(mContext, ShopGoodsListActivity.class);
					i.putExtra("cate_id", list.get(0));
					i.putExtra("cate_name", list.get(1));
					i.putExtra("shop_id", shopid);
					i.putExtra("shop_cates",shopCateList);
					mContext.startActivity(i);
				}
			});
			break;
		case TYPE2:
			List<Goods> itemList = (List<Goods>) ((List) dataList.get(position));
			((ThreeGoodItem) cellView).bindData(itemList);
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
