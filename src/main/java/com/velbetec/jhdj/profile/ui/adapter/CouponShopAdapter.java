/*
 * Shows shop coupons as tiles, each cell half the screen wide and 80 dp tall, with name and value
 * text. The size is computed once in the constructor and applied to each new cell in
 * createCellHolder. bindData picks one of three background and text-colour pairs by position, so
 * neighbouring tiles cycle through three looks.
 */
package com.velbetec.jhdj.profile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.core.util.DensityUtil;
import com.velbetec.jhdj.common.util.MobileUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.profile.model.domain.Coupon;

import java.util.ArrayList;

public class CouponShopAdapter extends JCXAdapter {
    /**
     * Half the screen width in pixels, taken once at construction; a later change in screen width
     * does not update it.
     */
    private int imageWidth;
    /**
     * 80 dp converted to pixels for this device's density.
     */
    private int imageHeight;

    public CouponShopAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
        imageWidth = MobileUtil.getScreenWidth(c) / 2;
        imageHeight = DensityUtil.dp2px(c, 80);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.coupon_shop_list_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        CouponShopHolder holder = new CouponShopHolder();

        holder.couponBgLl = (LinearLayout) cellView.findViewById(R.id.coupon_bg_ll);
        // Fixed LayoutParams are set once per inflated cell. Recycled cells keep this size, so
        // bindData does not need to reapply it.
        LinearLayout.LayoutParams couponBgLl_LP = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        holder.couponBgLl.setLayoutParams(couponBgLl_LP);
        holder.couponNameTv = (TextView) cellView.findViewById(R.id.coupon_name_tv);
        holder.couponPriceTv = (TextView) cellView.findViewById(R.id.coupon_price_tv);
        holder.couponGetTv = (TextView) cellView.findViewById(R.id.coupon_get_tv);

        return holder;
    }

    @Override
    protected View bindData(final int position, View cellView, ViewGroup parent,
                            JCXItemHolder h) {
        Coupon couponItem = (Coupon) dataList.get(position);
        CouponShopHolder holder = (CouponShopHolder) h;

        holder.couponNameTv.setText(couponItem.name);
        holder.couponPriceTv.setText(couponItem.couponValue);
        // Positions cycle through three styles: 0, 3 and 6 use yhq_a; 4 gives 4 % 3 = 1 and uses
        // yhq_b; 5 gives 2 and uses yhq_c. List positions are non-negative, so one case always
        // matches.
        switch (position % 3) {
            case 0:
                holder.couponBgLl.setBackgroundResource(R.drawable.yhq_a);
                holder.couponGetTv.setTextColor(mContext.getResources().getColor(R.color.yhj_a_tc));
                break;
            case 1:
                holder.couponBgLl.setBackgroundResource(R.drawable.yhq_b);
                holder.couponGetTv.setTextColor(mContext.getResources().getColor(R.color.yhj_b_tc));
                break;
            case 2:
                holder.couponBgLl.setBackgroundResource(R.drawable.yhq_c);
                holder.couponGetTv.setTextColor(mContext.getResources().getColor(R.color.yhj_c_tc));
                break;
        }
        return cellView;
    }

    public class CouponShopHolder extends JCXItemHolder {
        LinearLayout couponBgLl;
        TextView couponNameTv;
        TextView couponPriceTv;
        TextView couponGetTv;
    }
}
