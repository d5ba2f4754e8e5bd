package com.velbetec.jhdj.common.ui.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 给ImageView加上点击回调和双击缩放（双击在1倍和2倍之间切换，以双击处为中心）
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	private static final float DOUBLE_TAP_SCALE = 2.0f;

	private final ImageView mImageView;
	private final GestureDetector mGestureDetector;
	private OnViewTapListener mViewTapListener;
	private float mScale = 1.0f;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mViewTapListener != null) {
					mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				mImageView.setPivotX(e.getX());
				mImageView.setPivotY(e.getY());
				setScale(mScale > 1.0f ? 1.0f : DOUBLE_TAP_SCALE);
				return true;
			}
		});
		imageView.setOnTouchListener(this);
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	public void setScale(float scale) {
		mScale = scale;
		mImageView.setScaleX(scale);
		mImageView.setScaleY(scale);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	public interface OnViewTapListener {
		/**
		 * @param x,y 点击处在View中的坐标
		 */
		void onViewTap(View view, float x, float y);
	}
}
