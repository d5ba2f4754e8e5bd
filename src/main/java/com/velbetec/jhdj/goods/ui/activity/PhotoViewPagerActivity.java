/*
 * Pages through goods images full screen, starting at the index passed in and showing a
 * current/total counter. The caller supplies "position" and a serializable ArrayList of GoodsImg
 * under "photos" in the intent extras. PhotoViewAdapter builds one zoomable view per page and
 * loads its image by URL. Tapping an image or the back button closes the screen, and onDestroy
 * recycles the pager's bitmaps.
 */
package com.velbetec.jhdj.goods.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.photoview.EasePhotoView;
import com.velbetec.jhdj.common.ui.photoview.PhotoViewAttacher;
import com.velbetec.jhdj.common.util.RecycleBitmapInLayout;
import com.velbetec.jhdj.goods.model.domain.GoodsImg;
import com.velbetec.jhdj.goods.ui.view.PhotoViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PhotoViewPagerActivity extends CommonActivity implements PhotoViewAttacher.OnViewTapListener {

	@ViewInject(R.id.photoview_view_pager)
	private PhotoViewPager mViewPager;
	@ViewInject(R.id.photoview_const_tv)
	private TextView const_tv;

	private EasePhotoView mPhotoView;
	private PhotoViewAdapter mAdapter;
	private ArrayList<GoodsImg> photos;
	private int position;

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		// position is zero-based; with position 2 and five photos, the counter reads 3/5.
		position = getIntent().getExtras().getInt("position");
		photos= (ArrayList<GoodsImg>) getIntent().getExtras().getSerializable("photos");
		mAdapter = new PhotoViewAdapter();
		mViewPager.setAdapter(mAdapter);
		// Set after the adapter so the pager has pages to jump to.
		mViewPager.setCurrentItem(position);
		const_tv.setText(new StringBuilder().append(position+1).append("/").append(photos.size()).toString());
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				const_tv.setText(new StringBuilder().append(position+1).append("/").append(photos.size()).toString());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Event(type = View.OnClickListener.class, value = { R.id.title_back_btn })
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.title_back_btn:
				finish();
				break;
		}
	}

	class PhotoViewAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page inflates its own layout; mPhotoView is overwritten every time, so it
			// refers only to the most recently built page.
			View rootView = ViewGroup.inflate(PhotoViewPagerActivity.this, R.layout.item_photo_view, null);
			mPhotoView = (EasePhotoView) rootView.findViewById(R.id.photo);
			// The image URL is the app_url resource, a slash, and the photo's relative imageUrl.
			ImageLoader.getInstance().displayImage(getResources().getString(R.string.app_url)+"/"+photos.get(position).imageUrl, mPhotoView, JhdjApp.options);
			mPhotoView.setOnViewTapListener(PhotoViewPagerActivity.this);
			// The root view added here is also the key returned to the pager; destroyItem removes
			// it and isViewFromObject compares it by identity.
			container.addView(rootView);
			return rootView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return photos == null ? 0 : photos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			EasePhotoView photoView = (EasePhotoView) view.findViewById(R.id.photo);
			// Resets the zoom to 1.0 each time the pager asks, as a side effect of the identity
			// check.
			photoView.setScale(1.0f);
			return view == object;
		}
	}

	@Override
	public void OnMessageResponse(String url, String jo) {

	}

	@Override
	public void onViewTap(View arg0, float arg1, float arg2) {
		// A single tap on any photo closes the viewer.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Bitmaps inside the pager are recycled after the superclass teardown.
		new RecycleBitmapInLayout(true).recycle(mViewPager);
	}
}
