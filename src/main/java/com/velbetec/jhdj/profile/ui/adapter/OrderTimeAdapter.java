/*
 * Adapts a list of Tk_Log entries into timeline rows, each showing the entry's cons and oper_time
 * text beside a line image. getView inflates orderinfo_time_item only for a new row, binds its
 * views into a ViewHolder through xUtils injection and stores the holder as the row's tag.
 * Recycled rows reuse that holder and only rebind it. The holder picks the line image and text
 * color from the row's position in the adapter's list.
 */
package com.velbetec.jhdj.profile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.profile.model.domain.Tk_Log;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderTimeAdapter extends BaseAdapter {

    /** 填充器 **/
    private final LayoutInflater mInflater;

    /** 上下文 **/
    private Context context;

    /** 数据源 **/
    private ArrayList<Tk_Log> dataList;

    public OrderTimeAdapter(Context c, ArrayList<Tk_Log> dataList){
        context = c;
        mInflater = LayoutInflater.from(c);
        this.dataList =dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions out of range, and any position while the list is null, return null rather than
        // throwing.
        return position>=0 && position<getCount() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tk_Log model = dataList.get(position);

        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.orderinfo_time_item, null);
            ViewHolder viewHolder = new ViewHolder(model, position);
            // Injection has to come before refresh, because refresh writes to the injected views,
            // which are still null until this call.
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
            viewHolder.refresh();
        }else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.update(model,position);
        }

        return convertView;
    }

    public class ViewHolder {

        @ViewInject(R.id.orderinfo_time_item_line_iv)
        ImageView line_iv;
        @ViewInject(R.id.orderinfo_time_item_state_tv)
        TextView state_tv;
        @ViewInject(R.id.orderinfo_time_item_time_tv)
        TextView time_tv;

        private Tk_Log model;
        private int position;

        public ViewHolder(Tk_Log model, int position) {
            this.model = model;
            this.position = position;
        }

        public void update(Tk_Log model, int position) {
            this.model = model;
            this.position = position;
            refresh();
        }

        /**
         * Picks the style by position. The first row gets img_refund1 with black text, the last
         * gets img_refund3 with #ff0033 text, and the rest get img_refund2 with black text. With
         * three entries, rows 0, 2 and 1 take those three styles in turn. A single-entry list
         * matches position 0 first, so its only row is styled as the first, not the last.
         */
        public void refresh() {
            if(position == 0){
                line_iv.setBackgroundResource(R.drawable.img_refund1);
                state_tv.setTextColor(Color.parseColor("#000000"));
                time_tv.setTextColor(Color.parseColor("#000000"));
            }else if(position == dataList.size()-1){
                line_iv.setBackgroundResource(R.drawable.img_refund3);
                state_tv.setTextColor(Color.parseColor("#ff0033"));
                time_tv.setTextColor(Color.parseColor("#ff0033"));
            }else{
                line_iv.setBackgroundResource(R.drawable.img_refund2);
                state_tv.setTextColor(Color.parseColor("#000000"));
                time_tv.setTextColor(Color.parseColor("#000000"));
            }

            state_tv.setText(model.cons);
            time_tv.setText(model.oper_time);
        }
    }

}
