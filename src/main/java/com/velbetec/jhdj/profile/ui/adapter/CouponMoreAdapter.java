/*
 * Lists coupons with their name and full start and end timestamps. createCellHolder caches the row
 * views, and bindData formats both times with one formatter pinned to UTC. Because an eight-hour
 * shift is added before formatting, times show as UTC+8 wall-clock time whatever the device's
 * zone.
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
import java.util.TimeZone;

public class CouponMoreAdapter extends JCXAdapter {

    public CouponMoreAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.coupon_list_item_more, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        CouponHolder holder = new CouponHolder();

        holder.couponInfoLl = (LinearLayout) cellView.findViewById(R.id.coupon_info_ll);
        holder.couponNameTv = (TextView) cellView.findViewById(R.id.coupon_name_tv);
        holder.couponStartTimeTv = (TextView) cellView.findViewById(R.id.coupon_start_time_tv);
        holder.couponEndTimeTv = (TextView) cellView.findViewById(R.id.coupon_end_time_tv);

        return holder;
    }

    @Override
    protected View bindData(final int position, View cellView, ViewGroup parent,
                            JCXItemHolder h) {
        Coupon couponItem = (Coupon) dataList.get(position);
        CouponHolder holder = (CouponHolder) h;

        holder.couponNameTv.setText(couponItem.name);

        SimpleDateFormat format=new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        // The formatter is fixed to UTC and eight hours (8 * 60 * 60 = 28,800 s) are added to the
        // seconds value, so every device shows UTC+8 time. Without setTimeZone, the device's own
        // offset would be added on top of the shift.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A startTime of 0 becomes (0 + 28800) * 1000 = 28,800,000 ms, which the UTC formatter
        // shows with a clock time of 08:00:00.
        Long time = (Long.valueOf(couponItem.startTime) + 8 * 60 * 60) * 1000;
        holder.couponStartTimeTv.setText(format.format(time));

        // The end time goes through the same shift, so both fields are shown in the same UTC+8
        // frame.
        time = (Long.valueOf(couponItem.endTime) + 8 * 60 * 60) * 1000;
        holder.couponEndTimeTv.setText(format.format(time));

        return cellView;
    }

    public class CouponHolder extends JCXItemHolder {
        LinearLayout couponInfoLl;
        TextView couponNameTv;
        TextView couponStartTimeTv;
        TextView couponEndTimeTv;
    }
}
