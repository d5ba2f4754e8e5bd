/*
 * Shows the signed-in user's orders in a pull-to-refresh list filtered by one of five order types,
 * with a suggestion panel when the list is empty. Every load goes through initData, which posts
 * the user id, type, page and session id to the order model. The model's answer comes back in
 * OnMessageResponse, which replaces the list for page 1 or appends for later pages, then picks the
 * refresh mode from the pagination. Type buttons, pull gestures, onResume, cancel or delete
 * callbacks and a successful refund result all reset or advance the shared page counter before
 * calling initData.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.OrderModel;
import com.velbetec.jhdj.cart.model.domain.Order;
import com.velbetec.jhdj.cart.ui.activity.OrderInfoActivity_new;
import com.velbetec.jhdj.cart.ui.activity.TuikuanApplyActivity;
import com.velbetec.jhdj.cart.ui.adapter.OrderAdapter;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.model.MayBeULikeModel;
import com.velbetec.jhdj.common.ui.view.MayBeULikes_View;
import com.velbetec.jhdj.common.util.PullToRefreshUtil;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.model.domain.User;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单列表入口
 */
public class OrderActivity_New extends CommonActivity {

    @ViewInject(R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @ViewInject(R.id.title_menu_btn)
    private ImageButton titleMenuBtn;
    @ViewInject(R.id.title_title_tv)
    private TextView titleTItleTv;

    @ViewInject(R.id.order_type0_rbt)
    private RadioButton orderType0Rbt;
    @ViewInject(R.id.order_type1_rbt)
    private RadioButton orderType1Rbt;
    @ViewInject(R.id.order_type2_rbt)
    private RadioButton orderType2Rbt;
    @ViewInject(R.id.order_type3_rbt)
    private RadioButton orderType3Rbt;
    @ViewInject(R.id.order_type4_rbt)
    private RadioButton orderType4Rbt;

    @ViewInject(R.id.order_listview)
    private PullToRefreshListView orderListview;

    @ViewInject(R.id.order_maybeulikes_view)
    private MayBeULikes_View maybeulikes_view;
    @ViewInject(R.id.order_nodata_scrollview)
    private ScrollView nodata_scrollview;

    /**
     * Loads the suggested goods shown under the empty-list message; it is only asked when page 1
     * comes back empty.
     */
    private MayBeULikeModel mayBeULikeModel;

    public OrderModel orderModel;
    private OrderAdapter orderAdapter;
    /**
     * Backing list handed to the adapter once; it is cleared and refilled in place, so the adapter
     * sees changes after notifyDataSetChanged.
     */
    private ArrayList<Order> datas = new ArrayList<Order>();

    private String mayBeYouLikesApiCode = "/apphome";
    private String orderListApiCode = "/order/list";
    /**
     * Selected filter, 0 to 4, matching the five radio buttons; sent as order_type and exposed
     * through getOrderType.
     */
    public int orderType = 0;
    /**
     * Page is 1-based; it is set to 1 for a fresh load and raised by pull-up, with 10 orders
     * requested per page.
     */
    private int page = 1, pageSize = 10;
    private User user ;

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        titleMenuBtn.setVisibility(View.GONE);
        titleTItleTv.setText(getResources().getString(R.string.order_title));

        // A caller can open a given tab through the order_type extra; without it the first tab (0)
        // is shown.
        orderType = getIntent().getIntExtra("order_type", 0);
        if(orderModel == null) {
            orderModel = new OrderModel(this);
        }
        // Registering this activity on both models routes their results into OnMessageResponse.
        orderModel.addResponseListener(this);
        if(mayBeULikeModel == null) {
            mayBeULikeModel = new MayBeULikeModel(this);
        }
        mayBeULikeModel.addResponseListener(this);

        user = JhdjApp.getUserInfo();

        // Pull-down and pull-up both go through myOnRefreshListener, which adjusts page before
        // loading.
        PullToRefreshUtil.initpullRefreshListViewIndicator(orderListview);
        orderListview.setOnRefreshListener(myOnRefreshListener);
    }

