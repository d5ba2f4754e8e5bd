/*
 * Lets a seller answer a refund request by picking one of two radio options and writing a memo,
 * then sends both to the seller edit endpoint. onCreateAfter first reads the refund id from the
 * Intent and then registers with an OrderModel, so the model's reply reaches OnMessageResponse. On
 * that reply the screen shows a toast, sets RESULT_OK and finishes, which makes
 * TuiKuanInfoActivity reload the refund.
 */
package com.velbetec.jhdj.cart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class TuikuanAnswerActivity extends CommonActivity {
    private String tuikuanId;
    private OrderModel orderModel;
    /**
     * Passed to the model on submit and compared with the apiCode in OnMessageResponse.
     */
    private String tuikuanApiCode="/sellertuikuan/edit";
    @ViewInject(R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @ViewInject(R.id.title_menu_btn)
    private ImageButton titleMenuBtn;
    @ViewInject(R.id.title_title_tv)
    private TextView titleTitleTv;

    @ViewInject(R.id.tuikuan_weituihuo_rb)
    private RadioButton tuikuanWeituihuoRb;
    @ViewInject(R.id.tuikuan_yituihuo_rb)
    private RadioButton tuikuanYituihuoRb;
    @ViewInject(R.id.tuikuan_seller_memo_et)
    private EditText tuikuanSellerMemoEt;
    @ViewInject(R.id.tuikuan_ok_btn)
    private Button tuikuanOkBtn;

    private String comment = "";
    /**
     * Default value only; every submit overwrites it from the radio buttons.
     */
    private String answerTypeId = "1";

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        init();
        initData();
    }

    @Override
    public void OnMessageResponse(String apiCode, String status) {
        if(apiCode == tuikuanApiCode){
            DialogUtil.showToast(this,"退款应答成功");
            // RESULT_OK is what TuiKuanInfoActivity checks before it reloads the refund.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Event(value = {R.id.title_back_btn,R.id.tuikuan_weituihuo_rb,R.id.tuikuan_yituihuo_rb,R.id.tuikuan_ok_btn},
            type = View.OnClickListener.class)
    private void onViewClick(View view){
        switch (view.getId()){
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.tuikuan_weituihuo_rb:
                // The two radio buttons are kept exclusive by hand: checking one unchecks the
                // other, and unchecking one checks the other.
                if(tuikuanWeituihuoRb.isChecked()){
                    tuikuanYituihuoRb.setChecked(false);
                }else {
                    tuikuanYituihuoRb.setChecked(true);
                }
                break;
            case R.id.tuikuan_yituihuo_rb:
                if(tuikuanYituihuoRb.isChecked()){
                    tuikuanWeituihuoRb.setChecked(false);
                }else {
                    tuikuanWeituihuoRb.setChecked(true);
                }
                break;
            case R.id.tuikuan_ok_btn:
                // The first option sends "1"; any other state, including neither option checked,
                // sends "2".
                if(tuikuanWeituihuoRb.isChecked()){
                    //未退货
                    answerTypeId = "1";
                }else {
                    //已退货
                    answerTypeId = "2";
                }
                // The memo is sent as typed, and may be empty.
                comment = tuikuanSellerMemoEt.getText().toString();
                HashMap<String,String> param = new HashMap<>();
                param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
                param.put("answer_type", answerTypeId);
                param.put("seller_memo", comment);
                // The refund id goes into a path suffix rather than the params; for example, id
                // "12" gives "/tuikuan_id=12".
                orderModel.tuikuan(tuikuanApiCode, param, "/tuikuan_id=" + tuikuanId);
                break;
        }
    }

    private void init(){
        titleMenuBtn.setVisibility(View.GONE);
        titleTitleTv.setText(getResources().getString(R.string.tuikuan_answer_title));
        // Read with the details screen's key, so both screens agree on the extra's name.
        tuikuanId = getIntent().getStringExtra(TuiKuanInfoActivity.Tuikuan_ID);
    }

    private void initData(){
        if(orderModel == null){
            orderModel = new OrderModel(this);
        }
        orderModel.addResponseListener(this);
    }


}
