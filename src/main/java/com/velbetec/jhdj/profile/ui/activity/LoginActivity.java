/*
 * Signs a user in either with a typed username and password or through a WeChat, QQ or Sina Weibo
 * account, and then logs into the EMClient chat service. Third-party sign-in runs authorize, then
 * fetch profile, then posts a message to the handler, which calls loginSystemForThree to send the
 * platform id and token to /user/login. UserModel reports each request back through
 * OnMessageResponse, keyed by api code. A "1308" status opens LoginForThreeActivity; any other
 * status saves the user and requests the chat token, whose reply triggers the chat login. The
 * type, openid and access_token fields carry state across these callbacks, so type must be set
 * before any listener reads it.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.push.PushInfo;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.common.util.GetPhone_Message;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.model.domain.EMUserInfo;
import com.velbetec.jhdj.profile.model.domain.ThreeUserInfo;
import com.velbetec.jhdj.profile.model.domain.User;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 登陆界面，微信和qq通过doOauthVerify授权，新浪微博直接通过getPlatformInfo，
 * 得到第三方用户的个人信息，传递给服务器，并接受分配其中的用户信息
 */
public class LoginActivity extends CommonActivity implements View.OnClickListener{

    @ViewInject(R.id.title_back_ll)
    private LinearLayout title_back_ll;
    @ViewInject(R.id.title_right_tv)
    private TextView title_right_tv;
    @ViewInject(R.id.title_title_tv)
    private TextView title_title_tv;
    @ViewInject(R.id.title_right_ll)
    private LinearLayout title_right_ll;
    
    @ViewInject(R.id.title_right_ib)
    private ImageButton title_right_ib;
    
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
    @ViewInject(R.id.login_wechar_ll)
    private LinearLayout loginWecharLl;
    @ViewInject(R.id.login_qq_ll)
    private LinearLayout loginQqLl;
    @ViewInject(R.id.login_sina_ll)
    private LinearLayout loginSinaLl;
    
