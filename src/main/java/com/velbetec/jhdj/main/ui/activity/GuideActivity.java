/*
 * Shows a three-page introductory pager on first launch and records that it has been seen, so
 * later launches go straight to MainActivity_c. onCreate checks the "isopenGuideActivity" flag in
 * the app config before inflating anything. initDate builds the three pages and the hidden enter
 * button, and the page listener reveals that button only on the last page. Tapping it starts the
 * main screen with a slide animation, sets the flag and finishes.
 */
package com.velbetec.jhdj.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.util.RecycleBitmap;
import com.velbetec.jhdj.common.viewpagerindicator.PageIndicator;
import com.velbetec.jhdj.main.ui.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends CommonActivity {
	private ViewPager  viewPager;
	private List<View> list;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private TextView tv;
	private PageIndicator   mIndicator;
	@Override
	protected void onCreate(Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		// 看过引导页后直接进入主界面
		if(getAPP().getAppConfig().getBoolean("isopenGuideActivity", false)){
			startActivity(new Intent(this, MainActivity_c.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_guide);
		viewPager =(ViewPager) findViewById(R.id.viewPager);
		mIndicator =(PageIndicator) findViewById(R.id.guid_indicator);
		initDate();
		GuideAdapter adapter =new GuideAdapter(list);
		viewPager.setAdapter(adapter);
		mIndicator.setViewPager(viewPager);
		mIndicator.setOnPageChangeListener(pagerlistener);
	}
	private View.OnClickListener listener =new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent =new Intent(GuideActivity.this, MainActivity_c.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			// The flag is set only here, so leaving the guide any other way shows it again on the
			// next launch.
			getAPP().getAppConfig().setBoolean("isopenGuideActivity", true);
			finish();
		}
	};
	
	private void initDate() {
		tv = (TextView) findViewById(R.id.tv);
		tv.setOnClickListener(listener);
	    // Hidden until the last page is selected; INVISIBLE keeps its space at first, while page
	    // changes later switch it between VISIBLE and GONE.
	    tv.setVisibility(View.INVISIBLE);
		list =new  ArrayList<View>();
		LayoutInflater  inflater  = LayoutInflater.from(this);
		
		View  view1 =inflater.inflate(R.layout.item1_guide_viewpager, null);
		imageView1  =(ImageView) view1.findViewById(R.id.imageView_applist);
		imageView1.setImageResource(R.drawable.splash_01);
		
		
		View  view2 =inflater.inflate(R.layout.item2_guide_viewpager, null);
		imageView2 =(ImageView) view2.findViewById(R.id.imageView_banner);
		imageView2.setImageResource(R.drawable.splash_02);
		
		
		View  view3 =inflater.inflate(R.layout.item3_guide_viewpager, null);
		imageView3  =(ImageView) view3.findViewById(R.id.imageView_creditswall);
		imageView3.setImageResource(R.drawable.splash_03);
	
		
		list.add(view1);
		list.add(view2);
		list.add(view3);
		
	}
	
	private ViewPager.OnPageChangeListener  pagerlistener =new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Index 2 is the third and last view added in initDate.
			if(position==2){
				tv.setVisibility(View.VISIBLE);
			}else {
				tv.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	
	
	
	
	/**
	 * This screen makes no model requests, so there is no reply to handle.
	 */
	@Override
	public void OnMessageResponse(String apiCode, String jo) {

	
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the bitmaps of the three guide images when the screen is destroyed.
		RecycleBitmap.recycleImageView(imageView1);
		RecycleBitmap.recycleImageView(imageView2);
		RecycleBitmap.recycleImageView(imageView3);
	}
}
