/*
 * Binds goods cells from the maybeulike_item layout, each a square image about half the screen
 * wide with a margin, plus the goods name, price and shop name. getView inflates a cell once,
 * fills a ViewHolder through xUtils annotation injection and stores it in the view tag. A recycled
 * cell gets its new goods through update, which calls refresh to redraw every field.
 */
package com.velbetec.jhdj.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.common.util.MobileUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MayBeULikes_ItemAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context context;
	private List<Goods> dataList;
	private int image_W;
	private int maigin;

    public MayBeULikes_ItemAdapter(Context context,List<Goods> dataList){
        this.context=context;
		mInflater = LayoutInflater.from(context);
        this.dataList=dataList;
		// Image side: half the screen width minus 10 px and minus 18 dp. At 1080 px wide and
		// density 3 this is 540 - 10 - 54 = 476 px.
		image_W= MobileUtil.getScreenWidth(context)/2-10- DensityUtil.dip2px(18);
		// Margin of 5 dp put on all four sides of the image in refresh; at density 3 that is 15
		// px.
		maigin=DensityUtil.dip2px(5);
		// Logs the computed width at error level each time an adapter is built.
		LogUtil.e("image_W="+image_W);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cells are shown.
        return dataList==null?0:dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return (position>=0&&position<getCount())?dataList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		final Goods model= dataList.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.maybeulike_item, null);
			ViewHolder viewHolder =new  ViewHolder(model);
            // Injection must come before refresh, since the holder's view fields stay unset until
            // then.
            x.view().inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
			viewHolder.refresh();
		} else {
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.update(model);
		}
		return convertView;

    }

	public class ViewHolder  {
		private Goods model;

		@ViewInject(R.id.goods_common_item_img_iv)
		ImageView img_iv;
		@ViewInject(R.id.goods_common_item_name_tv)
		TextView name_tv;
		@ViewInject(R.id.goods_common_item_price_tv)
		TextView price_tv;
		@ViewInject(R.id.goods_common_item_shopname_tv)
		TextView shopname_tv;


		public ViewHolder(Goods model) {
			this.model = model;
		}
		public void update(Goods model) {
			this.model = model;
			this.refresh();
		}

		public void refresh(){
			// A fresh LayoutParams on each refresh gives recycled cells the same size and margins;
			// no scale type is set here, unlike the grid cells of
			// GoodsExpandable_Child_ItemAdapter.
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(image_W, image_W);
			imageParams.setMargins(maigin,maigin,maigin,maigin);
			img_iv.setLayoutParams(imageParams);
			// 商品图片
			if (model.img.indexOf("http://") != -1 || model.img.indexOf("https://") != -1) {
				ImageLoader.getInstance().displayImage(model.img, img_iv, JhdjApp.options);
			} else {
				ImageLoader.getInstance().displayImage(context.getResources().getString(R.string.app_url) + "/"
						+ model.img, img_iv, JhdjApp.options);
			}
			name_tv.setText(model.name + "");
			// Concatenation turns the price into text whatever its type.
			price_tv.setText(model.price + "");
			// When shopName is null the text is cleared, so a reused cell does not keep what it
			// showed before.
			if(model.shopName!=null){
				shopname_tv.setText(model.shopName+"");
			} else {
				shopname_tv.setText("");
			}
		}
}
}
