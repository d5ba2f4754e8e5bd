/*
 * Lists GoodsAllCategory items by cateName in fenlei_list_item rows, using the JCXAdapter hooks:
 * inflate a row, find its TextView once, then bind each position. The row whose cateId equals the
 * id given to the constructor is drawn red and the others use the app_list_bg colour.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.domain.GoodsAllCategory;

import java.util.ArrayList;

/**
 * 分类适配器
 *
 */
public class FenleiCategoryAdapter extends JCXAdapter {
	
	/**
	 * Selected category id; it is null with the two-argument constructor, and then every row uses
	 * the app_list_bg colour.
	 */
	private String cateId;
	
	public FenleiCategoryAdapter(Context context, ArrayList<?> dataList) {
		super(context, dataList);
	}

	public FenleiCategoryAdapter(Context context, ArrayList<?> dataList,String cateId) {
		super(context, dataList);
		this.cateId = cateId;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.fenlei_list_item, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		FenleiCategoryHolder holder = new FenleiCategoryHolder();
		holder.cateNameTv = (TextView)cellView.findViewById(R.id.fenlei_tv);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder itemHolder) {
		// Every dataList element must be a GoodsAllCategory, or this cast throws.
		GoodsAllCategory fenleiCategoryItem = (GoodsAllCategory) dataList.get(position);	
		FenleiCategoryHolder holder = (FenleiCategoryHolder)itemHolder;
		holder.cateNameTv.setText(fenleiCategoryItem.cateName);
		// The selection is compared with the item's cateId, not with the name that is shown.
		if(cateId!=null&&cateId.equals(fenleiCategoryItem.cateId)){
			holder.cateNameTv.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		else{
			holder.cateNameTv.setTextColor(mContext.getResources().getColor(R.color.app_list_bg));
		}
		return cellView;
	}

	public class FenleiCategoryHolder extends JCXItemHolder{
		TextView cateNameTv;
	}
	
}
