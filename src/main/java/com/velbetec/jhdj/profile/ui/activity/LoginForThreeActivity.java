/*
 * Shows a third-party account's avatar and screen name, passed in the "ThreeUserInfo" extra, and
 * offers two ways on. The user can bind that account to an existing one through LoginBindActivity,
 * or fast-register it through UserModel. Both paths end by returning RESULT_OK to the caller with
 * a "result_type" extra: 0x1000 after a bind and 0x1001 after a registration. onCreateAfter must
 * create userModel and register this activity as its listener before the register button can send
 * a request.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.util.GetPhone_Message;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.model.domain.ThreeUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**联合登录*/
public class LoginForThreeActivity extends CommonActivity {
	/**顶部导航栏*/
	@ViewInject(R.id.title_back_ll)
	private LinearLayout title_back_ll;
	@ViewInject(R.id.title_title_tv)
	private TextView title_title_tv;
	@ViewInject(R.id.title_right_ll)
	private LinearLayout title_right_ll;
	
	@ViewInject(R.id.three_headimg_iv)
	private ImageView threeHeadimgIv;//头像
	@ViewInject(R.id.three_name_iv)
	private TextView threeNameIv;//用户名
	@ViewInject(R.id.three_fastregister_btn)
	private Button fastregisterBtn;//快速注册
	@ViewInject(R.id.three_nowbind_btn)
	private Button nowbindBtn;//立即绑定
	
	private UserModel userModel;
	private ThreeUserInfo threeUserInfo;
	/**
	 * Serves both as the request code passed to userRegister and as the key that OnMessageResponse
	 * checks, so the two must use this same field.
	 */
	private String fastRegisterApiCode="/user/fast_register/";//快速过注册接口
	
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		
		title_title_tv.setText("联合登录");
		
		title_right_ll.setVisibility(View.GONE);
		
		// The caller must supply a ThreeUserInfo under "ThreeUserInfo". Its getters are read here
		// and again when building the register form and the bind intent.
		threeUserInfo=(ThreeUserInfo)getIntent().getSerializableExtra("ThreeUserInfo");
		
		ImageLoader.getInstance().displayImage(threeUserInfo.getProfile_image_url(), threeHeadimgIv, JhdjApp.options_head_small);
		threeNameIv.setText(threeUserInfo.getScreen_name());
		
		if(userModel==null){
			userModel = new UserModel(this);
		}
		userModel.addResponseListener(this);
		
		
	}
	
	//回调
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		// This is a reference comparison, so it matches only when the callback passes back this
		// exact String object. The status argument is not checked, so any response for this code
		// closes the screen with result_type 0x1001.
		if(apiCode==fastRegisterApiCode){
			
			Intent intent=new Intent();
			intent.putExtra("result_type", 0x1001);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	@Event(type = View.OnClickListener.class, value = {R.id.title_back_ll,R.id.three_fastregister_btn,R.id.three_nowbind_btn})
	private void onViewClick(View v){
		switch (v.getId()) {
		case R.id.title_back_ll:
			finish();
			break;
		case R.id.three_nowbind_btn://立即绑定
			// Forwards the same third-party info to the bind screen. Request code 0x1000 is the
			// one onActivityResult matches to report a bind.
			Intent intentt=new Intent(LoginForThreeActivity.this,LoginBindActivity.class);
			intentt.putExtra("ThreeUserInfo", threeUserInfo);
			startActivityForResult(intentt, 0x1000);
			break;
		case R.id.three_fastregister_btn://立即注册
			// Builds the fast-register form from the agree flag, the third-party token, uid and
			// type, the platform, the app version as text and the session id. The session id comes
			// from the app config key "JSESSIONID" and is empty when that key is unset.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("agree", "1");
			map.put("tp_token", threeUserInfo.getAccess_token());
			map.put("tp_uid", threeUserInfo.getOpenid());
			map.put("tp_type", threeUserInfo.getType());
			map.put("platform", "android");
			map.put("app_ver", GetPhone_Message.getVersionNumber(LoginForThreeActivity.this)+"");
			map.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			// Stores a comma-joined summary of the request under "fastRegister". Each field name
			// is followed directly by its value, for example "agree1,tp_token<token>,...", and
			// tp_type is not included.
			getAPP().getAppConfig().setString("fastRegister", "agree1,tp_token"+threeUserInfo.getAccess_token()+",tp_uid"+threeUserInfo.getOpenid()+",platformandroid,app_ver"+GetPhone_Message.getVersionNumber(LoginForThreeActivity.this)+",JHSESSION_ID"+JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			userModel.userRegister(fastRegisterApiCode, map);
			break;

		default:
			break;
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as backing out of the bind screen, leave this screen
		// open. Both matched codes pass their own request code on as result_type.
		if(resultCode==RESULT_OK){
			if(requestCode==0x1000){
				Intent intent=new Intent();
				intent.putExtra("result_type", 0x1000);
				setResult(RESULT_OK, intent);
				finish();
			}else if(requestCode==0x1001){
				Intent intent=new Intent();
				intent.putExtra("result_type", 0x1001);
				setResult(RESULT_OK, intent);
				finish();
			}
			
			
		}
	}

}
