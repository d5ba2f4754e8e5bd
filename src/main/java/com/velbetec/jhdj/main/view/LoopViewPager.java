/*
 * Auto-advances the pager with a Runnable that reposts itself every INTERVAL ms while started,
 * wrapping to page 0. isStop mirrors whether the Runnable is scheduled.
 */
package com.velbetec.jhdj.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播图 ViewPager：定时翻到下一页，最后一页之后回到第一页
 */
public class LoopViewPager extends ViewPager {

	private static final long INTERVAL = 4000;

	/** 定时翻页未在运行时为 true */
	public boolean isStop = true;

	private Runnable imageTimerTask = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				int next = (getCurrentItem() + 1) % count;
				// Wrapping to page 0 jumps without animation. With 3 pages, from page 2 the next
				// page is 0 and no smooth scroll runs.
				setCurrentItem(next, next != 0);
			}
			postDelayed(this, INTERVAL);
		}
	};

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startImageTimerTask() {
		// Removing any pending copy first keeps a repeated start from queueing two Runnables and
		// doubling the pace.
		removeCallbacks(imageTimerTask);
		isStop = false;
		postDelayed(imageTimerTask, INTERVAL);
	}

	public void stopImageTimerTask() {
		isStop = true;
		removeCallbacks(imageTimerTask);
	}

	/**
	 * 为 true 时保留全部页面（含首尾两页），回到第一页时不必重建
	 */
	public void setBoundaryCaching(boolean flag) {
		if (flag && getAdapter() != null) {
			setOffscreenPageLimit(Math.max(getAdapter().getCount() - 1, 1));
		}
	}
}
