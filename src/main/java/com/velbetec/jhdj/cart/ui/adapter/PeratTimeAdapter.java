/*
 * Holds an editable list of operating time slots, each a start and end string in HH:mm form, which
 * the user adds, edits or deletes through each row's views. Tapping a row's time opens a bottom
 * wheel dialog preset to that slot's hours and minutes; the dialog's callback passes the picked
 * values to changeItem, which checks ordering before writing into datas and calling
 * notifyDataSetChanged. addItem opens the same dialog with isAdd true, removeItem drops a slot,
 * and getDatas exposes the list these edits act on. Times that would overlap a neighbouring slot
 * are refused with a toast.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.jhdj.common.util.MobileUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.View.PeratTime_Dialog;
import com.velbetec.jhdj.cart.model.domain.PeratingTime;
import com.velbetec.jhdj.common.util.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PeratTimeAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * The constructor replaces this initial list with its argument, so the adapter edits the
     * caller's list in place.
     */
    private List<PeratingTime> datas = new ArrayList<>();
    /**
     * Holds the most recently shown picker; each showWheel call replaces it.
     */
    private PeratTime_Dialog bookedTime_Dialog;


    public PeratTimeAdapter(Context context, List<PeratingTime> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.datas = datas;
    }
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }
    public Object getItem(int position) {
        return datas.get(position);
    }
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PeratingTime model = datas.get(i);
        if (view == null) {
            view = mInflater.inflate(R.layout.peratingstatus_time_item, null);
            ViewHolder viewHolder = new ViewHolder(model,i);
            // Injection also wires the @Event click handler on this holder, so a row responds to
            // taps only after this call.
            x.view().inject(viewHolder,view);
            view.setTag(viewHolder);
            viewHolder.refresh();
        } else{
            ViewHolder viewHolder = (ViewHolder)view.getTag();
            // Rebinding the position matters because onViewClick and removeItem act on the
            // holder's stored position.
            viewHolder.update(model,i);
        }

        return view;
    }
    public class ViewHolder {
        @ViewInject(R.id.peratingstatus_time_item_del_iv )
        ImageView del_iv;
        @ViewInject(R.id.peratingstatus_time_item_startime_tv)
        TextView startime_tv;
        @ViewInject(R.id.peratingstatus_time_item_endtime_tv)
        TextView endtime_tv;

        private PeratingTime model;
        private int position;

        public ViewHolder(PeratingTime model, int position) {
            this.model = model;
            this.position = position;
        }

        public void update(PeratingTime model, int position) {
            this.model = model;
            this.position = position;
            refresh();

        }

        public void refresh(){
            startime_tv.setText(model.getStart_time());
            endtime_tv.setText(model.getEnd_time());
        }
        @Event(value = {R.id.peratingstatus_time_item_startime_tv,R.id.peratingstatus_time_item_endtime_tv,R.id.peratingstatus_time_item_del_iv}, type = View.OnClickListener.class)
        private void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.peratingstatus_time_item_startime_tv:
                case R.id.peratingstatus_time_item_endtime_tv:

                    // Both labels open the same picker preset with the slot's current times:
                    // "08:30" splits into "08" and "30", parsed as 8 and 30. A string without a
                    // colon has no index 1 and throws here.
                    String startimestr[] = model.getStart_time().split(":");
                    String  endtimestr[] = model.getEnd_time().split(":");
                    // false selects the edit branch of changeItem for this row's position.
                    showWheel(false,position,Integer.parseInt(startimestr[0]),Integer.parseInt(startimestr[1]),Integer.parseInt(endtimestr[0]),Integer.parseInt(endtimestr[1]));

                    break;
                case R.id.peratingstatus_time_item_del_iv:

                    removeItem(position);
                    break;
            }
        }

    }

    /**
     * Builds a new dialog on each call; the listener captures isAdd and position so its later
     * callback adds or edits the right slot. The screen width is passed to the dialog constructor,
     * and the window is anchored to the bottom with the dialogstyle animation.
     */
    private void showWheel(final Boolean isAdd,final int position, int hourCurrentStart_index,int minuteCurrentStart_index,int hourCurrentEnd_index,int minuteCurrentEnd_index) {
        bookedTime_Dialog = new PeratTime_Dialog(
                mContext,
                new PeratTime_Dialog.PriorityListener() {

                    @Override
                    public void refreshPriorityUI(String hourS, String minuteS, String hourE, String minuteE) {
                        // Hour and minute strings are joined with a colon, so "09" and "30" give
                        // "09:30" for changeItem to parse.
                        changeItem(isAdd,position,new StringBuilder(hourS).append(":").append(minuteS).toString(),new StringBuilder(hourE).append(":").append(minuteE).toString());
                    }
                }, hourCurrentStart_index,minuteCurrentStart_index,hourCurrentEnd_index,minuteCurrentEnd_index, MobileUtil.getScreenWidth(mContext));
        Window window = bookedTime_Dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        bookedTime_Dialog.setCancelable(true);
        bookedTime_Dialog.show();

    }
    /**
     * Both times are parsed with the same HH:mm format, so their millisecond values compare only
     * time of day. Example: start "10:00" with end "09:30" fails the first check and returns with
     * a toast, and so does an end equal to the start.
     */
    public void changeItem( Boolean isAdd,int position,String startime,String endtime){
        long  startMillionSeconds = 0l;
        long  endMmillionSeconds = 0l;
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
        // If the start parse throws, both values stay 0 and the following check refuses the input.
        try {
            startMillionSeconds = sDateFormat.parse(startime).getTime();
            endMmillionSeconds = sDateFormat.parse(endtime).getTime();
        }catch (Exception e){}
        if(endMmillionSeconds > startMillionSeconds){
        }else{
            DialogUtil.showToast(mContext,"结束时间不得早于开始时间") ;
            return ;
        }
        if(isAdd){
            // A new slot must start strictly after the last slot's end: with the last slot ending
            // at "12:00", a start of "12:00" is refused and "12:30" is appended.
            if(datas!=null&&datas.size() != 0){
                long  millionSeconds = 0l;
                long  up_millionSeconds = 0l;
                try{
                    millionSeconds = sDateFormat.parse(startime).getTime();
                    // a new slot follows the last existing one
                    up_millionSeconds = sDateFormat.parse(datas.get(datas.size()-1).getEnd_time()).getTime();
                }catch (Exception e){}
                if(millionSeconds > up_millionSeconds){
                    PeratingTime peratingTime = new PeratingTime();
                    peratingTime.setStart_time(startime);
                    peratingTime.setEnd_time(endtime);
                    datas.add(peratingTime);
                    notifyDataSetChanged();
                }else{
                    DialogUtil.showToast(mContext,"开始时间不得早于上一个结束时间") ;
                }
            }else{
                // An empty list takes its first slot with only the start-before-end check.
                PeratingTime peratingTime = new PeratingTime();
                peratingTime.setStart_time(startime);
                peratingTime.setEnd_time(endtime);
                datas.add(peratingTime);
                notifyDataSetChanged();
            }
        }else{
            // An edited slot must also end strictly before the next slot's start.
            if(position + 1 < datas.size()){
                long  next_millionSeconds = 0l;
                try {
                    next_millionSeconds = sDateFormat.parse(datas.get(position+1).getStart_time()).getTime();
                }catch (Exception e){}
                // Example: editing slot 0 to end at "14:00" when slot 1 starts at "14:00" is
                // refused, since an equal time counts as overlap.
                if(endMmillionSeconds >= next_millionSeconds){
                    DialogUtil.showToast(mContext,"开始时间不得早于上一个结束时间") ;
                    return ;
                }
            }
            // The first slot has no predecessor, so no previous-end check applies.
            if(position == 0 ) {
                datas.get(position).setStart_time(startime);
                datas.get(position).setEnd_time(endtime);
                notifyDataSetChanged();
            }else{

                long  millionSeconds = 0l;
                long  up_millionSeconds = 0l;
                try {
                    millionSeconds =sDateFormat.parse(startime).getTime();
                    up_millionSeconds = sDateFormat.parse(datas.get(position-1).getEnd_time()).getTime();
                }catch (Exception e){}
                // The start must be strictly later than the previous slot's end, the same rule the
                // add branch uses.
                if(millionSeconds > up_millionSeconds){
                    datas.get(position).setStart_time(startime);
                    datas.get(position).setEnd_time(endtime);
                    notifyDataSetChanged();
                }else{
                    DialogUtil.showToast(mContext,"开始时间不得早于上一个结束时间") ;
                }
            }
        }
    }
    /**
     * Updates only the start time; slot 0 is written without any check. For later slots an equal
     * value passes, so a start of "12:00" after a previous end of "12:00" is accepted here though
     * changeItem would refuse it. Only the previous slot's end is compared.
     */
    public void changeItemStarTime(int position,String startime){
        if(position == 0){
            datas.get(position).setStart_time(startime);
            notifyDataSetChanged();
        }else{
            SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
            long  millionSeconds = 0l;
            long  up_millionSeconds = 0l;
            try {
                millionSeconds =sDateFormat.parse(startime).getTime();
                up_millionSeconds = sDateFormat.parse(datas.get(position-1).getEnd_time()).getTime();
            }catch (Exception e){}
            if(millionSeconds >= up_millionSeconds){
                datas.get(position).setStart_time(startime);
                notifyDataSetChanged();
            }else{
                DialogUtil.showToast(mContext,"开始时间不得早于上一个结束时间") ;
            }
        }
    }
    /**
     * Updates only the end time, which must be strictly after this slot's own start; neighbouring
     * slots are not compared.
     */
    public void changeItemEndTime(int position,String endtime){
            SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
            long  millionSeconds = 0l;
            long  up_millionSeconds = 0l;
            try{
                millionSeconds = sDateFormat.parse(endtime).getTime();
                up_millionSeconds = sDateFormat.parse(datas.get(position).getStart_time()).getTime();
            }catch (Exception e){};
            if(millionSeconds > up_millionSeconds){
                datas.get(position).setEnd_time(endtime);
                notifyDataSetChanged();
            }else{
                DialogUtil.showToast(mContext,"结束时间不得早于开始时间") ;
            }
    }
    /**
     * Caps the list at three slots; the picker opens at 0 hours and 0 minutes for both times, and
     * position -1 is not read on the add branch of changeItem.
     */
    public void addItem(){
        if(datas.size()<3){
            showWheel(true,-1,0,0,0,0);

        }

    }
    public void removeItem(int position){
        // The last remaining slot cannot be removed this way: on a one-item list nothing happens.
        if(datas.size()>1){
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the field itself, so callers see every accepted edit.
     */
    public List<PeratingTime> getDatas(){
        return datas;
    }




}
