/*
 * Draws one circle per page of an attached ViewPager and fills the one for the current page.
 * setViewPager makes this view the pager's page-change listener. onPageSelected updates
 * mCurrentPage and redraws, and each callback is passed on to the listener set through
 * setOnPageChangeListener. The page count is read from the pager's adapter at every measure and
 * draw, so notifyDataSetChanged must be called after the adapter changes, so the indicator
 * resizes.
 */
package com.velbetec.jhdj.common.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：每页一个圆圈，当前页实心。它接管ViewPager的翻页监听，并转给setOnPageChangeListener设置的监听器。
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 4dp in pixels, and the outline stroke is a quarter of it.
		mRadius = 4 * getResources().getDisplayMetrics().density;
		mPaintPage.setStyle(Paint.Style.STROKE);
		mPaintPage.setStrokeWidth(mRadius / 4);
		mPaintPage.setColor(Color.parseColor("#999999"));
		mPaintFill.setColor(Color.parseColor("#db5054"));
	}

	private int getPageCount() {
		// Gives 0 pages before setViewPager or when there is no adapter, which leaves the view
		// empty.
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Each circle has diameter 2r, with a gap of r between neighbours. Example: at density 2,
		// r = 8, so 3 pages need 48 + 16 + 2 = 66px plus padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(count - 1, 0) * mRadius + 2);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 2);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// 圆心间距3个半径，整排居中
		float step = 3 * mRadius;
		// Centres the row in the full width. With width 66 and step 24, left = (66 - 48) / 2 = 9,
		// so the centres fall at 9, 33 and 57.
		float left = (getWidth() - (count - 1) * step) / 2f;
		// Vertical centre of the area between the top and bottom padding.
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		// Replaces any listener already on the pager, so other code must register through this
		// indicator to keep getting callbacks.
		mViewPager.setOnPageChangeListener(this);
		mCurrentPage = view.getCurrentItem();
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Needs setViewPager first, because mViewPager is dereferenced here.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// A new layout is needed because the measured width depends on the page count.
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
