/*
 * Fills one list cell per Gcategory entry with its name, tag text and logo, shades rows by
 * position, and opens GoodsListActivity filtered to that category on tap. The methods split the
 * work as in mainClassAdapter. createCellView inflates main_scategor_item, and createCellHolder
 * caches four views in an AddressHolder. bindData reads the dataList entry at the position into
 * those views. The chosen category id is sent as JSON text in the "filter" extra.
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
import com.velbetec.jhdj.goods.ui.activity.GoodsListActivity;
import com.velbetec.jhdj.main.model.domain.Gcategory;

import java.util.ArrayList;

import org.json.JSONException;

public class mainScategoriesClassAdapter extends JCXAdapter {
    private JhdjApp app =JhdjApp.getInstance();
    public mainScategoriesClassAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.main_scategor_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        AddressHolder holder = new AddressHolder();
        holder.linearLayout=(LinearLayout) cellView.findViewById(R.id.main_scategor_item_ll);
        holder.tv_class = (TextView) cellView.findViewById(R.id.tv_class);
        holder.iv_class= (CircularImageView) cellView.findViewById(R.id.iv_class);
        // This view is the one the holder has beyond mainClassAdapter's; bindData fills it with
        // cate_tag.
        holder.tv_classinof=(TextView) cellView.findViewById(R.id.tv_classinof);
        return holder;
    }

    @Override
    protected View bindData(int  position, View cellView, ViewGroup parent,JCXItemHolder h) {
        // Every element of dataList must be a Gcategory, or this cast throws ClassCastException.
        final Gcategory classIfication = (Gcategory) dataList.get(position);
        final AddressHolder holder = (AddressHolder) h;
        holder.tv_class.setText(classIfication.cate_name);
        holder.tv_classinof.setText(classIfication.cate_tag);
        JhdjApp.getImageLoader(mContext).displayImage(classIfication.cat_logo, holder.iv_class,JhdjApp.options);
        // alternate row background
        if (position%2==0){
            cellView.setBackgroundColor(0xfff7f7f7);
        }else{
            cellView.setBackgroundColor(0xffffffff);
        }
        // The listener is replaced on every bind, so the id it sends always matches the entry now
        // bound.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsListActivity.class);

                Filter filter = new Filter();
                // category_name is left unset here, unlike in mainClassAdapter.
                filter.category_id = classIfication.cate_id;
                // toJson can throw JSONException. Because startActivity sits in the same try, a
                // failure prints the stack trace and opens no screen.
                try {
                    intent.putExtra("filter", filter.toJson().toString());
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return cellView;
    }

    public class AddressHolder extends JCXItemHolder {
        CircularImageView iv_class;
        TextView tv_class;
        TextView tv_classinof;
        LinearLayout linearLayout;
    }
}
