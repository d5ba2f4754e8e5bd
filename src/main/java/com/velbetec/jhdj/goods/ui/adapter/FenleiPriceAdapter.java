/*
 * Lists Price ranges in fenlei_list_item rows through the JCXAdapter hooks. Each row shows both
 * bounds with the currency string and the count in brackets. The row whose count equals the string
 * given to the constructor is drawn red, and the others use the app_list_bg colour.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.model.domain.Price;

import java.util.ArrayList;

public class FenleiPriceAdapter extends JCXAdapter {
	
	/**
	 * Holds the constructor's third argument. bindData compares it with each item's count, not
	 * with its bounds, and it stays null with the two-argument constructor.
	 */
	private String price;
	
	public FenleiPriceAdapter(Context context, ArrayList<?> dataList) {
		super(context, dataList);
	}
	
	public FenleiPriceAdapter(Context context, ArrayList<?> dataList,String count) {
		super(context, dataList);
		this.price = count;
	}
	
	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.fenlei_list_item, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		FenleiPriceHolder holder = new FenleiPriceHolder();
		holder.priceTv = (TextView)cellView.findViewById(R.id.fenlei_tv);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder itemHolder) {
		Price priceItem = (Price) dataList.get(position);	
		FenleiPriceHolder holder = (FenleiPriceHolder) itemHolder;
		// For example, min 10, max 50 and count 5 give the renminbi string + "10--" + the renminbi
		// string + "50(5)".
		holder.priceTv.setText(mContext.getResources().getString(R.string.renminbi) + priceItem.min + "--" + mContext.getResources().getString(R.string.renminbi) + priceItem.max + "(" + priceItem.count + ")");
		// Two ranges with the same count both match, because only the count is compared.
		if (price != null && price.equals(priceItem.count)) {
			holder.priceTv.setTextColor(mContext.getResources().getColor(R.color.red));
		} else {
			holder.priceTv.setTextColor(mContext.getResources().getColor(R.color.app_list_bg));
		}
		return cellView;
	}

	public class FenleiPriceHolder extends JCXItemHolder{
		TextView priceTv;
	}

}
