/*
 * Shows one notification in detail. init sets up the title bar and reads the "notify_id" extra.
 * initData sends that id as "msg_id", together with the session id, through NotifyModel. When the
 * "/message/view" response arrives, OnMessageResponse fills the avatar, sender, date and content
 * from notifyModel.notify. init must run before initData, since initData reads notifyId and uses
 * the listener setup.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.profile.model.NotifyModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 文件描述：通知详情
 */
public class NotifyInfoActivity extends CommonActivity implements View.OnClickListener{
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;//返回按钮
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv;//标题
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;//更多功能
	
	@ViewInject(R.id.notifyinfo_logo_iv)
	private ImageView notifyInfoLogoIv;//头像
	@ViewInject(R.id.notifyinfo_user_tv)
	private TextView notifyInfoUserTv;//用户名
	@ViewInject(R.id.notifyinfo_date_tv)
	private TextView notifyInfoDateTv;//日期
	@ViewInject(R.id.notifyinfo_content_tv)
	private TextView notifyInfoContentTv;//通知内容
	
	private NotifyModel notifyModel;
	private String notifyViewApiCode="/message/view";
	
	private ImageLoader imageLoader;
	private String notifyId;
	
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		LogUtil.e("通知详情onCreateAfter");
		init();
		initData();
	}
	
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		if (apiCode == notifyViewApiCode) {// 通知详情
			// portrait is treated as a relative path and joined to the app_url resource with "/".
			imageLoader.displayImage(getResources().getString(R.string.app_url) + "/" + notifyModel.notify.portrait, notifyInfoLogoIv, JhdjApp.options);
			LogUtil.e("user_name:"+notifyModel.notify.userName);
			// The sender name "system_msg" is shown as a localized system label instead of the raw
			// name.
			if(notifyModel.notify.userName.equals("system_msg")){
				notifyInfoUserTv.setText("系统消息");
			}else{
				notifyInfoUserTv.setText(notifyModel.notify.userName);
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
			// addTime is read as seconds and converted to milliseconds. For example, 1000
			// becomes 1000*1000 = 1000000.
			Long dateM=Long.valueOf(notifyModel.notify.addTime)*1000;
			notifyInfoDateTv.setText(format.format(dateM)+"");
			// Every space in the content becomes a line break, so "a b" shows on two lines.
			notifyInfoContentTv.setText(notifyModel.notify.content.replace(" ", "\n"));
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	private void init() {
		titleMenuBtn.setVisibility(View.GONE);
		titleTitleTv.setText(getResources().getString(R.string.notify_title));
		
		// The back button is wired through this class's onClick instead of an @Event annotation,
		// which is why the class implements View.OnClickListener.
		titleBackBtn.setOnClickListener(this);
		imageLoader = JhdjApp.getImageLoader(this);
		notifyId=getIntent().getStringExtra("notify_id");
	}
	
	private void initData() {
		if (notifyModel == null) {
			notifyModel = new NotifyModel(this);
		}
		notifyModel.addResponseListener(this);
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("msg_id", notifyId);
		// An unset "JSESSIONID" sends an empty session id.
		map.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		notifyModel.getNotify(notifyViewApiCode, map);
	}
}
