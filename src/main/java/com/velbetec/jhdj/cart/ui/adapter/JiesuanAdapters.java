/*
 * Shows a compact settlement cell with the settlement total, the settlement time and a status
 * text, all read from a Jiesuan item. createCellHolder finds the three views, and bindData fills
 * them from the item at a position.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.Jiesuan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class JiesuanAdapters extends JCXAdapter {

	public JiesuanAdapters(Context c, ArrayList<?> dataList) {
		super(c, dataList);
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.jiesuan_list_items, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		JiesuanHolder holder=new JiesuanHolder();
		holder.jiesuanJiesuanTotalTv=(TextView) cellView.findViewById(R.id.jiesuan_jiesuan_total_tv);
		holder.jiesuanJiesuanDateTv=(TextView) cellView.findViewById(R.id.jiesuan_jiesuan_date_tv);
		holder.tv_zhuangtai=(TextView) cellView.findViewById(R.id.tv_zhuangtai);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h) {
		Jiesuan jiesuanItem=(Jiesuan) dataList.get(position);
		JiesuanHolder holder=(JiesuanHolder) h;
		// The amount is concatenated rather than passed through MessageFormat, so no locale
		// grouping is applied: 12345.5 shows as ￥12345.5.
		holder.jiesuanJiesuanTotalTv.setText("￥"+jiesuanItem.jiesuanJiesuanTotal);
		SimpleDateFormat format=new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		// UTC gives the same result as the GMT used by JiesuanAdapter, so both lists show the same
		// time for the same record.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// timestamp in seconds, shifted by 8 hours, converted to milliseconds
		Long time=(Long.valueOf(jiesuanItem.jiesuanJiesuanDate)+28800)*1000;
		holder.jiesuanJiesuanDateTv.setText(format.format(time));
		holder.tv_zhuangtai.setText(jiesuanItem.jstatus);
		return cellView;
	}
	
	public class JiesuanHolder extends JCXItemHolder{
		TextView jiesuanJiesuanTotalTv;
		TextView jiesuanJiesuanDateTv;
		TextView tv_zhuangtai;
	}

}
