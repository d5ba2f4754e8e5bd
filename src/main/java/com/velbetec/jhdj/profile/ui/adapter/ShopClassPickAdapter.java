/*
 * Lists Category entries by name in shopclasspick_item rows. A holder keeps the row's name view,
 * so binding each position only sets its text.
 */
package com.velbetec.jhdj.profile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.domain.Category;

import java.util.ArrayList;

public class ShopClassPickAdapter extends JCXAdapter{

    public ShopClassPickAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.shopclasspick_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        RegionItemHodler holder = new RegionItemHodler();
        holder.name = (TextView)cellView.findViewById(R.id.shopclasspick_item_name_tv);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent,
                            JCXItemHolder h) {
        // Items are cast to Category, so the list given to the constructor must hold only Category
        // objects.
        Category model = (Category) dataList.get(position);
        RegionItemHodler holder = (RegionItemHodler) h;
        holder.name.setText(model.name);
        return cellView;
    }

    /**
     * Holds the single name view found in createCellHolder; it is a nested class of this adapter,
     * separate from the same-named class in RegionPickAdapter.
     */
    protected class RegionItemHodler extends JCXItemHolder{
        public TextView name;
    }

}
