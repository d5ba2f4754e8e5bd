/*
 * Binds coupons to coupon_list_item_new rows: createCellHolder looks up the icon and name views of
 * an inflated row, and bindData loads the coupon icon through ImageLoader and writes the coupon's
 * threshold and discount into the name.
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
import com.velbetec.jhdj.profile.model.domain.Coupon;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 优惠券列表的Adapter
 */
public class CouponAdapternew extends JCXAdapter
{
	
	/**
	 * One ImageLoader singleton serves the coupon icon of every row.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
    public CouponAdapternew(Context context, ArrayList<?> dataList)
    {
        super(context, dataList);
    }

    @Override
    public View createCellView()
    {
       return mInflater.inflate(R.layout.coupon_list_item_new, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView)
    {
    	CouponHolder holder = new CouponHolder();
    	holder.couponNameTv = (TextView)cellView.findViewById(R.id.coupon_name_tv);		
		holder.iv_tubiao = (ImageView) cellView.findViewById(R.id.iv_tubiao);
		return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h)
    {
    	
    	// Each item is cast to Coupon, so the list must hold only Coupon objects.
    	Coupon couponItem = (Coupon) dataList.get(position);
    	CouponHolder holder = (CouponHolder)h;
    	imageLoader.displayImage(couponItem.coup_ico, holder.iv_tubiao, JhdjApp.options);
    	// The label joins the minimum amount and the coupon value, e.g. minAmount 100 and
    	// couponValue 10 give "满100减10".
    	holder.couponNameTv.setText("满"+couponItem.minAmount+"减"+couponItem.couponValue);
    	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");			
		
        return cellView;
    }
    
public class CouponHolder extends JCXItemHolder{
		
		TextView couponNameTv;
		ImageView iv_tubiao;//优惠券的小logo
	}
}
