/*
 * Shows Goods two to a row: getCount returns the number of pairs, rounded up. bindData cuts a one-
 * or two-item slice of dataList for its row and hands it to the row view, which must be a
 * TwoGoodItem and fills itself.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.ui.component.TwoGoodItem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class GoodsListAdapter extends JCXAdapter {
	public GoodsListAdapter(Context context, ArrayList<?> dataList) {
		super(context, dataList);
	}
	@Override
	public int getCount() {
		// This is the count divided by two, rounded up: 5 goods give 3 rows and 4 goods give 2.
		return (dataList.size())%2>0?dataList.size()/2+1:dataList.size()/2;
	}

	@Override
	public Object getItem(int position) {
		// Rows don't map to single goods, so no item is returned for a position.
		return null;
	}
	
	@Override
	public View createCellView() {
		// The root of goods_list_item must be a TwoGoodItem for the cast in bindData to work.
		return mInflater.inflate(R.layout.goods_list_item, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		// A plain holder is enough, since the TwoGoodItem binds its own views.
		JCXItemHolder holder = new JCXItemHolder();
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,JCXItemHolder itemHolder) {
		LogUtil.e("bindData:" + dataList.size());
		// length counts the goods from this row's first slot to the end. For example, 5 goods at
		// position 2 give 5-4=1, so p=1 and the slice is subList(4, 5).
		int length = dataList.size()-position*2;
		int p = length < 2?length:2;
		// subList returns a view backed by dataList, and the cast assumes every element is a
		// Goods.
		List<Goods> itemList = (List<Goods>) dataList.subList(position*2, position*2+p);
		((TwoGoodItem)cellView).bindData(itemList);
		LogUtil.e("bindData:" + dataList.size());
		return null;
	}

}