    private UMShareAPI mShareAPI;
    private UserModel userModel;
    /**
     * Both api codes double as response keys: OnMessageResponse compares the incoming apiCode to
     * these fields with ==, so UserModel must be given these same String instances.
     */
    private String loginApiCode="/user/login";
    private String getEmInfoApiCode="/user/emtoken/";
    /**
     * Filled from the authorization or profile callback; "openid" for WeChat and QQ, "uid" for
     * Sina Weibo.
     */
    private String openid="";
    private ThreeUserInfo threeUserInfo;
    /**
     * Serves as both the handler message code that starts third-party login and the request code
     * for LoginForThreeActivity (0x0010 = 16).
     */
    public static int LOGIN_THREE=0x0010;
    private Handler handler;
    private String type;
    /**
     * Tells OnMessageResponse which data to persist after a successful /user/login: threeUserInfo
     * when true, the typed credentials when false.
     */
    private Boolean isThree=false;
    private String profile_image_url;
    private String screen_name;
    private String access_token;
    private SHARE_MEDIA platform;
    
    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        mShareAPI = UMShareAPI.get(this);
        // A no-argument Handler is bound to the looper of the thread running onCreateAfter.
        // umUserInfoAuthListener posts LOGIN_THREE here so the third-party login runs on that
        // thread.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==LOGIN_THREE){
                    loginSystemForThree();
                }
            };
        };
        // init must run first: it attaches textWatcher, so the setText calls in initUser fire it
        // and the login button starts in the right state for the restored credentials.
        init();
        initData();
    }

    @Override
    public void OnMessageResponse(String apiCode, String status) {
        if(apiCode==loginApiCode){
            // Status "1308" stores threeUserInfo under a per-platform key (for WeChat,
            // "wx--threeUserInfo") and waits for LoginForThreeActivity's reply in
            // onActivityResult.
            if(status!=null&&status.equals("1308")){
                Intent intent=new Intent(this,LoginForThreeActivity.class);
                intent.putExtra("ThreeUserInfo", threeUserInfo);
                getAPP().getAppConfig().setString(type+"--threeUserInfo",threeUserInfo.toString());
                startActivityForResult(intent, LOGIN_THREE);
            }else{
                // Any other status, including null, is handled as a successful login. The chat
                // token is requested first, and its reply comes back under getEmInfoApiCode.
                userModel.getEMUserInfo(getEmInfoApiCode);
                if (isThree) {
                    getAPP().getAppConfig().setConfig(threeUserInfo.toString());
                }else{
                    // Only password logins copy the typed credentials into userInfo, which is
                    // saved below; initUser reads them back to prefill the form next time.
                    userModel.userInfo.userName=usernameEt.getText().toString();
                    userModel.userInfo.password=passwordEt.getText().toString();
                }
                getAPP().getAppConfig().setConfig(userModel.userInfo);
                getAPP().getAppConfig().setConfig(userModel.userInfo.collectionNum);
                getAPP().getAppConfig().setConfig(userModel.userInfo.orderNum);
                finish();
            }
        }else if (apiCode==getEmInfoApiCode) {
            // The chat credentials are saved before the chat login is attempted with them.
            getAPP().getAppConfig().setConfig(userModel.emUserInfo);
            loginEMSystem(userModel.emUserInfo);
        }
    }
    /**
     * 初始化ui
     * @return void
     */
    private void init() {
        title_right_tv.setText("注册");
        title_back_ll.setOnClickListener(this);
        title_title_tv.setText("");
        title_right_ll.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        mmqh.setOnClickListener(this);
        findPasswordTv.setOnClickListener(this);
        findPasswordTv.getPaint().setFlags(findPasswordTv.getPaint().UNDERLINE_TEXT_FLAG);
        usernameEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
        loginWecharLl.setOnClickListener(this);
        loginQqLl.setOnClickListener(this);
        loginSinaLl.setOnClickListener(this);
    }
    /**
     * 初始化数据
     * @return void
     */
    private void initData() {
        // Reuses an existing model so the listener is registered on the same instance.
        if (userModel==null) {
            userModel=new UserModel(this);
        }
        userModel.addResponseListener(this);
        initUser();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_ll:
                finish();
                break;
            case R.id.title_right_ll:
                startActivity(RegisterActivity.class);
                break;
            case R.id.img_mmqh:
                // The icon's focusable flag stores the toggle state: true means the password is
                // currently shown. A click flips the flag, the icon and the input type together.
                if (mmqh.isFocusable()) {
                    mmqh.setFocusable(false);
                    mmqh.setBackgroundResource(R.drawable.img_unvisible);
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Changing the input type is followed by moving the cursor back to the end of
                    // the text.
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
            case R.id.login_wechar_ll:
                //微信授权登陆，授权成功后获取第三方用户信息再登陆后台
                type="wx";
                platform=SHARE_MEDIA.WEIXIN;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.login_qq_ll:
                // QQ takes the same authorize-then-fetch-profile path as WeChat.
                type="qq";
                platform=SHARE_MEDIA.TENCENT;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.login_sina_ll:
                // Sina Weibo skips doOauthVerify and goes straight to the profile request, so
                // umUserInfoAuthListener reads uid and access_token for it.
                type="wb";
                platform=SHARE_MEDIA.SINA;
                mShareAPI.getPlatformInfo(LoginActivity.this, platform, umUserInfoAuthListener);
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
        // Resetting the flag stops an earlier third-party attempt from making the response handler
        // save threeUserInfo for a password login.
        isThree=false;
        String userName=usernameEt.getText().toString();
        String password=passwordEt.getText().toString();
        // This check repeats the button state kept by textWatcher, because the click handler can
        // also be reached by other means.
        if (userName.equals("")||password.equals("")) {
            DialogUtil.showToast(this, "用户名和密码不能为空");
        }else {
            String channelId=getAPP().getAppConfig().getConfig(PushInfo.class).channelId;
            LogUtil.e("channelId:"+channelId);
            HashMap<String, String> param=new HashMap<String, String>();
            // The stored session id is sent as JHSESSION_ID, or "" when none has been saved.
            param.put("JHSESSION_ID",JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
            param.put("user_name", userName);        
            param.put("password", password);
            param.put("channel_id", channelId);
            param.put("app_ver", GetPhone_Message.getVersionNumber(this)+"");
            param.put("platform", "android");
            userModel.userLogin(loginApiCode, param,isThree);
        }
    }
    
    /**
     * 通过第三方登陆进入系统
     * @return void
     */
    private void loginSystemForThree() {
        // Set before the request so the response handler persists threeUserInfo rather than the
        // typed fields.
        isThree=true;
        String channelId=getAPP().getAppConfig().getConfig(PushInfo.class).channelId;
        HashMap<String, String> param=new HashMap<String, String>();
        param.put("JHSESSION_ID",JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
        param.put("channel_id", channelId);
        // "tp" marks a third-party login; tp_uid and acc_token come from the authorization
        // callbacks.
        param.put("login_type", "tp");
        param.put("tp_uid", openid);        
        param.put("tp_type", type);
        param.put("acc_token", access_token);
        param.put("platform", "android");
        param.put("app_ver", GetPhone_Message.getVersionNumber(this)+"");
        userModel.userLogin(loginApiCode, param,isThree);
    }
    /**
     * 自动填充上次登陆的用户名和密码
     * @return void
     */
    private void initUser() {
        // Prefills the form from the saved User. username.length() assumes the stored userName is
        // not null.
        User staff = getAPP().getAppConfig().getConfig(User.class);
        staff.id = "";
        String username=staff.userName;
        String password=staff.password;
        usernameEt.setText(username);
        usernameEt.setSelection(username.length());
        passwordEt.setText(password);
    }
    //第三方授权回调
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        	DialogUtil.showToast(LoginActivity.this, "授权取消");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // With null data, openid and access_token keep their previous values, but the profile
            // fetch still runs.
            if(data!=null){
            	//获取openid，access_token的值
            	openid=data.get("openid");
            	if (type.equals("wb")) {
            		openid=data.get("uid");
				}
            	access_token=data.get("access_token");
            }
            DialogUtil.showToast(LoginActivity.this, "授权成功");
            // Authorization success chains straight into the profile request; that request's
            // listener is what finally starts the backend login.
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, umUserInfoAuthListener);
        }
        
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        	DialogUtil.showToast(LoginActivity.this, "授权失败");
        }
    };
    //获取第三方用户的个人信息
    private UMAuthListener umUserInfoAuthListener = new UMAuthListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // WeChat returns "nickname" and "headimgurl", while the other platforms return
            // "screen_name" and "profile_image_url". Null data ends the flow quietly, and no login
            // is sent.
            if (data!=null) {
            	if(type.equals("wx")){
            		screen_name=data.get("nickname").toString();//获取到了第三方用户的昵称
            		profile_image_url = data.get("headimgurl").toString();//获取到了头像的url
                 }else{
                	 if (type.equals("wb")) {
                         openid=data.get("uid");
                     	 access_token=data.get("access_token");
                      }
                	 screen_name=data.get("screen_name").toString();//获取到了第三方用户的昵称
                     profile_image_url = data.get("profile_image_url").toString();//获取到了头像的url
                 }
            	// Built from the latest field values. It is sent to LoginForThreeActivity on
            	// status 1308, and its string form is saved on success.
            	threeUserInfo=new ThreeUserInfo(type, access_token, openid, screen_name, profile_image_url);
            	handler.sendEmptyMessage(LOGIN_THREE);
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            DialogUtil.showToast(LoginActivity.this, "获取第三方信息失败");
        }
    };
    
    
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
            // The login button is clickable only when both fields are non-empty; the background
            // switches to match.
            if (!usernameEt.getText().toString().isEmpty()&&!passwordEt.getText().toString().isEmpty()) {
                loginBtn.setBackgroundResource(R.drawable.button_more_bg);
                loginBtn.setClickable(true);
            }else {
                loginBtn.setBackgroundResource(R.drawable.bg_login_inactive);
                loginBtn.setClickable(false);
            }
        }
    };
    
    /**
     * 接收LoginForThreeActivity回传的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the sharing SDK receives the results of its own authorization screens.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
       if (resultCode==RESULT_OK && requestCode==LOGIN_THREE && data!=null) {
           // A missing result_type defaults to 0x1000, which closes this screen. 0x1001 repeats
           // the third-party login with the current fields, and any other value is ignored.
           int result_type=data.getIntExtra("result_type", 0x1000);
           if (result_type==0x1000) {
               finish();
           }else if (result_type==0x1001) {
               loginSystemForThree();
           }
       }
    }
    
    /**
     * 登录环信系统
     * @param emUserInfo
     */
    private void loginEMSystem(EMUserInfo emUserInfo) {
     // call login method
        EMClient.getInstance().login(emUserInfo.getEm_username(), emUserInfo.getEm_password(), new EMCallBack() {
            
            @Override
            public void onSuccess() {
                LogUtil.d("login: onSuccess");
                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // update current user's display name
                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
                		JhdjApp.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

            }

            @Override
            public void onProgress(int progress, String status) {
            	LogUtil.d("login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
            	LogUtil.d("login: onError: " + code);
                // The error callback posts its toast through runOnUiThread, so it is shown on the
                // UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
