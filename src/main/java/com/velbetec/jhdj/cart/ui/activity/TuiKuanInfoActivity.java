/*
 * Shows the details of one refund request to either the buyer or the seller. onCreateAfter reads
 * the refund id, the role flag, the total price and the goods list from the launching Intent, and
 * fills in the price and goods list at once. It then calls initData, which registers the activity
 * with an OrderModel and requests the buyer or seller view endpoint. When the model reports back
 * through OnMessageResponse, the refund fields held in orderModel.tuiKuan are written to the
 * views, and timestamps in seconds are shown as dates. A seller can open TuikuanAnswerActivity,
 * and when that screen returns RESULT_OK, initData runs again to reload the refund.
 */
package com.velbetec.jhdj.cart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.OrderModel;
import com.velbetec.jhdj.cart.model.domain.TuiKuaiGoods;
import com.velbetec.jhdj.cart.ui.adapter.TuiKuanInfoAdapter;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.ListViewForScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class TuiKuanInfoActivity extends CommonActivity{
    /**
     * Intent extra key for the refund id; TuikuanAnswerActivity reads its id with this same key.
     */
    public static final String Tuikuan_ID = "tuikuan_id";
    /**
     * Both API paths are passed to getTuikuanInfo and later compared with the apiCode handed to
     * OnMessageResponse, so they also choose which branch fills the views.
     */
    private String buyerTuikuanApiCode = "/buyertuikuan/view";
    private String sellerTuikuanApiCode = "/sellertuikuan/view";

    private String tuikuanId;
    private OrderModel orderModel;
    /**
     * Chooses the endpoint, hides the answer button for buyers and is passed on to the order
     * screen.
     */
    private boolean isBuyer;

    /**
     * The goods and the total come from the caller's Intent, not from the refund response, so a
     * reload does not refresh them.
     */
    private ArrayList<TuiKuaiGoods> orderGoods_ListData;
    private String allprices;

    @ViewInject(R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @ViewInject(R.id.title_menu_btn)
    private ImageButton titleMenuBtn;
    @ViewInject(R.id.title_title_tv)
    private TextView titleTItleTv;

    @ViewInject(R.id.tuikuan_order_shop_logo_iv)
    private ImageView shop_logo_iv;
    @ViewInject(R.id.tuikuan_order_sn_tv)
    private TextView tuikuanOrderNumTv;
    @ViewInject(R.id.tuikuan_order_shop_name_tv)
    private TextView tuikuanSellerNameTv;
    @ViewInject(R.id.tuikuan_order_status_tv)
    private TextView tuikuanStatusTv;
    @ViewInject(R.id.tuikuan_order_info_listview)
    private ListViewForScrollView order_info_listview;
    @ViewInject(R.id.tuikuan_order_allprice_tv)
    private TextView order_allprice_tv;
    @ViewInject(R.id.tuikuan_type_tv)
    private TextView tuikuanTypeTv;
    @ViewInject(R.id.tuikuan_add_time_tv)
    private TextView tuikuanAddTimeTv;
    @ViewInject(R.id.tuikuan_buyer_memo_tv)
    private TextView tuikuanBuyerMemoTv;
    @ViewInject(R.id.tuikuan_answer_time_tv)
    private TextView tuikuanAnswerTimeTv;
    @ViewInject(R.id.tuikuan_answer_type_tv)
    private TextView tuikuanAnswerTypeTv;
    @ViewInject(R.id.tuikuan_seller_memo_tv)
    private TextView tuikuanSellerMemoTv;
    @ViewInject(R.id.tuikuan_end_time_tv)
    private TextView tuikuanEndTimeTv;
    @ViewInject(R.id.tuikuan_admin_status_tv)
    private TextView admin_status_tv;
    @ViewInject(R.id.tuikuan_admin_memo_tv)
    private TextView tuikuanAdminMemoTv;

    @ViewInject(R.id.tuikuan_answer_ll)
    private LinearLayout tuikuanAnswerLl;
    @ViewInject(R.id.tuikuan_answer_btn)
    private Button tuikuanAnswerBtn;
    @ViewInject(R.id.tuikuan_ordercheck_btn)
    private Button tuikuanOrdercheckBtn;

    /**
     * Request code for the answer screen, checked again in onActivityResult.
     */
    private static final int ANSWER_RESULT = 0x1000;

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);

        titleTItleTv.setText("退款详情");
        titleMenuBtn.setVisibility(View.GONE);
        tuikuanId = getIntent().getStringExtra(Tuikuan_ID);
        // When the caller omits the extra, the screen behaves as the buyer's view.
        isBuyer = getIntent().getBooleanExtra("isBuyer",true);
        if(isBuyer){
            // Buyers can never answer; for sellers the button's visibility is set per status once
            // the refund loads.
            tuikuanAnswerBtn.setVisibility(View.GONE);
        }

        allprices = getIntent().getStringExtra("allprices");
        orderGoods_ListData = (ArrayList<TuiKuaiGoods>) getIntent().getSerializableExtra("tuikuangoods");
        order_allprice_tv.setText("￥" + allprices);
        order_info_listview.setAdapter(new TuiKuanInfoAdapter(this,orderGoods_ListData));
        initData();
    }

    private void initData(){
        // The model is created once and reused when initData runs again after a seller answer.
        if(orderModel == null){
            orderModel = new OrderModel(this);
        }
        // Registers this activity so that the model's replies arrive in OnMessageResponse.
        orderModel.addResponseListener(this);
        HashMap<String,String> param = new HashMap<>();
        // The session id is taken from the stored app config, and an empty string is sent when
        // none is stored.
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
        param.put("tuikuan_id", tuikuanId);
        if(isBuyer){
            orderModel.getTuikuanInfo(buyerTuikuanApiCode,param);
        }else {
            orderModel.getTuikuanInfo(sellerTuikuanApiCode,param);
        }

    }

    @Override
    public void OnMessageResponse(String apiCode, String status) {
        // Buyer branch; it reads orderModel.tuiKuan, so the model must have filled it before
        // calling back, and status, answerType and addTime must be non-null.
        if(apiCode == buyerTuikuanApiCode){
            ImageLoader.getInstance().displayImage(orderModel.tuiKuan.store_logo, shop_logo_iv,JhdjApp.getInstance().options);
            // Formats with the device's default time zone, giving text such as "2017.07.14
            // 10:40:00".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

            // Maps status codes "1" to "5" to labels; any other value leaves the status text as it
            // was.
            if(orderModel.tuiKuan.status.equals("1")){
                //等待审核（待卖家审核）
                tuikuanStatusTv.setText("待审核");
                // While the seller has not reviewed the request, the reply rows (answer time,
                // answer type, seller memo, end time, admin memo) are hidden because there is
                // nothing to show yet.
                tuikuanAnswerTimeTv.setVisibility(View.GONE);
                tuikuanAnswerTypeTv.setVisibility(View.GONE);
                tuikuanSellerMemoTv.setVisibility(View.GONE);
                tuikuanEndTimeTv.setVisibility(View.GONE);
                tuikuanAdminMemoTv.setVisibility(View.GONE);
            }else if(orderModel.tuiKuan.status.equals("2")){
                // Status "2" is also shown to the buyer as pending; only the end time and admin
                // memo rows are hidden, because the seller's reply can exist by then.
                tuikuanStatusTv.setText("待审核");
                tuikuanEndTimeTv.setVisibility(View.GONE);
                tuikuanAdminMemoTv.setVisibility(View.GONE);
            }else if(orderModel.tuiKuan.status.equals("3")){
                //退款中
                tuikuanStatusTv.setText("退款中");
            }else if(orderModel.tuiKuan.status.equals("4")){
                //拒绝退款
                tuikuanStatusTv.setText("拒绝退款");
            }else if(orderModel.tuiKuan.status.equals("5")){
                //退款完成
                tuikuanStatusTv.setText("已完成");
            }
            tuikuanOrderNumTv.setText("订单编号："+orderModel.tuiKuan.orderNumber);
            tuikuanSellerNameTv.setText(orderModel.tuiKuan.sellerName);
            tuikuanTypeTv.setText(orderModel.tuiKuan.tuikuanType);
            // add time is converted from seconds to milliseconds
            long add_time_old = Long.valueOf(orderModel.tuiKuan.addTime);
            // Example: addTime "1500000000" becomes 1500000000000 ms. addTime must be numeric
            // because it is not checked for null or empty the way answerTime and endTime are.
            long add_temp=add_time_old*1000;
            tuikuanAddTimeTv.setText(sdf.format(add_temp));
            tuikuanBuyerMemoTv.setText(orderModel.tuiKuan.buyerMemo);
            // The answer time is optional; when it is null or empty the view keeps its old text,
            // otherwise the seconds are multiplied by 1000 as for addTime.
            if(orderModel.tuiKuan.answerTime != null && !orderModel.tuiKuan.answerTime.equals("")){
                long answerTime = Long.valueOf(orderModel.tuiKuan.answerTime);
                answerTime = answerTime*1000;
                tuikuanAnswerTimeTv.setText(sdf.format(answerTime));
            }

            // answerType "1" and "2" get fixed labels, and every other non-null value is shown as
            // unknown.
            if(orderModel.tuiKuan.answerType.equals("1")){
                tuikuanAnswerTypeTv.setText("未退款");
            }else if(orderModel.tuiKuan.answerType.equals("2")){
                tuikuanAnswerTypeTv.setText("已退款");
            }else {
                tuikuanAnswerTypeTv.setText("未知");
            }
            tuikuanSellerMemoTv.setText(orderModel.tuiKuan.sellerMemo);
            // The end time follows the same null-or-empty rule as the answer time.
            if(orderModel.tuiKuan.endTime != null && !orderModel.tuiKuan.endTime.equals("")){
                long endTime = Long.valueOf(orderModel.tuiKuan.endTime);
                endTime = endTime*1000;
                tuikuanEndTimeTv.setText(sdf.format(endTime));
            }
            tuikuanAdminMemoTv.setText(orderModel.tuiKuan.adminMemo);
        }else if(apiCode == sellerTuikuanApiCode){
            ImageLoader.getInstance().displayImage(orderModel.tuiKuan.store_logo, shop_logo_iv,JhdjApp.getInstance().options);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

            if(orderModel.tuiKuan.status.equals("1")){
                //卖家审核
                tuikuanStatusTv.setText("卖家审核");
                // Status "1" means the request waits for this seller, so this is the one state in
                // which an answer can be sent.
                tuikuanAnswerBtn.setVisibility(View.VISIBLE);
            }else if(orderModel.tuiKuan.status.equals("2")){
                //商城审核
                tuikuanStatusTv.setText("商城审核");
                tuikuanAnswerBtn.setVisibility(View.GONE);
            }else if(orderModel.tuiKuan.status.equals("3")){
                //退款中
                tuikuanStatusTv.setText("退款中");
                tuikuanAnswerBtn.setVisibility(View.GONE);
            }else if(orderModel.tuiKuan.status.equals("4")){
                //拒绝退款
                tuikuanStatusTv.setText("拒绝退款");
                tuikuanAnswerBtn.setVisibility(View.GONE);
            }else if(orderModel.tuiKuan.status.equals("5")){
                //退款完成
                tuikuanStatusTv.setText("已完成");
                tuikuanAnswerBtn.setVisibility(View.GONE);
            }
            tuikuanOrderNumTv.setText("订单编号："+orderModel.tuiKuan.orderNumber);
            tuikuanSellerNameTv.setText(orderModel.tuiKuan.sellerName);
            tuikuanTypeTv.setText(orderModel.tuiKuan.tuikuanType);
            // add time is converted from seconds to milliseconds
            long add_time_old = Long.valueOf(orderModel.tuiKuan.addTime);
            long add_temp=add_time_old*1000;
            tuikuanAddTimeTv.setText(sdf.format(add_temp));
            tuikuanBuyerMemoTv.setText(orderModel.tuiKuan.buyerMemo);
            if(orderModel.tuiKuan.answerTime != null && !orderModel.tuiKuan.answerTime.equals("")){
                long answerTime = Long.valueOf(orderModel.tuiKuan.answerTime);
                answerTime = answerTime*1000;
                tuikuanAnswerTimeTv.setText(sdf.format(answerTime));
            }

            if(orderModel.tuiKuan.answerType.equals("1")){
                tuikuanAnswerTypeTv.setText("未退款");
            }else if(orderModel.tuiKuan.answerType.equals("2")){
                tuikuanAnswerTypeTv.setText("已退款");
            }else {
                tuikuanAnswerTypeTv.setText("未知");
            }
            tuikuanSellerMemoTv.setText(orderModel.tuiKuan.sellerMemo);
            if(orderModel.tuiKuan.endTime != null && !orderModel.tuiKuan.endTime.equals("")){
                long endTime = Long.valueOf(orderModel.tuiKuan.endTime);
                endTime = endTime*1000;
                tuikuanEndTimeTv.setText(sdf.format(endTime));
            }
            tuikuanAdminMemoTv.setText(orderModel.tuiKuan.adminMemo);
        }

    }




    /**
     * One click handler serves the back, answer and view-order buttons, told apart by view id.
     */
    @Event(value = {R.id.title_back_btn,R.id.tuikuan_answer_btn,R.id.tuikuan_ordercheck_btn},
            type = View.OnClickListener.class)
    private void onViewClick(View view){
        switch (view.getId()){
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.tuikuan_answer_btn:
                //申请退款——答复
                Intent intent = new Intent(this,TuikuanAnswerActivity.class);
                // This key matches Tuikuan_ID, which TuikuanAnswerActivity uses to read the id.
                intent.putExtra("tuikuan_id",tuikuanId);
                startActivityForResult(intent, ANSWER_RESULT);
                break;
            case R.id.tuikuan_ordercheck_btn:
                //查看订单
                Bundle bundle_order = new Bundle();
                // The order id is taken from orderModel.tuiKuan as filled by the last response, so
                // this button relies on the refund having loaded.
                LogUtil.e("-------------------------"+ orderModel.tuiKuan.orderId + "------------------------------------");
                bundle_order.putString("order_id",orderModel.tuiKuan.orderId);
                // Passing the role lets the order screen show the same buyer or seller view.
                bundle_order.putBoolean("isBuyer", isBuyer);
                startActivity(OrderInfoActivity_new.class, bundle_order);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: leaving the answer screen with back gives no RESULT_OK, so no
        // reload is requested.
        if(resultCode == RESULT_OK && requestCode == ANSWER_RESULT){
            initData();
        }
    }
}
