/*
 * Renders store rows for the shop list: createCellHolder finds a row's views once, and bindData
 * fills them from the Shop at the given position. bindData builds the logo address from the
 * app_url resource, shows or hides a closing label, and draws a five-star rating. It also formats
 * delivery time, distance, order condition and business hours through string-resource templates.
 * Several fields are parsed or dereferenced without checks, so a Shop needs a non-empty scates
 * list and non-null recTime and businessTime.
 */
package com.velbetec.jhdj.shop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.shop.model.domain.Shop;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 店铺列表的Adapter
 */
public class ShopAdapter extends JCXAdapter
{

    public ShopAdapter(Context context, ArrayList<?> dataList)
    {
        super(context, dataList);
    }

    @Override
    public View createCellView()
    {
        return mInflater.inflate(R.layout.shop_list_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView)
    {
    	ShopHolder holder = new ShopHolder();
    	
    	holder.shopLogoIv = (ImageView)cellView.findViewById(R.id.shop_logo_iv);
		holder.shopNameTv = (TextView) cellView.findViewById(R.id.shop_name_tv);
		holder.shop_closing_tv = (TextView) cellView.findViewById(R.id.shop_closing_tv);
		holder.keywordTv = (TextView) cellView.findViewById(R.id.keyword_tv);
		holder.distanceTv = (TextView) cellView.findViewById(R.id.shop_distance_tv);
		holder.shopStar1Iv = (ImageView) cellView.findViewById(R.id.shop_star1_iv);
		holder.shopStar2Iv = (ImageView) cellView.findViewById(R.id.shop_star2_iv);
		holder.shopStar3Iv = (ImageView) cellView.findViewById(R.id.shop_star3_iv);
		holder.shopStar4Iv = (ImageView) cellView.findViewById(R.id.shop_star4_iv);
		holder.shopStar5Iv = (ImageView) cellView.findViewById(R.id.shop_star5_iv);
		holder.shopShippTv = (TextView) cellView.findViewById(R.id.shop_shipp_tv);
		holder.orderConditionTv = (TextView) cellView.findViewById(R.id.shop_order_condition_tv);
		holder.businessTimeTv = (TextView) cellView.findViewById(R.id.shop_business_time_tv);
		return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h)
    {
    	// Each item is cast to Shop, so the list must hold only Shop objects.
    	Shop shopItem = (Shop) dataList.get(position);
    	ShopHolder holder = (ShopHolder)h;
    	// The logo field holds a path relative to the app_url resource, joined with a slash, e.g.
    	// "img/a.png" becomes app_url + "/img/a.png".
    	ImageLoader.getInstance().displayImage(mContext.getResources().getString(R.string.app_url) + "/"+ shopItem.logo,holder.shopLogoIv, JhdjApp.options);
		// The closing label is hidden only for the exact value "0"; null or any other value shows
		// it.
		if(shopItem.closing != null && shopItem.closing.equals("0")){
			holder.shop_closing_tv.setVisibility(View.GONE);
		}else{
			holder.shop_closing_tv.setVisibility(View.VISIBLE);
		}
		holder.shopNameTv.setText(shopItem.name);
		holder.keywordTv.setText(shopItem.businessScope);
		
		// All stars are first reset to the layout's empty image. The average rating is rounded up
		// to whole stars, e.g. 3.2 fills 4 stars, and 5 or 6 fill all five. An empty value leaves
		// all stars empty, and a non-numeric value throws NumberFormatException.
		holder.shopStar1Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.shopStar2Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.shopStar3Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.shopStar4Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.shopStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
		if(shopItem.avgEvaluation != null && !shopItem.avgEvaluation.isEmpty()){
			double degree = Double.parseDouble(shopItem.avgEvaluation);
		switch ((int) Math.ceil(degree)) {
		case 6:
		case 5:
			holder.shopStar1Iv.setImageResource(R.drawable.level_full_icon);
			holder.shopStar2Iv.setImageResource(R.drawable.level_full_icon);
			holder.shopStar3Iv.setImageResource(R.drawable.level_full_icon);
			holder.shopStar4Iv.setImageResource(R.drawable.level_full_icon);
			holder.shopStar5Iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 4:
			holder.shopStar1Iv.setImageResource(R.drawable.level_full_icon);
			holder.shopStar2Iv.setImageResource(R.drawable.level_full_icon);
			holder.shopStar3Iv.setImageResource(R.drawable.level_full_icon);
			holder.shopStar4Iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 3:
			holder.shopStar1Iv.setImageResource(R.drawable.level_full_icon);
			holder.shopStar2Iv.setImageResource(R.drawable.level_full_icon);
			holder.shopStar3Iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 2:
			holder.shopStar1Iv.setImageResource(R.drawable.level_full_icon);
			holder.shopStar2Iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 1:
			holder.shopStar1Iv.setImageResource(R.drawable.level_full_icon);
			break;
		// Ratings whose ceiling is 0 or below, or 7 and above (e.g. 6.5), reach this branch and
		// leave every star empty.
		default:
			break;
		}
		}
		// Delivery time is the first category's recTime in hours. Below 1 it is shown in minutes,
		// e.g. 0.5 becomes 30 in the goods_desc template; otherwise the hour value goes into
		// goods_desc_h.
		if(Float.parseFloat(shopItem.scates.get(0).recTime)<1){
			holder.shopShippTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.goods_desc),Float.parseFloat(shopItem.scates.get(0).recTime)*60/1));//接收时间不足1小时，按分钟显示
		}else{
			holder.shopShippTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.goods_desc_h),Float.parseFloat(shopItem.scates.get(0).recTime)));//接收时间按小时显示
		}
		
		// Distance is hidden when null or empty, otherwise suffixed with m, e.g. "350" shows as
		// "350m".
		if(shopItem.distance == null || shopItem.distance.equals(""))
		{
			holder.distanceTv.setVisibility(View.GONE);
		}else{
			holder.distanceTv.setVisibility(View.VISIBLE);
			holder.distanceTv.setText(MessageFormat.format("{0}m", shopItem.distance));
		}
		holder.orderConditionTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.order_condition_str), shopItem.orderCondition));
		String time = shopItem.businessTime;
		// Business hours are trimmed before filling the business_time_str template; a null
		// businessTime throws here.
		holder.businessTimeTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.business_time_str), shopItem.businessTime.trim()));
		

        return cellView;
    }
    
/**
 * Holds the row's views found once in createCellHolder so bindData can fill them without searching
 * the layout again.
 */
public class ShopHolder extends JCXItemHolder{
		
		ImageView shopLogoIv;
		TextView shopNameTv;
		TextView shop_closing_tv;
		TextView keywordTv;
		ImageView shopStar1Iv;
		ImageView shopStar2Iv;
		ImageView shopStar3Iv;
		ImageView shopStar4Iv;
		ImageView shopStar5Iv;
		TextView shopShippTv;
		TextView distanceTv;
		TextView orderConditionTv;
		TextView businessTimeTv;
	}
}
