/*
 * Lays out goods three to a row. The row count is the goods count divided by three and rounded up.
 * For each row, bindData hands a slice of up to three Goods to the ThreeGoodItemadd view that the
 * row layout inflates.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.ui.component.ThreeGoodItemadd;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class GoodsListThreeAdapter extends JCXAdapter {

    public GoodsListThreeAdapter(Context c, ArrayList<?> paramList) {
        super(c, paramList);
    }

    @Override
    public int getCount() {
        // This is the ceiling of size/3. For example, 7 goods give 7/3+1 = 3 rows, and an empty
        // list gives 0 rows.
        return dataList.size()%3>0?dataList.size()/3+1:dataList.size()/3;
    }

    @Override
    public Object getItem(int paramInt) {
        return null;
    }


    @Override
    public View createCellView() {
        View rowView = mInflater.inflate(R.layout.three_goods_list_item_add, null);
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
        // A row at position p covers goods from index p*3 onward. With 7 goods, row 2 takes 7-6 =
        // 1 item, so the slice is subList(6, 7); earlier rows take 3.
        int itemCount=dataList.size()-position*3<3?dataList.size()-position*3:3;
        List<Goods> goodsList = (List<Goods>) this.dataList.subList(position*3,position*3+itemCount);
        // The cast needs the root of three_goods_list_item_add to be a ThreeGoodItemadd.
        ThreeGoodItemadd threegoodsItem = (ThreeGoodItemadd) cellView;
        threegoodsItem.bindData(goodsList);
        LogUtil.e("bindData:"+this.dataList.size());
        return null;
    }

}
