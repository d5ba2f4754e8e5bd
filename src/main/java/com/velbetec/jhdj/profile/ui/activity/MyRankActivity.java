/*
 * Shows the user's avatar, name and membership level, with a list of suggested goods below them.
 * init reads "userhead", "username" and a Rank from the intent extras. It maps the rank name to a
 * level icon, a progress value, a "points/threshold" label and a message giving the points still
 * needed. onCreateAfter then asks MayBeULikeModel for goods under the "/apphome" code, and
 * OnMessageResponse fills the goods view when that code returns a non-empty list.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.model.MayBeULikeModel;
import com.velbetec.jhdj.common.ui.view.MayBeULikes_View;
import com.velbetec.jhdj.profile.model.domain.Rank;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**会员*/
public class MyRankActivity extends CommonActivity{
	
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;//返回按钮
	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv;//标题
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	
	@ViewInject(R.id.myrank_head_iv)
	private ImageView myrankHeadIv;//个人头像
	@ViewInject(R.id.myrank_name_tv)
	private TextView myrankNameTv;//个人名字
	@ViewInject(R.id.myrank_level_iv)
	private ImageView myrankLevelIv;//个人级别
	@ViewInject(R.id.myrank_progressBar_tv)
	private TextView myrankProgressBarTv;//级别等级
	@ViewInject(R.id.myrank_leveldis_tv)
	private TextView myrankLeveldisTv;//距离下一个等级的值
	
	@ViewInject(R.id.myrank_progressBar)
	private ProgressBar myrankProgressBar;//进度条
	
	@ViewInject(R.id.myrank_maybeulikes_view)
	private MayBeULikes_View myrankMaybeulikesView;//我可能喜欢的控件
	
	private MayBeULikeModel mayBeULikeModel;//可能喜欢
	/**
	 * Serves both as the request code and as the key OnMessageResponse compares by reference.
	 */
	private String homeApiCode="/apphome";
	
	private String username;
	private String userhead;
	
	private Rank rank;
	
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		
		mayBeULikeModel=new MayBeULikeModel(this);
		mayBeULikeModel.addResponseListener(this);
		mayBeULikeModel.getMayBeUlIkes(homeApiCode);
	}
	
	
	private void init(){
		
		userhead=getIntent().getStringExtra("userhead");
		username=getIntent().getStringExtra("username");
		rank=(Rank)getIntent().getSerializableExtra("rank");
		titleTitleTv.setText("我的会员");
		
		titleMenuBtn.setVisibility(View.GONE);
		
		// The "userhead" extra must be present, because equals is called on it. An empty string
		// shows the default avatar instead of loading a URL.
		if(!userhead.equals("")){
			ImageLoader.getInstance().displayImage(userhead, myrankHeadIv, JhdjApp.options_head_small);//设置头像
		}else{
			myrankHeadIv.setImageResource(R.drawable.profile_no_avarta_icon);//默认头像
		}
		myrankNameTv.setText(username+"");
		
		
		
		// Each rank has its own threshold, and progress is the points divided by threshold/100. A
		// rank name that matches none of these branches leaves the icon, bar and labels as they
		// are in the layout.
		if (rank.user_rank.equals("普通会员")) {
			myrankLevelIv.setImageResource(R.drawable.img_memberlevel_0);
			// user_points must parse as an integer, or parseInt throws NumberFormatException. For
			// example, "30" gives progress 30, the label "30/100" and a 70-point gap.
			myrankProgressBar.setProgress(Integer.parseInt(rank.user_points));
			myrankProgressBarTv.setText(rank.user_points+"/"+"100");
			myrankLeveldisTv.setText("还差"+(100-Integer.parseInt(rank.user_points))+"积分就可以升级铜牌会员");
			
		}else if(rank.user_rank.equals("铜牌会员")){
			myrankLevelIv.setImageResource(R.drawable.img_memberlevel_1);
			myrankProgressBar.setProgress(Integer.parseInt(rank.user_points)/10);
			myrankProgressBarTv.setText(rank.user_points+"/"+"1000");
			myrankLeveldisTv.setText("还差"+(1000-Integer.parseInt(rank.user_points))+"积分就可以升级银牌会员");
		}else if(rank.user_rank.equals("银牌会员")){
			myrankLevelIv.setImageResource(R.drawable.img_memberlevel_2);
			// Worked example: 2500 points at this rank gives 2500/100 = 25 progress, the label
			// "2500/10000" and a remaining 10000-2500 = 7500 points.
			myrankProgressBar.setProgress(Integer.parseInt(rank.user_points)/100);
			myrankProgressBarTv.setText(rank.user_points+"/"+"10000");
			myrankLeveldisTv.setText("还差"+(10000-Integer.parseInt(rank.user_points))+"积分就可以升级金牌会员");
		}else if(rank.user_rank.equals("金牌会员")){
			myrankLevelIv.setImageResource(R.drawable.img_memberlevel_3);
			// Integer division truncates, so 12345/500 gives a progress of 24.
			myrankProgressBar.setProgress(Integer.parseInt(rank.user_points)/500);
			myrankProgressBarTv.setText(rank.user_points+"/"+"50000");
			myrankLeveldisTv.setText("还差"+(50000-Integer.parseInt(rank.user_points))+"积分就可以升级白金会员");
		}else if(rank.user_rank.equals("白金会员")){
			myrankLevelIv.setImageResource(R.drawable.img_memberlevel_4);
			myrankProgressBar.setProgress(Integer.parseInt(rank.user_points)/1000);
			myrankProgressBarTv.setText(rank.user_points+"/"+"100000");
			myrankLeveldisTv.setText("还差"+(100000-Integer.parseInt(rank.user_points))+"积分就可以升级钻石会员");
		}else if(rank.user_rank.equals("钻石会员")){
			myrankLevelIv.setImageResource(R.drawable.img_memberlevel_5);
			// The top rank has no next threshold, so the bar is filled and the label shows only
			// the raw points.
			myrankProgressBar.setProgress(100);
			myrankProgressBarTv.setText(rank.user_points);
			myrankLeveldisTv.setText("您目前已是钻石会员");
		}
		
		
	}
	
	
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		if(apiCode==homeApiCode){//商品数据回调刷新
			// An empty or null list leaves whatever the view already shows.
			if(mayBeULikeModel.likeGoods!=null&&mayBeULikeModel.likeGoods.size()>0){
				myrankMaybeulikesView.setViewDate(mayBeULikeModel.likeGoods);
			}
		}
	}
	
	@Event(type = View.OnClickListener.class, value = R.id.title_back_btn)
	private void onViewClick(View v){
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;

		default:
			break;
		}
	}

}
