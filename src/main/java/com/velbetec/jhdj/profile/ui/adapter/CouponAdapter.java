/*
 * Shows coupons as rows with shop name, a spend-threshold line, the coupon value and a
 * start-to-end date range. createCellHolder caches five views per row, and bindData fills them
 * from a Coupon item. The valid flag chooses between the active and expired look, which sets the
 * background, the value text and the threshold line's visibility. Every bind sets all three in
 * both branches, so a recycled row never keeps the other state's look.
 */
package com.velbetec.jhdj.profile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.profile.model.domain.Coupon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CouponAdapter extends JCXAdapter {

    public CouponAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.coupon_list_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        CouponHolder holder = new CouponHolder();

        holder.couponInfoLl = (LinearLayout) cellView.findViewById(R.id.coupon_ll);
        holder.couponNameTv = (TextView) cellView.findViewById(R.id.coupon_name_tv);
        holder.shopNameTv = (TextView) cellView.findViewById(R.id.coupon_shopname_tv);
        holder.couponTimeTv = (TextView) cellView.findViewById(R.id.coupon_time_tv);
        holder.coupon_value_tv = (TextView) cellView.findViewById(R.id.coupon_value_tv);

        return holder;
    }

    @Override
    protected View bindData(final int position, View cellView, ViewGroup parent,
                            JCXItemHolder h) {
        Coupon couponItem = (Coupon) dataList.get(position);
        CouponHolder holder = (CouponHolder) h;

        holder.shopNameTv.setText(couponItem.shopName);
        // Builds the threshold text from minAmount, so 100 gives "满100减". This view is hidden
        // below when the coupon is not valid.
        holder.couponNameTv.setText("满" + couponItem.minAmount + "减");
        // Only valid == 1 counts as active. A value of 0, a negative value or any other value
        // takes the expired branch, which replaces the value text with "已过期".
        if(couponItem.valid==1){
            holder.couponNameTv.setVisibility(View.VISIBLE);
            holder.couponInfoLl.setBackgroundResource(R.drawable.coupon_bg);
            holder.coupon_value_tv.setText("￥" + couponItem.couponValue);
        }else{
            holder.couponNameTv.setVisibility(View.GONE);
            holder.couponInfoLl.setBackgroundResource(R.drawable.coupon_unable_bg);
            holder.coupon_value_tv.setText("已过期");
        }

        // A new formatter is made on each bind and keeps the device's default time zone. The same
        // timestamp can therefore fall on a different day on devices in other zones.
        SimpleDateFormat format=new SimpleDateFormat("yyyy.MM.dd");
        // The value is taken as epoch seconds and turned into milliseconds. For 0 this gives
        // 0 ms. The formatter's own time zone supplies the local offset.
        Long starttime = Long.valueOf(couponItem.startTime) * 1000;
        Long endtime = Long.valueOf(couponItem.endTime) * 1000;
        // Both dates are joined with "至", giving text shaped like "yyyy.MM.dd至yyyy.MM.dd".
        holder.couponTimeTv.setText(format.format(starttime)+"至"+format.format(endtime));

        return cellView;
    }

    public class CouponHolder extends JCXItemHolder {
        TextView shopNameTv;
        TextView couponNameTv;
        TextView couponTimeTv;
        TextView coupon_value_tv;
        LinearLayout couponInfoLl;
    }
}
