/*
 * Shows one group-buy item per row, with image, group price and name. A remaining-time label is
 * built by finishTime from the item's end time.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.model.domain.GroupBuyGoods;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

public class GroupbuyAdapter extends JCXAdapter {
    private ImageLoader imageLoader;

    public GroupbuyAdapter(Context c, ArrayList<?> paramList) {
        super(c, paramList);
        imageLoader = JhdjApp.getImageLoader(mContext);
        LogUtil.e("dataListSize:" + paramList.size());
    }


    @Override
    public View createCellView() {
        View rowView = mInflater.inflate(R.layout.groupbuy_goods_list_item, null);
        return rowView;
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        GroupBuyHolder groupbuyHolder = new GroupBuyHolder();
        groupbuyHolder.goodsPhotoIv = (ImageView) cellView.findViewById(R.id.group_goods_photo_iv);
        groupbuyHolder.shopPriceTv = (TextView) cellView.findViewById(R.id.group_shop_price_tv);
        groupbuyHolder.goodsNameTv = (TextView) cellView.findViewById(R.id.group_goods_desc_tv);
        groupbuyHolder.goodsBuyTimeTv = (TextView) cellView.findViewById(R.id.group_buy_time_tv);
        return groupbuyHolder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h) {
        // The cast assumes dataList holds GroupBuyGoods; position indexes it directly, one item
        // per row.
        GroupBuyGoods groupBuyItem = (GroupBuyGoods) dataList.get(position);
        GroupBuyHolder groupBuyHolder = (GroupBuyHolder) h;
        imageLoader.displayImage(mContext.getResources().getString(R.string.app_url) + "/" + groupBuyItem.img, groupBuyHolder.goodsPhotoIv, JhdjApp.options);
        groupBuyHolder.shopPriceTv.setText(mContext.getResources().getString(R.string.renminbi) + groupBuyItem.groupPrice);
        groupBuyHolder.goodsNameTv.setText(groupBuyItem.name);
        // endTime is a string parsed as a long. Long.valueOf throws NumberFormatException if it is
        // null or not a number.
        Long time = Long.valueOf(groupBuyItem.endTime);
        groupBuyHolder.goodsBuyTimeTv.setText(finishTime(time));
        return cellView;
    }

    /**
     * Returns the days and whole hours left, dropping minutes and seconds, or the ended text once
     * now reaches endTime. For example, 90000 s left gives 1 day and 25 % 24 = 1 hour, so "1天1小时".
     * 88200 s gives 1 day and 24 % 24 = 0 hours, so only "1天". Under an hour left gives "0天".
     */
    private String finishTime(Long endTime) {

        String goodsBuy_time = "";
        // Seconds since the epoch, so endTime must also be in epoch seconds for the comparison to
        // hold.
        Long date = System.currentTimeMillis() / 1000;
        if (date < endTime) {
            long diff = (endTime - date);//差值单位为秒
            long days = diff / (1 * 60 * 60 * 24);
            long hours = (diff / (1 * 60 * 60)) % 24;
            if (hours == 0) {
                goodsBuy_time = days + "天";
            } else {
                goodsBuy_time = days + "天" + hours + "小时";
            }

        } else {
            goodsBuy_time = "团购已经结束";
        }
        return goodsBuy_time;
    }

    /**
     * Views for one row, looked up once in createCellHolder.
     */
    public class GroupBuyHolder extends JCXItemHolder {
        ImageView goodsPhotoIv;
        TextView shopPriceTv;
        TextView goodsNameTv;
        TextView goodsBuyTimeTv;
    }
}
