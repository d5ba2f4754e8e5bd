/*
 * Binds flash-sale items (miaosha) into cuxiao_list_item rows. Each row shows the name, the
 * current and original prices, an optional per-customer purchase limit, a picture, and a countdown
 * to the item's end time. createCellHolder looks up the six views once per cell, and bindData
 * casts the holder back to fill them. bindData also resets the limit view's visibility on each
 * call because cells are reused.
 */
package com.velbetec.jhdj.main.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.ui.view.CountDownTimerView;
import com.velbetec.jhdj.main.model.domain.miaosha;

import java.util.ArrayList;

public class CuXiaoListAdapter extends JCXAdapter {
	
	private JhdjApp app = JhdjApp.getInstance();
	
	public CuXiaoListAdapter(Context c, ArrayList<?> dataList) {
		super(c, dataList);
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.cuxiao_list_item, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		AddressHolder holder = new AddressHolder();
		holder.tv_introduction1=(TextView) cellView.findViewById(R.id.tv_introduction1);
		holder.tv_oldprice1=(TextView) cellView.findViewById(R.id.tv_oldprice1);
		holder.tv_price1=(TextView) cellView.findViewById(R.id.tv_price1);
		holder.tv_sales_good_max_buycount=(TextView) cellView.findViewById(R.id.sales_good_max_buycount_tv);
		holder.tv_overtime1=(CountDownTimerView) cellView.findViewById(R.id.chuxiao_list_item_CountDownTimerView);
		holder.iv_picture1=(ImageView) cellView.findViewById(R.id.iv_picture1);
		return holder;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			JCXItemHolder h) {
		final miaosha miaosha = (miaosha) dataList.get(position);
		AddressHolder holder = (AddressHolder) h;
		// OR-ing in the strike-through flag keeps the paint's other flags, and repeating it on a
		// recycled cell has no further effect.
		holder.tv_oldprice1.getPaint().setFlags(holder.tv_oldprice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tv_introduction1.setText(miaosha.pro_name);
		// pro_price goes to the plain price view and price to the struck-through old-price view,
		// both prefixed with ￥.
		holder.tv_price1.setText("￥"+miaosha.pro_price);
		holder.tv_oldprice1.setText("￥"+miaosha.price);
		// A limit is shown only for a non-empty value other than "0"; for example, "2" renders as
		// 限购2件. Otherwise the view is hidden, so a recycled cell does not keep another item's
		// limit.
		if(miaosha.max_buycount_per!=null&&!miaosha.max_buycount_per.equals("")&&!miaosha.max_buycount_per.equals("0")){
			holder.tv_sales_good_max_buycount.setVisibility(View.VISIBLE);
			holder.tv_sales_good_max_buycount.setText("限购"+miaosha.max_buycount_per+"件");
		}else{
			holder.tv_sales_good_max_buycount.setVisibility(View.GONE);
		}
		JhdjApp.getImageLoader(mContext).displayImage(
				miaosha.default_image, holder.iv_picture1,JhdjApp.options);
		// The countdown view receives the raw end_time string on every bind.
		holder.tv_overtime1.setTime(miaosha.end_time,true);
		return cellView;
	}
	/**
	 * bindData casts to this class, so createCellHolder must keep creating it with all six views
	 * filled.
	 */
	public class AddressHolder extends JCXItemHolder {
		TextView tv_introduction1;
		TextView tv_oldprice1;
		TextView tv_price1;
		TextView tv_sales_good_max_buycount;
		CountDownTimerView tv_overtime1;
		ImageView iv_picture1;
		}
}
