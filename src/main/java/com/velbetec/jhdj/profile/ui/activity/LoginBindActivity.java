/*
 * Binds a third-party identity to an existing account. The ThreeUserInfo passed in the launching
 * Intent is combined with a typed username and password in a single /user/login request. When
 * UserModel answers, the credentials and user data are saved and the screen closes with RESULT_OK.
 * Clicks reach onViewClick through the xUtils @Event annotation rather than setOnClickListener
 * calls.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.push.PushInfo;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.common.util.GetPhone_Message;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.model.domain.ThreeUserInfo;
import com.velbetec.jhdj.profile.model.domain.User;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginBindActivity extends CommonActivity {

    @ViewInject(R.id.title_back_ll)
    private LinearLayout title_back_ll;
    
    @ViewInject(R.id.title_title_tv)
    private TextView title_title_tv;
    @ViewInject(R.id.title_right_ll)
    private LinearLayout title_right_ll;
    
    @ViewInject(R.id.username_et)
    private EditText usernameEt;
    @ViewInject(R.id.password_et)
    private EditText passwordEt;
    @ViewInject(R.id.login_btn)
    private Button loginBtn;
    @ViewInject(R.id.img_mmqh)
    private ImageView mmqh;
    @ViewInject(R.id.find_password_tv)
    private TextView findPasswordTv;
    private UserModel userModel;
    private String loginApiCode="/user/login";
    private ThreeUserInfo threeUserInfo;
    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        
        // Must be present in the Intent: loginSystem reads the openid, type and token from it.
        threeUserInfo=(ThreeUserInfo) getIntent().getSerializableExtra("ThreeUserInfo");
        // init attaches textWatcher before initUser fills the fields, so the button state reflects
        // the prefilled text.
        init();
        initData();
    }

    @Override
    public void OnMessageResponse(String apiCode, String status) {
        // Every response for this api code is handled as success, whatever the status. Typed
        // credentials and user info are saved, and setResult carries no result Intent.
        if(apiCode==loginApiCode){
            userModel.userInfo.userName=usernameEt.getText().toString();
            userModel.userInfo.password=passwordEt.getText().toString();
            getAPP().getAppConfig().setConfig(userModel.userInfo);
            getAPP().getAppConfig().setConfig(userModel.userInfo.collectionNum);
            getAPP().getAppConfig().setConfig(userModel.userInfo.orderNum);
            setResult(RESULT_OK);
            finish();
        }
    }
    
    /**
     * 初始化UI
     * @return void
     */
    private void init() {
        title_title_tv.setText("登录绑定");
        findPasswordTv.getPaint().setFlags(findPasswordTv.getPaint().UNDERLINE_TEXT_FLAG);
        usernameEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
        // The right-hand title action is hidden; its id is also absent from the @Event list.
        title_right_ll.setVisibility(View.GONE);
    }
    /**
     * 初始化数据
     * @return void
     */
    private void initData() {
        if (userModel==null) {
            userModel=new UserModel(this);
        }
        userModel.addResponseListener(this);
        initUser();
    }

    /**
     * xUtils binds the click listener for these four view ids to this private method.
     */
    @Event(type=View.OnClickListener.class,value={R.id.title_back_ll,R.id.find_password_tv,R.id.login_btn,R.id.img_mmqh})
    private void onViewClick(View v){
        switch (v.getId()) {
            case R.id.title_back_ll:
                finish();
                break;
                
            case R.id.img_mmqh:
                // The focusable flag is true while the password is shown; each click swaps flag,
                // icon and input type.
                if (mmqh.isFocusable()) {
                    mmqh.setFocusable(false);
                    mmqh.setBackgroundResource(R.drawable.img_unvisible);
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEt.setSelection(passwordEt.getText().toString().length());
                }else {
                    mmqh.setFocusable(true);
                    mmqh.setBackgroundResource(R.drawable.img_visible);
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    passwordEt.setSelection(passwordEt.getText().toString().length());
                }
                break;
            case R.id.find_password_tv:
                startActivity(FindPasswordActivity.class);
                break;
            case R.id.login_btn:
                loginSystem();
                break;
            default:
                break;
        }
    }
    
    /**
     * 登陆后台
     * @return void
     */
    private void loginSystem() {
        String userName=usernameEt.getText().toString();
        String password=passwordEt.getText().toString();
        if (userName.equals("")||password.equals("")) {
            DialogUtil.showToast(this, "用户名和密码不能为空");
        }else {
            String channelId=getAPP().getAppConfig().getConfig(PushInfo.class).channelId;
            HashMap<String, String> param=new HashMap<String, String>();
            param.put("JHSESSION_ID",JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
            param.put("channel_id", channelId);
            // An empty login_type with both credentials and tp_uid asks /user/login to attach the
            // third-party id to this account. The false argument treats the request as a password
            // login.
            param.put("login_type", "");
            param.put("tp_uid", threeUserInfo.getOpenid());
            param.put("user_name", userName);        
            param.put("password", password);
            param.put("tp_type", threeUserInfo.getType());
            param.put("acc_token", threeUserInfo.getAccess_token());
            param.put("platform", "android");
            param.put("app_ver", GetPhone_Message.getVersionNumber(this)+"");
            userModel.userLogin(loginApiCode, param, false);
        }
    }
    /**
     * 自动填充上次登陆的用户名和密码
     * @return void
     */
    private void initUser() {
        // Prefills the last saved credentials; username.length() assumes userName is not null.
        User staff = getAPP().getAppConfig().getConfig(User.class);
        staff.id = "";
        String username=staff.userName;
        String password=staff.password;
        usernameEt.setText(username);
        usernameEt.setSelection(username.length());
        passwordEt.setText(password);
    }
    
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the login button clickable only while both fields hold text.
            if (!usernameEt.getText().toString().isEmpty()&&!passwordEt.getText().toString().isEmpty()) {
                loginBtn.setBackgroundResource(R.drawable.button_more_bg);
                loginBtn.setClickable(true);
            }else {
                loginBtn.setBackgroundResource(R.drawable.bg_login_inactive);
                loginBtn.setClickable(false);
            }
        }
    };
    
}
