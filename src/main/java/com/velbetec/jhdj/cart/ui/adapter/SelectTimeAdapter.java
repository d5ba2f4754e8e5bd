/*
 * Shows a list of time strings as selectable buttons and highlights the one matching shippingTime.
 * changeSelected records a new selection and redraws, while bindData compares each row's text to
 * shippingTime, so highlighting follows string equality rather than the mSelect index.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;

import java.util.ArrayList;

public class SelectTimeAdapter extends JCXAdapter {
	private int mSelect = 0;
	private String shippingTime;
	public SelectTimeAdapter(Context c, ArrayList<?> dataList, String shippingTime){
		super(c, dataList);
		this.shippingTime=shippingTime;
	}
	
	/**
	 * Redraws only when the selection actually changes.
	 */
	public void changeSelected(int positon){
		// The list must hold Strings; any other element type fails this cast.
		String time = (String)dataList.get(positon);
		if(positon != mSelect || shippingTime == null || !shippingTime.equals(time)){
			mSelect = positon;
			shippingTime = time;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.select_time_item, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		OrderHolder holder = new OrderHolder();
		holder.bt_time = (TextView)cellView.findViewById(R.id.bt_select);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h) {
		String time = (String)dataList.get(position);
		OrderHolder holder = (OrderHolder)h;
		holder.bt_time.setText(time);
		// Every row whose text equals shippingTime is highlighted, so duplicate strings are all
		// drawn selected; a null shippingTime leaves all rows unselected.
		if(shippingTime!=null&&shippingTime.equals(time)){
			holder.bt_time.setTextColor(0xffdf3031);
			holder.bt_time.setBackgroundResource(R.drawable.bg_timecheck_sel);
		}else{
			holder.bt_time.setTextColor(0xff737373);
			holder.bt_time.setBackgroundResource(R.drawable.bg_timecheck_nor);
		}
		return cellView;
	}
	
	public class OrderHolder extends JCXItemHolder{
		TextView bt_time;
	}
}
