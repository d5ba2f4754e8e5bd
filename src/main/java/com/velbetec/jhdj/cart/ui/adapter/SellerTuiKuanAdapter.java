/*
 * Binds one seller-side refund record to each list row. createCellView inflates the row layout,
 * and createCellHolder looks up its four text views once. bindData then fills those views from the
 * TuiKuan at the given position. bindData casts the holder it receives to OrderHolder, so it
 * relies on getting one that createCellHolder built.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.TuiKuaiGoods;
import com.velbetec.jhdj.cart.model.domain.TuiKuan;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SellerTuiKuanAdapter extends JCXAdapter {

    public SellerTuiKuanAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.tuikuan_seller_list_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        OrderHolder holder = new OrderHolder();

        holder.orderNumTv = (TextView) cellView.findViewById(R.id.seller_order_num_tv);
        holder.orderBuyerNameTv = (TextView) cellView.findViewById(R.id.seller_order_buyer_name_tv);
        holder.orderAddTimeTv = (TextView) cellView.findViewById(R.id.seller_order_add_time_tv);
        holder.tuikuanStatusTv = (TextView) cellView.findViewById(R.id.seller_tuikuan_status_tv);

        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent,
                            JCXItemHolder h) {
        // dataList must hold TuiKuan objects; any other element type makes this cast throw
        // ClassCastException.
        TuiKuan tuikuanItem = (TuiKuan) dataList.get(position);
        List<TuiKuaiGoods> goods = tuikuanItem.goods;
        OrderHolder holder = (OrderHolder) h;

        //order_num
        holder.orderNumTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.tuikuan_order_num_str),
                tuikuanItem.orderNumber));
        //buyername
        holder.orderBuyerNameTv.setText(tuikuanItem.buyerName);
        //addtime
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        // addTime is a decimal string of seconds, scaled to milliseconds, so "1000" gives
        // 1000 * 1000 = 1000000. A non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        Long ll = Long.valueOf(tuikuanItem.addTime) * 1000;
        // The string resource serves as the MessageFormat pattern for the formatted time.
        // DateFormat.format accepts the Long as epoch milliseconds and renders it in the device's
        // default time zone.
        holder.orderAddTimeTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.tuikuan_add_time_str), sdf.format(ll)));

        //status
        if (tuikuanItem.status.equals("0")) {
            // Status is compared as text, so a null status throws NullPointerException. Any code
            // other than 0 to 3 leaves whatever text the view held from its last bind.
            holder.tuikuanStatusTv.setText("卖家审核");
        } else if (tuikuanItem.status.equals("1")) {
            holder.tuikuanStatusTv.setText("商城审核");
        } else if (tuikuanItem.status.equals("2")) {
            holder.tuikuanStatusTv.setText("退款中");
        } else if (tuikuanItem.status.equals("3")) {
            holder.tuikuanStatusTv.setText("已退款");
        }

        return cellView;
    }

    /**
     * Caches the row's four text views so that bindData does not look them up on each bind.
     */
    public class OrderHolder extends JCXItemHolder {
        TextView orderNumTv;
        TextView orderBuyerNameTv;
        TextView orderAddTimeTv;
        TextView tuikuanStatusTv;
    }


}
