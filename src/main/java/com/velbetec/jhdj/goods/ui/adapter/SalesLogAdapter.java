/*
 * Binds each sales record from the inherited data list to a list row. createCellView inflates the
 * row layout, createCellHolder looks up its five text views and five star images once, and
 * bindData fills them for a given position. bindData shows the buyer name, the record date as
 * yyyy.MM.dd, the price and quantity through string-resource patterns, the specification, and a
 * row of stars derived from the evaluation score rounded up.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.model.domain.SalesLog;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 商品成交记录列表数据适配器
 * 
 */
public class SalesLogAdapter extends JCXAdapter {

	/**
	 * Passes the list on to the base adapter, which holds it as dataList. Items are cast to
	 * SalesLog when bound, so any other element type throws ClassCastException.
	 */
	public SalesLogAdapter(Context context, ArrayList<?> dataList) {
		super(context, dataList);
	}

	@Override
	public View createCellView() {
		// Inflated with no parent, so the layout_* attributes on the row's root element are not
		// applied.
		return mInflater.inflate(R.layout.saleslog_list_item, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		// Every view is looked up here once rather than on every bind. If the row layout lacks one
		// of these ten ids, that field stays null and bindData throws NullPointerException.
		SalesLogHolder mHolder = new SalesLogHolder();
		mHolder.userNameTv = (TextView) cellView.findViewById(R.id.saleslog_user_name_tv);
		mHolder.addTimeTv = (TextView) cellView.findViewById(R.id.saleslog_add_time_tv);
		mHolder.priceTv = (TextView) cellView.findViewById(R.id.saleslog_price_tv);
		mHolder.specTv = (TextView) cellView.findViewById(R.id.saleslog_spec_tv);
		mHolder.buyNumTv = (TextView) cellView.findViewById(R.id.saleslog_buy_num_tv);

		mHolder.goodsInfoStar1Iv = (ImageView) cellView.findViewById(R.id.sales_star1_iv);
		mHolder.goodsInfoStar2Iv = (ImageView) cellView.findViewById(R.id.sales_star2_iv);
		mHolder.goodsInfoStar3Iv = (ImageView) cellView.findViewById(R.id.sales_star3_iv);
		mHolder.goodsInfoStar4Iv = (ImageView) cellView.findViewById(R.id.sales_star4_iv);
		mHolder.goodsInfoStar5Iv = (ImageView) cellView.findViewById(R.id.sales_star5_iv);

		return mHolder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h) {
		SalesLog salesLogItem = (SalesLog) dataList.get(position);
		// Cast to SalesLogHolder, the type that createCellHolder builds.
		SalesLogHolder holder = (SalesLogHolder) h;
		holder.userNameTv.setText(salesLogItem.buyerName);
		// Formatting uses the device's default locale and time zone. For addTime "86400"
		// (86,400,000 ms), a device set to UTC shows 1970.01.02.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		// addTime is read as seconds and scaled to milliseconds, so "0" becomes 0 ms.
		// A non-numeric addTime throws NumberFormatException.
		Long time = Long.valueOf(salesLogItem.addTime) * 1000;
		String addTimeStr = sdf.format(time);
		holder.addTimeTv.setText(addTimeStr);
		// MessageFormat puts price into the first placeholder of the goods_price_str pattern, and
		// quantity is put into goods_count_str the same way below.
		holder.priceTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.goods_price_str),
				salesLogItem.price));
		holder.specTv.setText(salesLogItem.specification);
		holder.buyNumTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.goods_count_str),
				salesLogItem.quantity));
		
		// Rounds the score up before choosing stars: "3.2" becomes 4 and fills four stars, and
		// "0.5" becomes 1. A null or non-numeric value throws from parseDouble.
		int goodsEvaluation = (int) Math.ceil(Double.parseDouble(salesLogItem.goodsEvaluation)); 
		// All stars are first reset to the layout's empty image, then each case fills its first N
		// stars. Scores of 5 and 6 both fill all five stars, while 0, negative scores and scores
		// above 6 leave all five empty.
		holder.goodsInfoStar1Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.goodsInfoStar2Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.goodsInfoStar3Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.goodsInfoStar4Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.goodsInfoStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
		switch (goodsEvaluation) {
		case 1:
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			break;
		case 2:
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			holder.goodsInfoStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			break;
		case 3:
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			holder.goodsInfoStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			holder.goodsInfoStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			break;
		case 4:
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			holder.goodsInfoStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			holder.goodsInfoStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			holder.goodsInfoStar4Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			break;
		case 5:
		case 6:
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			holder.goodsInfoStar2Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			holder.goodsInfoStar3Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			holder.goodsInfoStar4Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
			holder.goodsInfoStar5Iv.setImageResource(R.drawable.dianpushoucang_ic_down);
		default:
			break;
		}
		
		return cellView;
	}

	public class SalesLogHolder extends JCXItemHolder {

		TextView userNameTv;
		TextView addTimeTv;
		TextView priceTv;
		TextView specTv;
		TextView buyNumTv;
		private ImageView goodsInfoStar1Iv;
		private ImageView goodsInfoStar2Iv;
		private ImageView goodsInfoStar3Iv;
		private ImageView goodsInfoStar4Iv;
		private ImageView goodsInfoStar5Iv;

	}

}
