/*
 * Shows the seller's settlement records with the pending settlement amount and the next settlement
 * date, and opens the detail screen for a tapped record. onCreateAfter sets up the title bar and
 * item clicks once. Each onResume requests the list again through a shared JiesuanModel and
 * reconfigures the list view. The model answers through OnMessageResponse, which copies its list,
 * fills the two summary views and installs a new adapter. Pull refresh and load-more are turned
 * off, so both listener callbacks do nothing.
 */
package com.velbetec.jhdj.cart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.JiesuanModel;
import com.velbetec.jhdj.cart.model.domain.Jiesuan;
import com.velbetec.jhdj.cart.ui.adapter.JiesuanAdapters;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuRefreshListView;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 卖家结算列表页
 */
public class SellerJiesuanListActivity extends CommonActivity implements SwipeMenuRefreshListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener{
    @ViewInject(R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @ViewInject(R.id.title_menu_btn)
    private ImageButton titleMenuBtn;
    @ViewInject(R.id.title_title_tv)
    private TextView titleTitleTv;
    @ViewInject(R.id.jiesuan_date_tv)
    private TextView jiesuanDateTv;
    @ViewInject(R.id.wait_jiesuan_tv)
    private TextView waitJiesuanTv;
    @ViewInject(R.id.jiesuan_lv)
    private SwipeMenuRefreshListView jiesuanLv;
    
    private ArrayList<Jiesuan> jiesuanList;
    /**
     * Request code passed to the model and checked in OnMessageResponse to recognise the list
     * reply.
     */
    private String jiesuanListApiCode="/sellerjiesuan/list/";
    private JiesuanModel jiesuanModel;
    private JiesuanAdapters jiesuanAdapter;
    
    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        init();
    }
    
    @Override
    protected void onResume() {
        // Loading here refreshes the list each time the screen comes back, for example after
        // viewing a record's details.
        super.onResume();
        initData();
        initListview();
    }

    @Override
    public void OnMessageResponse(String apiCode, String status) {
    	// The comparison uses ==, so it matches only when the model passes back this same String
    	// instance.
    	if(apiCode == jiesuanListApiCode){
    		jiesuanList = jiesuanModel.jiesuanList;
    		// The pending amount is substituted into the wait_jiesuan_str pattern by
    		// MessageFormat.
    		waitJiesuanTv.setText(MessageFormat.format(getResources().getString(R.string.wait_jiesuan_str), jiesuanModel.unjiesuanAmount));
    		// A null or empty next settlement date hides its view, and no later response here
    		// makes it visible again.
    		if(jiesuanModel.nextjiesuan != null && !jiesuanModel.nextjiesuan.equals("")){
    			jiesuanDateTv.setText(jiesuanModel.nextjiesuan);
    		}else{
    			jiesuanDateTv.setVisibility(View.GONE);
    		}
    		jiesuanAdapter = new JiesuanAdapters(this, jiesuanList);
    		jiesuanLv.setAdapter(jiesuanAdapter);
    	}
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                this.finish();
                break;
    
            default:
                break;
        }
    }
    /**
     * 数据初始化
     */
    private void init(){
    	titleMenuBtn.setVisibility(View.GONE);
    	titleTitleTv.setText(getResources().getString(R.string.jiesuan_title));
    	titleBackBtn.setOnClickListener(this);
    	jiesuanLv.setOnItemClickListener(this); 
    }
    
    /**
     * 获取数据
     */
    private void initData(){
    	// The model is created once and reused on every resume.
    	if(jiesuanModel == null){
    		jiesuanModel = new JiesuanModel(this);
    	}
    	jiesuanModel.addResponseListener(this);
    	jiesuanModel.getJiesuanListData(jiesuanListApiCode,true);
    }
    
    private void initListview(){
    	jiesuanLv.setPullLoadEnable(false);
		jiesuanLv.setPullRefreshEnable(false);
		jiesuanLv.setXListViewListener(this);
		// The no_data_ll view is shown while the adapter has no rows.
		View emptyView = findViewById(R.id.no_data_ll);
		jiesuanLv.setEmptyView(emptyView);
    }

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, SellerJiesuanXiangQingActivity.class);
		// Position is lowered by one before indexing, so the first record is expected at list
		// position 1.
		intent.putExtra("id", jiesuanList.get(position-1).id);
		startActivity(intent);
	}
}
