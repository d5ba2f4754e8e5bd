/*
 * List view that adds pull-down refresh and pull-up load-more by tracking vertical touch movement
 * itself. Dragging down at the top grows a header row by half the finger distance; releasing past
 * a fixed 50dp height starts a refresh, otherwise the header collapses. Dragging up at the bottom
 * marks a pull-up that starts a load on release, and the footer text can also be tapped. Both
 * report to an IXListViewListener with the stored id, and the caller ends them with stopRefresh
 * and stopLoadMore.
 */
package com.velbetec.jhdj.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velbetec.core.util.DensityUtil;
import com.velbetec.jhdj.common.maxwin.view.XListView;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 刷新栏是第0行的header，所以点击位置比数据下标大1；“加载更多”是最后一个footer。
 */
public class MyListView extends ListView {

	/** 列表头部的广告图：从广告图上开始的滑动留给广告翻页，不拉出刷新栏 */
	public View bannerView;

	private XListView.IXListViewListener mListener;
	/**
	 * Handed back to the listener so one listener can serve several lists.
	 */
	private int mListenerId;

	private final TextView mHeaderText; // 高度随下拉变化，0时不可见
	private final LinearLayout mFooterView;
	private final TextView mFooterText;
	/**
	 * 50dp in pixels: the release threshold for a refresh and the footer height.
	 */
	private final int mHeaderHeight;

	private boolean mPullRefreshEnable = true;
	private boolean mPullLoadEnable = false;
	/**
	 * True from startRefresh until stopRefresh; while set, drags do not move the header and its
	 * text is not overwritten.
	 */
	private boolean mRefreshing;
	/**
	 * Blocks repeat load requests until stopLoadMore.
	 */
	private boolean mLoading;
	private boolean mFooterAdded;

	/**
	 * Raw screen Y of the previous event, so each move uses only the step since the last one.
	 */
	private float mLastY;
	/**
	 * Set at each touch down that lands inside a shown bannerView.
	 */
	private boolean mInBanner;
	/**
	 * Set when an upward move happens with the last row visible; cleared at the next touch down.
	 */
	private boolean mPullUp;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderHeight = DensityUtil.dipTopx(context, 50);

		// header本身包住内容，拉出的高度设在mHeaderText上
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		LinearLayout headerView = new LinearLayout(context);
		headerView.addView(mHeaderText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Must come after addView, which gave mHeaderText the LayoutParams that setHeaderHeight
		// edits.
		setHeaderHeight(0);
		addHeaderView(headerView, null, false);

		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setText("加载更多");
		// Hidden until setPullLoadEnable(true).
		mFooterText.setVisibility(View.GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView = new LinearLayout(context);
		// Not attached yet; setAdapter adds it.
		mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// footer在第一次设置adapter时加入，排在调用者的footer之后
		if (!mFooterAdded) {
			// The flag keeps repeated setAdapter calls from adding the footer twice.
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
		// During a refresh the header stays open; stopRefresh closes it.
		if (!enable && !mRefreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		// Only the text is hidden; the empty footer container stays in the list.
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(XListView.IXListViewListener listener, int id) {
		mListener = listener;
		mListenerId = id;
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterText.setText("加载更多");
	}

	private void startRefresh() {
		mRefreshing = true;
		// While refreshing, the header is held at exactly the threshold height.
		setHeaderHeight(mHeaderHeight);
		// mRefreshing is already true, so setHeaderHeight left the text alone and it is set here.
		mHeaderText.setText("正在刷新...");
		if (mListener != null) {
			mListener.onRefresh(mListenerId);
		}
	}

	private void startLoadMore() {
		// Ignores taps and pulls while a load is already running.
		if (mLoading) {
			return;
		}
		mLoading = true;
		mFooterText.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore(mListenerId);
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderText.getLayoutParams();
		// A negative height from an upward drag clamps to 0.
		lp.height = Math.max(height, 0);
		mHeaderText.setLayoutParams(lp);
		if (!mRefreshing) {
			// The text switches only when strictly above the threshold, matching the release check
			// in onTouchEvent.
			mHeaderText.setText(height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getRawY();
			mPullUp = false;
			// Decided once per gesture at touch down, so a drag that starts on the banner never
			// pulls the header, even after it leaves the banner.
			mInBanner = bannerView != null && bannerView.isShown() && isInView(bannerView, ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Header height before this event is applied.
		int headerHeight = mHeaderText.getLayoutParams().height;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulls only at the top of the list, or while the header is already open so an upward
			// drag can shrink it again; e.g. at density 1 the threshold is 50px, and a 120px pull
			// from a closed header opens it to 60px, so releasing then refreshes.
			if (mPullRefreshEnable && !mRefreshing && !mInBanner && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				// 拉动距离减半，拉过刷新栏高度后松开即刷新
				setHeaderHeight((int) (headerHeight + deltaY / 2));
			} else if (deltaY < 0 && getLastVisiblePosition() == getCount() - 1) {
				mPullUp = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// An open header either starts a refresh or collapses on release; CANCEL does the same
			// so a gesture taken over by a parent does not leave it half open.
			if (!mRefreshing && headerHeight > 0) {
				if (mPullRefreshEnable && headerHeight > mHeaderHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			// Load-more starts only on a real lift of the finger, not on cancel.
			if (mPullUp && mPullLoadEnable && ev.getAction() == MotionEvent.ACTION_UP) {
				startLoadMore();
			}
			break;
		}
		// super still handles scrolling and clicks for every event, so the list keeps scrolling
		// while the header grows.
		return super.onTouchEvent(ev);
	}

	/**
	 * Compares raw screen coordinates with the view's on-screen rectangle, left and top edges
	 * inclusive, right and bottom exclusive.
	 */
	private static boolean isInView(View view, MotionEvent ev) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return ev.getRawX() >= location[0] && ev.getRawX() < location[0] + view.getWidth()
				&& ev.getRawY() >= location[1] && ev.getRawY() < location[1] + view.getHeight();
	}
}
