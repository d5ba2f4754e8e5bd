/*
 * Shows map search suggestions from the Baidu SDK as single-line rows. bindData joins each
 * suggestion's city, district and keyword into one text view. The item list must hold
 * SuggestionResult.SuggestionInfo objects, since bindData casts each item to that type.
 */
package com.velbetec.jhdj.profile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;

import java.util.ArrayList;

public class LocationAdapter extends JCXAdapter {

    public LocationAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.location_list_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        AddressHolder holder = new AddressHolder();

        holder.suggestionTv = (TextView) cellView.findViewById(R.id.location_name_tv);

        return holder;
    }

    @Override
    protected View bindData(final int position, View cellView, ViewGroup parent,
                            JCXItemHolder h) {
        SuggestionResult.SuggestionInfo addressItem = (SuggestionResult.SuggestionInfo) dataList.get(position);
        AddressHolder holder = (AddressHolder) h;

        // The three parts are joined with no separator, so any null field appears as the text
        // "null" through Java string concatenation.
        holder.suggestionTv.setText(addressItem.city + addressItem.district + addressItem.key);

        return cellView;
    }

    public class AddressHolder extends JCXItemHolder {
        TextView suggestionTv;
    }
}
