/*
 * Shows a list of plain strings in search_pop_list_item rows. The row view is inflated, its text
 * view is found once and kept in a SearchHolder, and each position's string is written into it.
 */
package com.velbetec.jhdj.profile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;

import java.util.ArrayList;

public class SearchPopAdapter extends JCXAdapter {

    public SearchPopAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.search_pop_list_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        SearchHolder holder = new SearchHolder();
          holder.searchPopTv = (TextView)cellView.findViewById(R.id.search_pop_tv);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent,
                            JCXItemHolder h) {
        // The data list must hold only Strings; an item of any other type throws
        // ClassCastException here.
        String searchPopItem = (String) dataList.get(position);
         SearchHolder holder = (SearchHolder)h;
        holder.searchPopTv.setText(searchPopItem);
        return cellView;
    }

    public class SearchHolder extends JCXItemHolder{
        TextView searchPopTv;
    }
}
