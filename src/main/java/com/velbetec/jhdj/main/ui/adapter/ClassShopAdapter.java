/*
 * Binds category objects to class_shop_item rows in a JCXAdapter list. createCellHolder looks up
 * the three views once per inflated cell, and bindData casts that holder back and fills it with
 * the category's name, tag and logo. Row backgrounds alternate by position between light grey and
 * white.
 */
package com.velbetec.jhdj.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.shop.model.domain.ClassIfication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ClassShopAdapter extends JCXAdapter {
	
	private JhdjApp app = JhdjApp.getInstance();
	
	public ClassShopAdapter(Context c, ArrayList<?> dataList) {
		super(c, dataList);
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.class_shop_item, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		AddressHolder holder = new AddressHolder();
		holder.tv_class=(TextView) cellView.findViewById(R.id.tv_class);
		holder.iv_class=(ImageView) cellView.findViewById(R.id.iv_class);
		holder.tv_class_shuoming=(TextView) cellView.findViewById(R.id.tv_class_shuoming);
		return holder;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			JCXItemHolder h) {
		final ClassIfication classIfication = (ClassIfication) dataList.get(position);
		AddressHolder holder = (AddressHolder) h;
		holder.tv_class.setText(classIfication.cate_name);
		holder.tv_class_shuoming.setText(classIfication.cate_tag);
		// With no logo, any pending load for this recycled ImageView is cancelled so it cannot
		// later replace the placeholder. The old image is cleared before the default background is
		// set.
		if(classIfication.cat_logo!=null&&!classIfication.cat_logo.equals("")){
			ImageLoader.getInstance().displayImage(
					classIfication.cat_logo, holder.iv_class,JhdjApp.options);
		}else{
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_class);
			holder.iv_class.setImageDrawable(null);
			holder.iv_class.setBackgroundResource(R.drawable.img_allgoods);
		}
		// Even positions get 0xfff7f7f7 and odd ones get white, so rows 0, 2 and 4 are grey and
		// rows 1 and 3 are white.
		if(position%2==0){
			cellView.setBackgroundColor(0xfff7f7f7);
		}else{
			cellView.setBackgroundColor(0xffffffff);
		}
		return cellView;
	}
	/**
	 * bindData casts to this class, so it must stay the holder type that createCellHolder creates.
	 */
	public class AddressHolder extends JCXItemHolder {
		TextView tv_class_shuoming;
		TextView tv_class;
		ImageView iv_class;
	}
}
