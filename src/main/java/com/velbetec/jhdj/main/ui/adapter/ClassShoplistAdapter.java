/*
 * Binds category objects into class_shop_item rows, like ClassShopAdapter. The difference is that
 * each row's image comes from store_icon through JhdjApp's image loader, with no fallback for
 * empty values. createCellHolder caches the three views, bindData casts the holder back to fill
 * them, and each row's background is striped by position.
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

import java.util.ArrayList;

public class ClassShoplistAdapter extends JCXAdapter {
	
	private JhdjApp app = JhdjApp.getInstance();
	
	public ClassShoplistAdapter(Context c, ArrayList<?> dataList) {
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
		// Each bind issues a load for the current row's store_icon, which is how a recycled image
		// view picks up the new row's picture.
		JhdjApp.getImageLoader(mContext).displayImage(
				classIfication.store_icon, holder.iv_class,JhdjApp.options);
		// Background colours alternate by position: position 3 is odd, so that row is white, and
		// position 4 is light grey.
		if(position%2==0){
			cellView.setBackgroundColor(0xfff7f7f7);
		}else{
			cellView.setBackgroundColor(0xffffffff);
		}
		return cellView;
	}
	public class AddressHolder extends JCXItemHolder {
		TextView tv_class_shuoming;
		TextView tv_class;
		ImageView iv_class;
		}
}
