/*
 * Fills regionpick_item rows with the climeName of each Region in the data list. createCellHolder
 * looks up the row's name view once, and bindData casts the item at each position to Region and
 * writes its name into that stored view.
 */
package com.velbetec.jhdj.profile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.profile.model.domain.Region;

import java.util.ArrayList;

public class RegionPickAdapter extends JCXAdapter{

    public RegionPickAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.regionpick_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        RegionItemHodler holder = new RegionItemHodler();
        holder.name = (TextView)cellView.findViewById(R.id.city_name_tv);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent,
                            JCXItemHolder h) {
        // Every item in the data list must be a Region; any other type fails this cast.
        Region region = (Region) dataList.get(position);
        RegionItemHodler holder = (RegionItemHodler) h;
        holder.name.setText(region.climeName);

        return cellView;
    }

    protected class RegionItemHodler extends JCXItemHolder{
        public TextView name;
    }

}
