/*
 * Fills one list cell per scategory entry with its name and logo, and opens ShopListActivity
 * filtered to that category when the cell is tapped. createCellView inflates main_class_item, and
 * createCellHolder looks up the three views once and keeps them in an AddressHolder. bindData
 * casts that holder back, fills it from the dataList entry at the given position, and attaches the
 * tap handler. The tap passes the category as JSON text under the "filter" extra.
 */
package com.velbetec.jhdj.main.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.CircularImageView;
import com.velbetec.jhdj.goods.model.domain.Filter;
import com.velbetec.jhdj.main.model.domain.scategory;
import com.velbetec.jhdj.shop.ui.activity.ShopListActivity;

import java.util.ArrayList;

public class mainClassAdapter extends JCXAdapter {
    private JhdjApp app =JhdjApp.getInstance();
    public mainClassAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.main_class_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        // bindData casts whatever holder it receives to AddressHolder, so this must stay the type
        // returned here or binding throws ClassCastException.
        AddressHolder holder = new AddressHolder();
        holder.linearLayout=(LinearLayout) cellView.findViewById(R.id.main_class_item_ll);
        holder.tv_class = (TextView) cellView.findViewById(R.id.tv_class);
        holder.iv_class= (CircularImageView) cellView.findViewById(R.id.iv_class);
        return holder;
    }

    @Override
    protected View bindData(int  position, View cellView, ViewGroup parent,JCXItemHolder h) {
        // Every element of dataList must be a scategory; any other element type makes this cast
        // throw.
        final scategory classIfication = (scategory) dataList.get(position);
        final AddressHolder holder = (AddressHolder) h;
        holder.tv_class.setText(classIfication.cate_name);
        JhdjApp.getImageLoader(mContext).displayImage(classIfication.cat_logo, holder.iv_class,JhdjApp.options);
        // A new listener is set on each bind and replaces the earlier one, so a reused cell opens
        // the category it currently shows, not the one from its earlier position.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(mContext, ShopListActivity.class);
                    Filter filter = new Filter();
                    // Both the id and the name go into the filter here; the subcategory adapter
                    // sets only the id.
                    filter.category_id = classIfication.cate_id;
                    filter.category_name = classIfication.cate_name;
                    // The Filter travels as a JSON string rather than as an object, so the
                    // "filter" extra holds text.
                    intent.putExtra("filter", filter.toJson().toString());
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }

            }
        });
        return cellView;
    }

    public class AddressHolder extends JCXItemHolder {
        CircularImageView iv_class;
        TextView tv_class;
        LinearLayout linearLayout;
    }
}
