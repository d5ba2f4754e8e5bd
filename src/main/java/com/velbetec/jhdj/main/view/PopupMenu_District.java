/*
 * Builds a full-width drop-down popup with a grid of districts, a row for switching city and a
 * label showing the current city. The constructor inflates the layout, picks which district is
 * highlighted, sets up both click handlers and dims the host window. showLocation then anchors the
 * popup under a view. Grid taps and taps on the change-city row are passed to the two listener
 * interfaces; each is set through its setter and ignored while still null.
 */
package com.velbetec.jhdj.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.GridViewForScrollView;
import com.velbetec.jhdj.main.model.domain.District;
import com.velbetec.jhdj.main.ui.adapter.DistrictAdapter;

import java.util.ArrayList;

public class PopupMenu_District extends PopupWindow{
	
	private String select_str;
	private View popView;
	private GridViewForScrollView gridview;
	private DistrictAdapter adapter;
	private ArrayList<District> list = new ArrayList<District>();
	private Activity activity;
	private OnPopupItemClickListener onItemClickListener;
	private OnPopupIntentClickListener onPopupIntentClickListener;
	private LinearLayout change_city_ll;
	private TextView nowCity_tv;

	public PopupMenu_District(Activity activity,String select_str,String city_now_str,ArrayList<District> list) {
		super(activity);
		this.activity=activity;
		this.select_str=select_str;
		this.list=list;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);   
		popView = inflater.inflate(R.layout.popup_district, null);
		gridview = (GridViewForScrollView) popView.findViewById(R.id.popup_district_gridview);
		change_city_ll = (LinearLayout) popView.findViewById(R.id.popup_district_change_city_ll);
		// The listener field is read at tap time, so setOnPopupIntentClickListener can be called
		// after construction and still take effect.
		change_city_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(onPopupIntentClickListener!=null){
					onPopupIntentClickListener.onPopupIntentClick();
				}
			}
		});
		nowCity_tv = (TextView) popView.findViewById(R.id.txt_city);
		nowCity_tv.setText(city_now_str);
		String districtStr = "";
		// With no selection given, the first district's region name is highlighted, so the list
		// must then hold at least one entry; otherwise the caller's string is passed on as is.
		if(select_str==null||select_str.equals("")){
			districtStr = list.get(0).getRegion_name();
		}else{
			districtStr = select_str;
		}
		adapter=new DistrictAdapter(activity,this.list,districtStr);
		// Each column gets a third of the app's stored screen width; for example, 1080 px gives
		// 360 px columns.
		gridview.setColumnWidth(JhdjApp.getInstance().screenWidth/3);
		gridview.setAdapter(adapter);
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
             @Override 
             public void onItemClick(AdapterView<?> arg0, View arg1, 
             	int arg2,long arg3) {
            	if (onItemClickListener!=null) {
            		// arg2 is the tapped position, and it indexes the same list that was handed to
            		// the adapter.
            		onItemClickListener.onPopupItemClick(list.get(arg2));							
				}
             }
        });
		setContentView(popView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// Colour 0 is fully transparent ARGB, so only the popup's own layout is drawn.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// An alpha of 0.5 makes the whole host window half transparent as soon as the popup is
		// constructed, not when it is shown.
		lp.alpha = 0.5f;
		activity.getWindow().setAttributes(lp);
	}
	
	public void showLocation(int resourId){
		 // The anchor id must belong to the activity's current layout; the popup opens directly
		 // beneath that view with no offset.
		 showAsDropDown(activity.findViewById(resourId), 0, 0);
	}
	
	private int dip2px(Context context, float dipValue){
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5, plus 0.5 is 5.0, which becomes 5.
        return (int)(dipValue * scale + 0.5f);
    }
	/**
	 * 点击选项事件
	 */
	public interface OnPopupItemClickListener{
		/**
		 * 点击选项回调
		 * @param district 返回
		 * 菜单项
 		 */
		public void onPopupItemClick(District district);
	}
	
	public void setOnPopupItemClickListener(
			OnPopupItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	public void setOnPopupIntentClickListener(
			OnPopupIntentClickListener onPopupIntentClickListener) {
		this.onPopupIntentClickListener = onPopupIntentClickListener;
	}
	
	public interface OnPopupIntentClickListener{
		/**
		 * 点击跳转图标事件回调
 		 */
		public void onPopupIntentClick();
	}
}
