/*
 * Shows saved location suggestions in the same row layout as the live suggestion list. Each row's
 * city, district and address are joined into one text view. The constructor logs the list size,
 * which throws a NullPointerException if the list passed in is null.
 */
package com.velbetec.jhdj.profile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.model.domain.LocationSuggesstion;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

public class LocationHistoryAdapter extends JCXAdapter {

    public LocationHistoryAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
        LogUtil.e("dataSize:"+dataList.size());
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
        LocationSuggesstion locationSuggesstionItem = (LocationSuggesstion) dataList.get(position);
        AddressHolder holder = (AddressHolder) h;
        // The parts are read through getters and concatenated without separators.
        String text_str = locationSuggesstionItem.getCity() +
                locationSuggesstionItem.getDistrict() + locationSuggesstionItem.getAddress();
        holder.suggestionTv.setText(text_str);

        return cellView;
    }

    /**
     * Drops everything up to and including the first "省", so "X省Y市" becomes "Y市". A string without
     * it comes back unchanged, and a null argument throws.
     */
    private String getTitleAddressTv_Text(String str) {
        int indexStart = str.indexOf("省");
        if (indexStart >= 0)
            str = str.substring(indexStart+1, str.length());

        return str;
    }

    public class AddressHolder extends JCXItemHolder {
        TextView suggestionTv;
    }
}
