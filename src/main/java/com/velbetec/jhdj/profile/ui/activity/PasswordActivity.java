/*
 * Lets the user change their password. Pressing save sends the original, new and confirmation
 * passwords with the session id through the user model. Its success callback writes the new
 * password into the locally stored user, shows a toast and closes the screen. initData registers
 * this activity as listener during creation, before any save can be pressed, so the response
 * reaches OnMessageResponse.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.model.domain.User;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 修改密码
 */

public class PasswordActivity extends CommonActivity implements View.OnClickListener {

    @ViewInject(R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @ViewInject(R.id.title_menu_btn)
    private ImageButton titleMenuBtn;
    @ViewInject(R.id.title_title_tv)
    private TextView titleTItleTv;

    @ViewInject(R.id.password_orig_et)
    private EditText passwordOrigEt;
    @ViewInject(R.id.password_new_et)
    private EditText passwordNewEt;
    @ViewInject(R.id.password_confirm_et)
    private EditText passwordConfirmEt;
    @ViewInject(R.id.password_save_btn)
    private Button saveBtn;

    /**
     * Created and registered in initData; used only for the password request.
     */
    private UserModel userModel;

    private String passwordApiCode = "/user/password";

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        init();
        initData();
    }

    @Override
    public void OnMessageResponse(String apiCode, String status) {
        if(apiCode == passwordApiCode){
            User user = JhdjApp.getUserInfo();
            // The new password is read again from the field, so it is whatever the field holds
            // when the response arrives.
            user.password = passwordNewEt.getText().toString();
            // Saving the updated user back to the app config keeps later reads of the stored user
            // consistent with the server.
            getAPP().getAppConfig().setConfig(user);
            DialogUtil.showToast(this,"密码修改成功！");
            finish();
        }
    }

    private void init() {
        titleMenuBtn.setVisibility(View.GONE);
        titleTItleTv.setText(getResources().getString(R.string.password_title));

        titleBackBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
    }

    private void initData() {
        if(userModel==null){
            userModel = new UserModel(this);
        }
        userModel.addResponseListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three values are sent exactly as typed; no local comparison of new and confirmation
        // happens here.
        HashMap<String, String> param = new HashMap<>();
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.password_save_btn:
                param.clear();
                param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
                param.put("orig_password", passwordOrigEt.getText().toString());
                param.put("new_password", passwordNewEt.getText().toString());
                param.put("confirm_password", passwordConfirmEt.getText().toString());
                userModel.userPassword(passwordApiCode, param);
                break;
        }
    }
}