    /**
     * Requests one page for the current type; user must already be set in onCreateAfter, and the
     * session id falls back to an empty string when none is stored.
     */
    private void initData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id",user.id);
        param.put("order_type",orderType+"");
        param.put("page",page+"");
        param.put("pageSize",pageSize+"");
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        orderModel.getOrderListData(orderListApiCode,param);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The radio button is synced first because orderType may have come from the intent;
        // resuming then always reloads page 1, so changes made on detail or refund screens show
        // up.
        setOrderRbt();
        page = 1;
        initData();
    }

    @Override
    public void OnMessageResponse(String apiCode, String status) {
        // apiCode is compared by reference, so a branch matches only when the model hands back the
        // same String object held in this class.
        if(apiCode == orderListApiCode){
            // Page 1 replaces the list; the empty check switches between the list and the no-data
            // scroll view and asks for suggestions.
            if (page == 1){
                if (orderModel.orderList == null || orderModel.orderList.size() == 0){
                    orderListview.setVisibility(View.GONE);
                    nodata_scrollview.setVisibility(View.VISIBLE);
                    mayBeULikeModel.getMayBeUlIkes(mayBeYouLikesApiCode);
                }else {
                    orderListview.setVisibility(View.VISIBLE);
                    nodata_scrollview.setVisibility(View.GONE);
                }
                if (datas.size() > 0){
                    datas.clear();
                }
                if (orderModel.orderList != null){
                    datas.addAll(orderModel.orderList);
                }

                // The adapter is built on the first response with the orderType current at that
                // moment and is reused afterwards.
                if (orderAdapter == null){
                    orderAdapter = new OrderAdapter(this,datas,orderType,this);
                    orderListview.setAdapter(orderAdapter);
                }else {
                    orderAdapter.notifyDataSetChanged();
                }
                orderListview.onRefreshComplete();
                // On the last page pull-up is disabled: currentPage 3 of pageCount 3 leaves only
                // pull-down, while currentPage 2 of 3 allows both directions.
                if (orderModel.orderPagination.currentPage >= orderModel.orderPagination.pageCount){
                    orderListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else {
                    orderListview.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }else{
                // Later pages are appended to what is already shown.
                if (orderModel.orderList != null){
                    datas.addAll(orderModel.orderList);
                    orderAdapter.notifyDataSetChanged();
                }
                orderListview.onRefreshComplete();
                if (orderModel.orderPagination.currentPage >= orderModel.orderPagination.pageCount){
                    orderListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else {
                    orderListview.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }else if(apiCode == mayBeYouLikesApiCode){
            if (mayBeULikeModel.likeGoods != null && mayBeULikeModel.likeGoods.size() > 0){
                maybeulikes_view.setViewDate(mayBeULikeModel.likeGoods);
                maybeulikes_view.setVisibility(View.VISIBLE);
                nodata_scrollview.smoothScrollTo(0,0);
            }else{
                maybeulikes_view.setVisibility(View.GONE);
            }
        }else if(apiCode == orderAdapter.orderCancleApiCode){//取消成功后
            page=1;
            initData();
        }else if(apiCode == orderAdapter.orderDelApiCode){//删除成功后
            page=1;
            initData();
        }else if(apiCode == orderAdapter.orderBuyAgainApiCode){//再次购买
            // Reordering asks the main screen, through its static handler, to open the cart; any
            // exception from that call is ignored so the main screen is still started and this one
            // closed.
            try {
                MainActivity_c.handler.sendEmptyMessage(MainActivity_c.GWC_OPEN);
            }catch (Exception e){

            }
            startActivity(MainActivity_c.class);
            finish();
        }
    }

    /**
     * 点击
     */
    @Event(value = {R.id.title_back_btn,R.id.order_type1_rbt,R.id.order_type2_rbt,R.id.order_type3_rbt,
            R.id.order_type4_rbt,R.id.order_type0_rbt},
            type = View.OnClickListener.class)
    private void onViewClick(View v){
        // Each type button reloads only when a different type is picked, starting again at page 1;
        // tapping the current type does nothing.
        switch (v.getId()){
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.order_type0_rbt:
                if (orderType != 0) {
                    orderType = 0;
                    page=1;
                    initData();
                }
                break;
            case R.id.order_type1_rbt:
                if (orderType != 1){
                    orderType = 1;
                    page=1;
                    initData();
                }
                break;
            case R.id.order_type2_rbt:
                if (orderType != 2){
                    orderType = 2;
                    page=1;
                    initData();
                }
                break;
            case R.id.order_type3_rbt:
                if (orderType != 3){
                    orderType = 3;
                    page=1;
                    initData();
                }
                break;
            case R.id.order_type4_rbt:
                if (orderType != 4){
                    orderType = 4;
                    page=1;
                    initData();
                }
                break;
        }
    }
    /**
     * 订单列表项点击
     */
    @Event(value = {R.id.order_listview} , type = AdapterView.OnItemClickListener.class)
    private void OnItemClick(AdapterView<?> parent, View view,int position, long id){
        LogUtil.e(orderListview.getRefreshableView().getId()+"");
        // Position 0 is taken by the list header, so order rows are positions 1 to datas.size()
        // and map to datas[position-1]; for example, position 1 opens the first order.
        if (parent.getId() == orderListview.getRefreshableView().getId()){
            if(position>0 && position<=datas.size()){
                Order order = datas.get(position-1);
                Bundle bundle = new Bundle();
                // The detail screen gets the order id taken from the order's first goods entry and
                // is opened in buyer mode.
                bundle.putString("order_id",order.orderGoodss.get(0).orderId);
                bundle.putBoolean("isBuyer",true);
                startActivity(OrderInfoActivity_new.class,bundle);
            }
        }
    }

    /**
     * 选中当前订单类型对应的按钮
     */
    private void setOrderRbt() {
        // A type outside 0 to 4 leaves every button unchanged.
        switch (orderType) {
            case 0:
                orderType0Rbt.setChecked(true);
                break;
            case 1:
                orderType1Rbt.setChecked(true);
                break;
            case 2:
                orderType2Rbt.setChecked(true);
                break;
            case 3:
                orderType3Rbt.setChecked(true);
                break;
            case 4:
                orderType4Rbt.setChecked(true);
                break;
        }
    }

    /**
     * 下拉刷新、上拉加载
     */
    PullToRefreshBase.OnRefreshListener2 myOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            page = 1;
            initData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up requests the next page, which the response appends to the list.
            page += 1;
            initData();
        }
    };

    public int getOrderType() {
        return orderType;
    }

    /**
     * Request code that ties onActivityResult back to the refund screen.
     */
    private int TuikuanApplyRequestCode = 0X1100;

    // 申请退款
    public void applyTuiKuanTask(String orderId) {
        // Opens the refund form for one order; only a RESULT_OK return with this request code
        // reloads page 1.
        Intent tk_intent = new Intent(this,TuikuanApplyActivity.class);
        tk_intent.putExtra("orderId", orderId);
        startActivityForResult(tk_intent, TuikuanApplyRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK && requestCode == TuikuanApplyRequestCode){
            page = 1;
            initData();
        }
    }
}
