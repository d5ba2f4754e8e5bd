/*
 * Feeds a list widget with District rows drawn as a vertical timeline, each row showing the item's
 * getRegion_name text in two labels beside a line image. getView inflates orderinfo_time_item only
 * when no view is recycled, lets xUtils inject the holder's views, and stores the holder in the
 * view tag; recycled views pull that holder back and rebind it. The holder reads the outer
 * dataList size to choose the first, middle or last line image and text color.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.main.model.domain.District;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**(配送状态列表数据)
 */
public class OrderTimeAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context context;
    private List<District> dataList ;

    public OrderTimeAdapter(Context context, List<District> dataList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        return dataList == null ? 0 : dataList.size();
    }
    public Object getItem(int position) {
            return position >= 0 && position < getCount() ? dataList.get(position) : null;
    }
    public long getItemId(int position) {
            return position;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        District model = dataList.get(i);
        if (view == null) {
                view = mInflater.inflate(R.layout.orderinfo_time_item, null);
                ViewHolder viewHolder = new ViewHolder(model,i);
                // Injection must run before refresh, because refresh writes to the injected
                // line_iv, time_tv and state_tv fields.
                x.view().inject(viewHolder,view);
                view.setTag(viewHolder);
                viewHolder.refresh();
            } else{
                ViewHolder viewHolder = (ViewHolder)view.getTag();
                // A recycled row keeps its old holder, so update replaces the bound model and
                // position before redrawing.
                viewHolder.update(model,i);
            }

        return view;
    }
    /**
     * Non-static so refresh can read the enclosing adapter's dataList.
     */
    public class ViewHolder {
        @ViewInject(R.id.orderinfo_time_item_line_iv)
        ImageView line_iv;
        @ViewInject(R.id.orderinfo_time_item_time_tv)
        TextView time_tv;
        @ViewInject(R.id.orderinfo_time_item_state_tv)
        TextView state_tv;
        private District model;
        private int position;

        public ViewHolder(District model, int position) {
            this.model = model;
            this.position = position;
        }

        public void update(District model, int position) {
            this.model = model;
            this.position = position;
            refresh();

        }

        public void refresh(){
            // The first-row test runs first, so a one-item list draws position 0 with img_refund1
            // in black, never with the red last-row style; with three items, positions 0, 1 and 2
            // get img_refund1, img_refund2 and img_refund3.
            if(position == 0){
                line_iv.setBackgroundResource(R.drawable.img_refund1);
                state_tv.setTextColor(Color.parseColor("#000000"));
                time_tv.setTextColor(Color.parseColor("#000000"));
            }else if( position == dataList.size()-1){
                line_iv.setBackgroundResource(R.drawable.img_refund3);
                state_tv.setTextColor(Color.parseColor("#ff0033"));
                time_tv.setTextColor(Color.parseColor("#ff0033"));
            }else{
                line_iv.setBackgroundResource(R.drawable.img_refund2);
                state_tv.setTextColor(Color.parseColor("#000000"));
                time_tv.setTextColor(Color.parseColor("#000000"));
            }
            state_tv.setText(model.getRegion_name());
            time_tv.setText(model.getRegion_name());
        }

    }
}
