/*
 * Lists notifications with a sender portrait, a fixed title, the message content and a timestamp.
 * The constructor takes the app's image loader once. bindData loads the portrait from the app_url
 * resource plus the user's portrait path, using the small head-image options. It also hides both
 * the read marker and the checkbox on every row.
 */
package com.velbetec.jhdj.profile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.profile.model.domain.Notify;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NotifyAdapter extends JCXAdapter {
    private ImageLoader imageLoader;

    public NotifyAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
        this.imageLoader = JhdjApp.getImageLoader(mContext);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.notify_list_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        NotifyHolder holder = new NotifyHolder();

        holder.logo_iv = (ImageView) cellView.findViewById(R.id.notify_list_logo_iv);
        holder.read_iv = (ImageView) cellView.findViewById(R.id.notify_list_read_iv);
        holder.title_tv = (TextView) cellView.findViewById(R.id.notify_list_title_tv);
        holder.date_tv = (TextView) cellView.findViewById(R.id.notify_list_date_tv);
        holder.content_tv = (TextView) cellView.findViewById(R.id.notify_list_content_tv);
        holder.notifyCkb = (CheckBox) cellView.findViewById(R.id.notify_list_ckb);

        return holder;
    }

    @Override
    protected View bindData(final int position, View cellView, ViewGroup parent,
                            JCXItemHolder h) {
        Notify notifyItem = (Notify) dataList.get(position);
        NotifyHolder holder = (NotifyHolder) h;

        // notifyItem.userInfo must be non-null, because its portrait field is read while the URL
        // is built.
        imageLoader.displayImage(mContext.getResources()
                .getString(R.string.app_url) + "/" + notifyItem.userInfo.portrait, holder.logo_iv, JhdjApp.options_head_small);
        // The read marker and checkbox are hidden on each bind, so a recycled row never shows
        // them, whatever its earlier state was.
        holder.read_iv.setVisibility(View.GONE);
        // Every row gets the same fixed title text rather than one taken from the item.
        holder.title_tv.setText("晋货到家");
        holder.content_tv.setText(notifyItem.content);

        // The formatter is built on each bind and left in the device's default time zone, so the
        // clock time shown depends on the device's zone.
        SimpleDateFormat format=new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        // lastUpdate is read as epoch seconds, times 1000 for
        // milliseconds. For example, 60 gives 60,000 ms.
        Long time = Long.valueOf(notifyItem.lastUpdate) * 1000;
        holder.date_tv.setText(format.format(time));

        holder.notifyCkb.setVisibility(View.GONE);

        return cellView;
    }

    public class NotifyHolder extends JCXItemHolder{
        ImageView logo_iv;
        ImageView read_iv;
        TextView title_tv;
        TextView date_tv;
        TextView content_tv;
        CheckBox notifyCkb;
    }
}
