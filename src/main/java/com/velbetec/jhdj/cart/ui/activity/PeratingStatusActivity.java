/*
 * Shows a shop's operating state and up to three business time ranges, and saves them through
 * CartModel. Loading and saving both use the "/seller/bussiness/" code, so the isPost flag tells
 * the responses apart. While it is false, the response fills the radio pair and the time list from
 * store_info. After Save sets it true, the response text is shown in a toast and the screen
 * closes. The adapter is built only when the load succeeds, so adding or saving time ranges
 * depends on that first response.
 */
package com.velbetec.jhdj.cart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.CartModel;
import com.velbetec.jhdj.cart.model.domain.PeratingTime;
import com.velbetec.jhdj.cart.ui.adapter.PeratTimeAdapter;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.ListViewForScrollView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.shop.model.domain.Shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PeratingStatusActivity extends CommonActivity{
	@ViewInject(R.id.peratingstatus_operating_rb)
	private RadioButton operating_rb;
	@ViewInject(R.id.peratingstatus_noperating_rb)
	private RadioButton noperating_rb;
	@ViewInject(R.id.peratingstatus_time_listview)
	private ListViewForScrollView time_listview;
	@ViewInject(R.id.peratingstatus_addtime_ll)
	private LinearLayout addtime_ll;
	@ViewInject(R.id.peratingstatus_save_btn)
	private Button save_btn;
	
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	
	private CartModel cartModel;
	private PeratTimeAdapter peratTimeAdapter;
	private List<PeratingTime> timeList;
	private String statusApiCode = "/seller/bussiness/";
	/**
	 * False while the initial load is pending; set true just before the save request so its
	 * response is treated as a save result.
	 */
	private Boolean isPost = false;

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        
        titleTitleTv.setText("营业状态");
        titleMenuBtn.setVisibility(View.GONE);
        
        initData();
    }
    
    @Override
    public void OnMessageResponse(String apiCode, String status) {
    	if(apiCode == statusApiCode){
    		if(isPost == false){
    			if(cartModel.rtnPeratingStatus != null){
        			Shop store_info = cartModel.rtnPeratingStatus.getStore_info();
        			// A null closing, or any value other than "0", shows the shop as not
        			// operating.
        			if(store_info.closing != null){
        				if(store_info.closing.equals("0")){
        					operating_rb.setChecked(true);
        					noperating_rb.setChecked(false);
        				}else{
        					operating_rb.setChecked(false);
        					noperating_rb.setChecked(true);
        				}
        				
        			}else{
        				operating_rb.setChecked(false);
    					noperating_rb.setChecked(true);
        			}
        			// A null list is replaced with an empty one, so the adapter always has a list
        			// that addItem can grow.
        			timeList = store_info.bussiness_times;
        			if(timeList == null){
        				timeList = new ArrayList<PeratingTime>();
        			}
        			peratTimeAdapter = new PeratTimeAdapter(this, timeList);
        			time_listview.setAdapter(peratTimeAdapter);
        		}
    		}else{
    			// The status is concatenated with "", so a null status shows as "null".
    			DialogUtil.showToast(this, status + "");
    			finish();
    		}
    	}
    }

	@Event(value={
			R.id.title_back_btn, 
			R.id.peratingstatus_operating_rb,
			R.id.peratingstatus_noperating_rb, 
			R.id.peratingstatus_addtime_ll,
			R.id.peratingstatus_save_btn
		}, type=View.OnClickListener.class)
    private void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.title_back_btn:
    		finish();
            break;
        // Keeps the two radio buttons opposite: if the tapped one ends checked, the other is
        // cleared; otherwise the other is checked.
        case R.id.peratingstatus_operating_rb:
        	if(operating_rb.isChecked()){
        		noperating_rb.setChecked(false);
        	}else{
        		noperating_rb.setChecked(true);
        	}
            break;
        case R.id.peratingstatus_noperating_rb:
        	if(noperating_rb.isChecked()){
        		operating_rb.setChecked(false);
        	}else{
        		operating_rb.setChecked(true);
        	}
            break;
        case R.id.peratingstatus_addtime_ll:
        	// Before the load response creates the adapter, tapping add does nothing.
        	if(peratTimeAdapter != null){
        		 if(peratTimeAdapter.getDatas().size() >= 3){
         			DialogUtil.showToast(this, "最多可添加三个时间段");
         		}else{
         			peratTimeAdapter.addItem();
         		}
        	}
            break;
        case R.id.peratingstatus_save_btn:
        	// The save sends "n" when operating and "y" otherwise, which is a different form from
        	// the "0" read on load.
        	String closing;
        	if(operating_rb.isChecked()){
        		closing = "n";
        	}else{
        		closing = "y";
        	}
        	// Joins each range as start-end, separated by commas. Entries (A,B) and (C,D) give
        	// "A-B,C-D", and an empty or missing list gives an empty string.
        	StringBuffer time_sb = new StringBuffer();
        	if(peratTimeAdapter != null && peratTimeAdapter.getDatas() != null && peratTimeAdapter.getDatas().size() != 0){
        		for(int i = 0; i < peratTimeAdapter.getDatas().size(); i++){
            		time_sb.append(peratTimeAdapter.getDatas().get(i).getStart_time() + "-" + peratTimeAdapter.getDatas().get(i).getEnd_time());
            		if(i != peratTimeAdapter.getDatas().size() - 1){
            			time_sb.append(",");
            		}
            	}
        	}

        	isPost = true;
        	
        	HashMap<String, String> param = new HashMap<String, String>();
        	param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        	param.put("closing", closing);
        	param.put("btimes", time_sb.toString());
        	cartModel.putPeratingStatus(statusApiCode, param);
            break;
        default:
            break;
        }
    }
    
    private void initData(){
    	if(cartModel == null){
			cartModel = new CartModel(this);
		}
		// Registering before the request ensures the load response reaches OnMessageResponse.
		cartModel.addResponseListener(this);
		
		// Reset here so the response to this request fills the form instead of closing the screen.
		isPost = false;
		
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
				.getString("JSESSIONID", ""));
		cartModel.getPeratingStatus(statusApiCode, param);
    }
}
