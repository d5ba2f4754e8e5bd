/*
 * Lets a buyer apply for a refund on an order, giving either the fixed reason "未收到货" or a reason
 * typed by hand. Clicking a radio button switches the other one and shows or hides the text box.
 * The OK button builds the params and sends them through OrderModel.cancelOrder to the refund
 * endpoint, with the order id in a path suffix. When the reply arrives in OnMessageResponse, the
 * screen shows a toast, returns RESULT_OK and finishes.
 */
package com.velbetec.jhdj.cart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.OrderModel;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.util.DialogUtil;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class TuikuanApplyActivity extends CommonActivity {
    private String orderId;
    private OrderModel orderModel;
    /**
     * Compared with the apiCode in OnMessageResponse to recognise the refund reply.
     */
    public String orderTuiKuanApiCode = "/order/tuikuan";

    @ViewInject(R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @ViewInject(R.id.title_menu_btn)
    private ImageButton titleMenuBtn;
    @ViewInject(R.id.title_title_tv)
    private TextView titleTitleTv;
    @ViewInject(R.id.tuikuanapply_norecgoods_rb)
    private RadioButton norecgoods_rb;
    @ViewInject(R.id.tuikuanapply_otherreason_rb)
    private RadioButton otherreason_rb;
    @ViewInject(R.id.tuikuanapply_otherreason_ll)
    private LinearLayout otherreason_ll;
    @ViewInject(R.id.tuikuanapply_memo_edt)
    private EditText memo_edt;
    @ViewInject(R.id.tuikuanapply_ok_btn)
    private Button tuikuanOkBtn;

    private String comment = "";
    /**
     * Set on submit to "1" for the fixed reason or "2" for a typed reason.
     */
    private String tk_type = "1";


    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        init();
        initData();
    }

    @Override
    public void OnMessageResponse(String apiCode, String status) {
        if(apiCode == orderTuiKuanApiCode){
            DialogUtil.showToast(this,"申请退款成功");
            Intent intent = new Intent();
            // The result carries an empty Intent, so the caller can only read RESULT_OK from it.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Event(value = {R.id.title_back_btn,R.id.tuikuanapply_norecgoods_rb,R.id.tuikuanapply_otherreason_rb,R.id.tuikuanapply_ok_btn},
            type = View.OnClickListener.class)
    private void onViewClick(View view){
        switch (view.getId()){
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.tuikuanapply_norecgoods_rb:
                // Besides keeping the two options exclusive, each click shows the reason box only
                // when the typed-reason option is checked.
                if(norecgoods_rb.isChecked()){
                    otherreason_rb.setChecked(false);
                    otherreason_ll.setVisibility(View.GONE);
                }else {
                    otherreason_rb.setChecked(true);
                    otherreason_ll.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tuikuanapply_otherreason_rb:
                if(otherreason_rb.isChecked()){
                    norecgoods_rb.setChecked(false);
                    otherreason_ll.setVisibility(View.VISIBLE);
                }else {
                    norecgoods_rb.setChecked(true);
                    otherreason_ll.setVisibility(View.GONE);
                }
                break;
            case R.id.tuikuanapply_ok_btn:
                comment = memo_edt.getText().toString();
                HashMap<String,String> param = new HashMap<>();
                param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
                // With the fixed option the typed text is ignored; otherwise the text becomes the
                // reason.
                if(norecgoods_rb.isChecked()) {
                    tk_type = "1";
                    param.put("cancel_reason","未收到货");
                }else {
                    tk_type = "2";
                    // An empty reason stops the submit with a toast and sends no request; text
                    // made only of spaces still passes this check.
                    if(comment.equals("")){
                        DialogUtil.showToast(TuikuanApplyActivity.this,"请输入退款原因");
                        return;
                    }
                    param.put("cancel_reason",comment);
                }
                // The order id goes into the path suffix; for example, order "7" gives
                // "/order_id=7".
                orderModel.cancelOrder(orderTuiKuanApiCode, param, "/order_id="+ orderId);
                break;
        }
    }

    private void init(){
        titleMenuBtn.setVisibility(View.GONE);
        titleTitleTv.setText("申请退款");

        // The reason box starts hidden and appears only when the typed-reason option is chosen.
        otherreason_ll.setVisibility(View.GONE);
        // The key "orderId" differs from the key the details screen uses for refund ids.
        orderId = getIntent().getStringExtra("orderId");
    }

    private void initData(){
        if(orderModel == null){
            orderModel = new OrderModel(this);
        }
        orderModel.addResponseListener(this);
    }

}
