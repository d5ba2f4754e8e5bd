/*
 * Feeds one page of a paged goods grid. The constructor copies the goods from this page's first
 * item to the end of the full list, and getCount limits the visible rows to one page, or to the
 * remainder on the last page. getView inflates or recycles a row and sizes its image as a square a
 * third of the screen width minus 10. updateViews loads the image, shows the name and price, and
 * wires the add button to the hosting GoodsInfoActivity.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.common.util.MobileUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品推荐列表项
 */
public class ViewPager_GV_ItemAdapter extends BaseAdapter {

	/**
	 * Starts at this page's first item, so adapter positions index into it directly.
	 */
	private List<Goods> list_info;
	private Context context;
	private int index;
	private int pageItemCount;
	private int totalSize;
	private int image_W;

	public ViewPager_GV_ItemAdapter(Context context, List<?> list, int index,
			int pageItemCount) {
		this.context = context;
		this.image_W = MobileUtil.getScreenWidth(context) / 3 - 10;
		this.index = index;
		this.pageItemCount = pageItemCount;
		this.list_info = new ArrayList<Goods>();
		totalSize = list.size();
		// For example, page 2 with 4 items per page starts at element 8.
		int list_index = index * pageItemCount;
		for (int i = list_index; i < list.size(); i++) {
			list_info.add((Goods) list.get(i));
		}
	}

	@Override
	public int getCount() {
		// With 10 goods and 4 per page, count is 2, so pages 0 and 1 show 4 and page 2 shows 10 -
		// 8 = 2. With 8 goods, page 2 would show 0. A pageItemCount of 0 throws
		// ArithmeticException.
		int count = totalSize / pageItemCount;
		return index == count ? (totalSize - pageItemCount * index)
				: pageItemCount;
	}

	@Override
	public Object getItem(int position) {
		return list_info.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.goods_recommend_view_gridview_item, null);
			viewHolder.good_iv = (ImageView) convertView
					.findViewById(R.id.goods_recommend_view_item_good_iv);
			LinearLayout.LayoutParams image_params = new LinearLayout.LayoutParams(
					image_W, image_W);
			viewHolder.good_iv.setLayoutParams(image_params);
			viewHolder.desc_tv = (TextView) convertView
					.findViewById(R.id.goods_recommend_view_item_gooddesc_tv);
			viewHolder.price_tv = (TextView) convertView
					.findViewById(R.id.goods_recommend_view_item_goodprice_tv);
			viewHolder.add_ib = (ImageButton) convertView
					.findViewById(R.id.goods_recommend_view_item_goodadd_ib);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.updateViews(position, null);
		return convertView;
	}

	class ViewHolder {

		ImageView good_iv;
		TextView desc_tv;
		TextView price_tv;
		ImageButton add_ib;

		protected void updateViews(int position, Object inst) {

			final Goods model = (Goods) list_info.get(position);

			if (model.img.indexOf("http://") != -1 || model.img.indexOf("https://") != -1) {
				ImageLoader.getInstance().displayImage(model.img, good_iv,
						JhdjApp.options);
			} else {
				ImageLoader.getInstance()
						.displayImage(
								context.getResources().getString(
										R.string.app_url)
										+ "/" + model.img, good_iv,
								JhdjApp.options);
			}

			desc_tv.setText(model.name);
			price_tv.setText(MessageFormat.format(context.getResources()
					.getString(R.string.goods_price_str), model.price));
			add_ib.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Casts the adapter's context, so the adapter must be built with a
					// GoodsInfoActivity or the click throws ClassCastException. The click adds the
					// default spec with quantity "1" at the listed price.
					String defaultSpecId = model.defaultSpecId;
					((GoodsInfoActivity) context).SetAddGouwuche(defaultSpecId,
							"1", model.price);
				}
			});

		}
	}
}
