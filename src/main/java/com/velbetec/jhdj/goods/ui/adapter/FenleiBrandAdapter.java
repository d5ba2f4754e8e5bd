/*
 * Lists Brand items as "name(count)" rows of fenlei_list_item, using the JCXAdapter hooks to
 * inflate a row, find its single TextView and bind each position. The row whose brand equals the
 * selected name is drawn red and every other row uses the app_list_bg colour.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.model.domain.Brand;

import java.util.ArrayList;

public class FenleiBrandAdapter extends JCXAdapter {
	
	/**
	 * Selected brand name; it stays null with the two-argument constructor, and then no row is
	 * red.
	 */
	private String brand ;
	public FenleiBrandAdapter(Context context, ArrayList<?> dataList) {
		super(context, dataList);
	}
	
	public FenleiBrandAdapter(Context context, ArrayList<?> dataList,String brand) {
		super(context, dataList);
		this.brand = brand;
	}
	
	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.fenlei_list_item, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		FenleiCategoryHolder holder = new FenleiCategoryHolder();
		holder.brandTv = (TextView)cellView.findViewById(R.id.fenlei_tv);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder itemHolder) {
		Brand brandItem = (Brand) dataList.get(position);	
		FenleiCategoryHolder holder = (FenleiCategoryHolder)itemHolder;
		// For example, brand "X" with count 12 shows as "X(12)".
		holder.brandTv.setText(brandItem.brand + "(" + brandItem.count + ")");
		
		// The null check comes first, and the comparison is exact and case-sensitive.
		if(brand!=null&&brand.equals(brandItem.brand))
		{
			holder.brandTv.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		else{
			// Both branches set a colour, so a row's colour depends only on its own item.
			holder.brandTv.setTextColor(mContext.getResources().getColor(R.color.app_list_bg));
		}
		return cellView;
	}

	public class FenleiCategoryHolder extends JCXItemHolder{
		TextView brandTv;
	}

}
