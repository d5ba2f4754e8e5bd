/*
 * Fills each grid cell with a child category's name and, when it has one, a logo loaded by the
 * shared image loader. The logo address is the app base URL string joined to the logo path with a
 * slash. Holder creation and binding follow the JCXAdapter cell pattern.
 */
package com.velbetec.jhdj.category.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.common.JhdjApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

/**
 * 分类子adapter
 */
public class CategorySubAdapter extends JCXAdapter {

	public CategorySubAdapter(Context c, ArrayList<?> dataList) {
		super(c, dataList);
	}

	/**
	 * Field initialisers run after the super constructor, so mContext is already set when the
	 * loader is fetched.
	 */
	private ImageLoader imageLoader = JhdjApp.getImageLoader(mContext);

	@Override
	public View createCellView() {
		View cellView = mInflater.inflate(R.layout.categorysub_child_item, null);
		return cellView;
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		CategorySubHolder holder = new CategorySubHolder();
		holder.categorySubLogoIv = (ImageView) cellView
				.findViewById(R.id.category_sub_logo_iv);
		holder.categorySubNameTv = (TextView) cellView
				.findViewById(R.id.category_sub_name_tv);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			JCXItemHolder h) {
		Category categoryItem = (Category) dataList.get(position);
		CategorySubHolder holder = (CategorySubHolder) h;
		LogUtil.e("cat_logo:" + categoryItem.logo);
		LogUtil.e("cat_name:" + categoryItem.name);
		LogUtil.e("cat_id:" + categoryItem.id);

		// A null or empty logo skips loading, so a recycled cell can keep its previous image.
		// Otherwise base U and logo L load from U + "/" + L with the app-wide display options.
		if (categoryItem.logo != null && !categoryItem.logo.equals("")) {
			imageLoader.displayImage(
					mContext.getResources().getString(R.string.app_url) + "/"
							+ categoryItem.logo, holder.categorySubLogoIv,
					JhdjApp.options);
		}

		holder.categorySubNameTv.setText(categoryItem.name);

		return cellView;
	}

	public class CategorySubHolder extends JCXItemHolder {
		/** 分类图片 */
		ImageView categorySubLogoIv;
		/** 子分类名称 */
		TextView categorySubNameTv;
	}

}
