/*
 * Shows LiulanguoInfo records in list rows with an image, product name, shop and price. mygetView
 * reuses a recycled row when one is given. The view holder is stored in the row's tag, so child
 * views are looked up only once per inflated row. The list and inflater it reads come from
 * MyBaseAdapter.
 */
package com.velbetec.jhdj.profile.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.wxapi.db.LiulanguoInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;

public class LiulanguoAdapter extends MyBaseAdapter<LiulanguoInfo> {
	
	private Context context;
	public LiulanguoAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * These options cache images in memory and on disk and decode them as RGB_565, which uses two
	 * bytes per pixel instead of four.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	@Override
	public View mygetView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		// A null convertView means there is no row to reuse, so a new row is inflated and its
		// holder is attached with setTag. Otherwise the holder stored earlier is read back.
		if (convertView == null) {
			convertView = (View) inflater.inflate(R.layout.chaxun_item, null);
			holder = new viewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (viewHolder) convertView.getTag();
		}
		LiulanguoInfo info = list.get(position);
		// The returned loader is not kept; the image is drawn through the
		// ImageLoader.getInstance() singleton on the next line.
		JhdjApp.getImageLoader(context);
		ImageLoader.getInstance().displayImage(context.getResources()
				.getString(R.string.app_url) + "/" + info.img, holder.iv_xiaohui, JhdjApp.options);
		holder.tv_xuexiaotitle.setText(info.shangpinname);
		holder.tv_price.setText(info.price);
		holder.tv_shopname.setText(info.shop);
		// This formatted price replaces the plain price set two lines above, so only the
		// MessageFormat result is shown.
		holder.tv_price.setText(MessageFormat.format(
				context.getResources().getString(R.string.sign), info.price));
		return convertView;
	}
	class viewHolder {
		public ImageView iv_xiaohui;
		public TextView tv_xuexiaotitle,tv_shopname,tv_price;

		public viewHolder(View v) {
			iv_xiaohui = (ImageView) v
					.findViewById(R.id.iv_paihang_touxiang);
			tv_xuexiaotitle = (TextView) v
					.findViewById(R.id.tv_paihang_mingzi);
			tv_price = (TextView) v.findViewById(R.id.tv_price);
			tv_shopname = (TextView) v
					.findViewById(R.id.tv_shopname);

		}
	}
}
