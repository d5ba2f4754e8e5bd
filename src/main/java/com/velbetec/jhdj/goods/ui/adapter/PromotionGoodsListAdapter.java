/*
 * Lays out promotion goods two to a row. getCount gives the row count as the item count halved and
 * rounded up. bindData hands each row's slice of up to two PromotionGoods to the TwoPromotionItem
 * view inflated from promotiongoods_list_item.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.model.domain.PromotionGoods;
import com.velbetec.jhdj.goods.ui.component.TwoPromotionItem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class PromotionGoodsListAdapter extends JCXAdapter {

    public PromotionGoodsListAdapter(Context c, ArrayList<?> paramList) {
        super(c, paramList);
    }

    @Override
    public int getCount() {
        // For example, 3 items give 3%2 = 1, so 3/2+1 = 2 rows.
        return dataList.size()%2>0?dataList.size()/2+1:dataList.size()/2;
    }

    @Override
    public Object getItem(int paramInt) {
        return null;
    }


    @Override
    public View createCellView() {
        View rowView = mInflater.inflate(R.layout.promotiongoods_list_item, null);
        return rowView;
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        JCXItemHolder holder = new JCXItemHolder();

        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h) {
        LogUtil.e("bindData:"+this.dataList.size());
        // Row 1 of 3 items starts at index 2 and takes 3-2 = 1 item, so the slice is subList(2,
        // 3). The cast to List<PromotionGoods> is unchecked, so a wrong element type only surfaces
        // where the items are read.
        int itemCount=dataList.size()-position*2<2?dataList.size()-position*2:2;
        List<PromotionGoods> goodsList = (List<PromotionGoods>) this.dataList.subList(position*2,position*2+itemCount);
        // The cast needs the root of promotiongoods_list_item to be a TwoPromotionItem.
        TwoPromotionItem twocoodsItem = (TwoPromotionItem) cellView;
        twocoodsItem.bindData(goodsList);
        LogUtil.e("bindData:"+this.dataList.size());
        return null;
    }

}
