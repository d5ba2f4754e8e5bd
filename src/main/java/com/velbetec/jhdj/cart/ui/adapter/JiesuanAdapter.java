/*
 * Shows one settlement record per list cell: order total, discount, fee, fee rate, settlement
 * total and settlement time. createCellHolder finds the six text views in a freshly inflated cell.
 * bindData then casts the item at the given position to Jiesuan and writes each value through a
 * string-resource pattern. The time is turned from epoch seconds into a formatted date string.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.Jiesuan;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class JiesuanAdapter extends JCXAdapter {

	public JiesuanAdapter(Context c, ArrayList<?> dataList) {
		super(c, dataList);
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.jiesuan_list_item, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		JiesuanHolder holder=new JiesuanHolder();
		holder.jiesuanOrderTotalTv=(TextView) cellView.findViewById(R.id.jiesuan_order_total_tv);
		holder.jiesuanZhekouTv=(TextView) cellView.findViewById(R.id.jiesuan_zhekou_tv);
		holder.jiesuanShouxufeiTv=(TextView) cellView.findViewById(R.id.jiesuan_shouxufei_tv);
		holder.jiesuanShouxufeilvTv=(TextView) cellView.findViewById(R.id.jiesuan_shouxufeilv_tv);
		holder.jiesuanJiesuanTotalTv=(TextView) cellView.findViewById(R.id.jiesuan_jiesuan_total_tv);
		holder.jiesuanJiesuanDateTv=(TextView) cellView.findViewById(R.id.jiesuan_jiesuan_date_tv);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h) {
		// Every entry of dataList must be a Jiesuan; any other type throws ClassCastException
		// here.
		Jiesuan jiesuanItem=(Jiesuan) dataList.get(position);
		JiesuanHolder holder=(JiesuanHolder) h;
		// Each label is a string resource whose {0} placeholder MessageFormat fills. A numeric
		// field gets locale grouping and at most three fraction digits, so 12345.6789 shows as
		// 12,345.679.
		holder.jiesuanOrderTotalTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.jiesuan_order_total_str), jiesuanItem.jiesuanOrderTotal));
		holder.jiesuanZhekouTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.jiesuan_zhekou_str), jiesuanItem.jiesuanZhekou));
		holder.jiesuanShouxufeiTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.jiesuan_shouxufei_str), jiesuanItem.jiesuanShouxufei));
		holder.jiesuanShouxufeilvTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.jiesuan_shouxufeilv_str), jiesuanItem.jiesuanShouxufeilv));
		holder.jiesuanJiesuanTotalTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.jiesuan_jiesuan_total_str), jiesuanItem.jiesuanJiesuanTotal));
		// The pattern is applied in GMT, so the eight-hour shift alone sets the displayed zone.
		SimpleDateFormat format=new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		// timestamp in seconds, shifted by 8 hours, converted to milliseconds
		Long time=(Long.valueOf(jiesuanItem.jiesuanJiesuanDate)+28800)*1000;
		// DateFormat.format(Object) accepts the boxed Long as a millisecond count and returns the
		// formatted string, which then fills the date placeholder.
		holder.jiesuanJiesuanDateTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.jiesuan_jiesuan_date_str), format.format(time)));
		return cellView;
	}
	
	/**
	 * Holds the six views found in createCellHolder so that bindData can fill them without
	 * searching the cell again.
	 */
	public class JiesuanHolder extends JCXItemHolder{
		TextView jiesuanOrderTotalTv;
		TextView jiesuanZhekouTv;
		TextView jiesuanShouxufeiTv;
		TextView jiesuanShouxufeilvTv;
		TextView jiesuanJiesuanTotalTv;
		TextView jiesuanJiesuanDateTv;
	}

}
