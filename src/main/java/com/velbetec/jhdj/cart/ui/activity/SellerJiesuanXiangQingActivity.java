/*
 * Shows one settlement's details: a summary header with discount, fee, fee rate and totals,
 * followed by a paged list of its orders, each of which opens the order info screen. onCreateAfter
 * reads the settlement id, init inflates the header and registers with a JiesuanModel,
 * initListview attaches the header and listeners, and initData requests page 1. This order
 * matters: the header must exist before it is attached, and the model before it is asked for data.
 * Replies reach OnMessageResponse, which fills the header and then installs or refreshes the list
 * adapter. Pull refresh resets the page counter and load-more advances it.
 */
package com.velbetec.jhdj.cart.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.JiesuanModel;
import com.velbetec.jhdj.cart.model.domain.Jiesuan;
import com.velbetec.jhdj.cart.model.domain.OrderXiangQing;
import com.velbetec.jhdj.cart.ui.adapter.JiesuanAdapters;
import com.velbetec.jhdj.cart.ui.adapter.JiesuanxiangqingAdapter;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.maxwin.view.XListView;

import java.text.MessageFormat;
import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 卖家结算详情页
 */
public class SellerJiesuanXiangQingActivity extends CommonActivity implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener{
    @ViewInject(R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @ViewInject(R.id.title_menu_btn)
    private ImageButton titleMenuBtn;
    @ViewInject(R.id.title_title_tv)
    private TextView titleTitleTv;
    @ViewInject(R.id.lv_sellerxiangqing)
    private MyListView lv_sellerxiangqing;
    
    /**
     * Request code for the detail call; OnMessageResponse compares it with ==, so the model must
     * pass back this same instance.
     */
    private String jiesuanXqingApiCode="/sellerjiesuan/vieworder";
    private JiesuanModel jiesuanModel;
    private LinearLayout mainHeaderView;
    private TextView tv_priceall,jiesuan_zhekou_tv,jiesuan_shouxufei_tv,jiesuan_shouxufeilv_tv,jiesuan_order_total_tv;
    
    private JiesuanxiangqingAdapter adapter;
   
    private JiesuanAdapters jiesuanAdapter;
    
    /**
     * Settlement id from the list screen, sent with every page request.
     */
    private String id;
    
    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        id = getIntent().getStringExtra("id");
        init();
        initListview();
        initData();
    }
    
    @Override
    protected void onResume() {
        // Nothing reloads here, so coming back to this screen keeps the pages already loaded.
        super.onResume();
       

    }

    @Override
    public void OnMessageResponse(String apiCode, String status) {
    	if(apiCode == jiesuanXqingApiCode){
    		Jiesuan jiesuan = jiesuanModel.jiesuan;
    		
    		jiesuan_zhekou_tv.setText(MessageFormat.format(getResources().getString(R.string.jiesuan_zhekou_str), jiesuan.jiesuanZhekou));
    		tv_priceall.setText(MessageFormat.format(getResources().getString(R.string.total_price_str_all), jiesuan.jiesuanJiesuanTotal));
    		jiesuan_shouxufei_tv.setText(MessageFormat.format(getResources().getString(R.string.jiesuan_shouxufei_str), jiesuan.jiesuanShouxufei));
    		jiesuan_shouxufeilv_tv.setText(MessageFormat.format(getResources().getString(R.string.jiesuan_shouxufeilv_str), jiesuan.jiesuanShouxufeilv));
    		jiesuan_order_total_tv.setText(MessageFormat.format(getResources().getString(R.string.jiesuan_order_total_str), jiesuan.jiesuanOrderTotal));
    		
    		// Page 1 gets a new adapter over order_lists. Later pages only notify the existing
    		// adapter, so the new orders must already be in the list object it was built with.
    		if(jiesuanModel.pagination.currentPage == 1){
    			adapter = new JiesuanxiangqingAdapter(this, jiesuanModel.order_lists);
    			lv_sellerxiangqing.setAdapter(adapter);
    		}else{
    			adapter.notifyDataSetChanged();
    		}
    		
    		// Load-more stays on until the current page reaches the page count; for example, it is
    		// turned off on page 3 of 3.
    		if(jiesuanModel.pagination.currentPage >= jiesuanModel.pagination.pageCount){
    			//到底了
    			lv_sellerxiangqing.setPullLoadEnable(false);
    		}else{
    			lv_sellerxiangqing.setPullLoadEnable(true);
    		}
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
    	titleTitleTv.setText("结算详情");
    	titleBackBtn.setOnClickListener(this);
    	
    	// The header is inflated without a parent and is attached to the list in initListview.
    	mainHeaderView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sellerjiesuanxiangqingheader, null);
    	tv_priceall = (TextView) mainHeaderView.findViewById(R.id.tv_priceall);
    	jiesuan_zhekou_tv = (TextView) mainHeaderView.findViewById(R.id.jiesuan_zhekou_tv);
    	jiesuan_shouxufei_tv = (TextView) mainHeaderView.findViewById(R.id.jiesuan_shouxufei_tv);
    	jiesuan_shouxufeilv_tv = (TextView) mainHeaderView.findViewById(R.id.jiesuan_shouxufeilv_tv);
    	jiesuan_order_total_tv = (TextView) mainHeaderView.findViewById(R.id.jiesuan_order_total_tv);
    	
    	
    	if(jiesuanModel == null){
    		jiesuanModel = new JiesuanModel(this);
    	}
    	jiesuanModel.addResponseListener(this);
    }
    
    /**
     * 获取数据
     */
    private void initData(){
    	HashMap<String, String> param = new HashMap<String, String>();
		// The session id is read from the app config under JSESSIONID, with an empty default, and
		// sent as JHSESSION_ID.
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		// Resetting page to 1 makes a pull refresh start over, and OnMessageResponse then replaces
		// the adapter.
		page=1;
		param.put("page", page + "");
		param.put("id", id);
    	jiesuanModel.getJiesuanXiangData(jiesuanXqingApiCode, param,true);
    }
    
    private void initListview(){
		lv_sellerxiangqing.addHeaderView(mainHeaderView);
		lv_sellerxiangqing.setPullLoadEnable(true);
		lv_sellerxiangqing.setPullRefreshEnable(true);
		lv_sellerxiangqing.setXListViewListener(this, 0);
		lv_sellerxiangqing.setOnItemClickListener(this);
		View emptyView = findViewById(R.id.no_data_ll);
		lv_sellerxiangqing.setEmptyView(emptyView);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The index is lowered by two, so the first order is expected at list position 2, with the
		// summary header among the rows before it.
		OrderXiangQing orderItem = jiesuanModel.order_lists.get(position-2);
		Bundle bundle =new Bundle();
		bundle.putString("order_id", orderItem.order_id);
		startActivity(SellerOrderInfoActivity.class, bundle);
	}

	@Override
	public void onRefresh(int id) {
		initData();
	}

	@Override
	public void onLoadMore(int ids) {
		// The page counter advances before the request. The parameters match initData except for
		// the page and the final flag.
		page++;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		param.put("page", page + "");
		param.put("id", id);
    	jiesuanModel.getJiesuanXiangData(jiesuanXqingApiCode, param,false);
	}
}
