/*
 * Draws a header view over the top of the list for the group of the first visible row. On each
 * scroll callback the listener fills the header for that group, and the header is re-measured to
 * the list's width and repainted. dispatchDraw paints it after the rows so it sits on top; the
 * header is drawn directly and is never added as a child.
 */
package com.velbetec.jhdj.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 组标题固定在顶部的 ExpandableListView：顶部显示当前第一个可见组的标题
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	public interface OnHeaderUpdateListener {
		View getPinnedHeader();

		/** firstVisibleGroupPos 为 -1 表示顶部没有组（如只看到列表头） */
		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
	}

	private OnHeaderUpdateListener mHeaderUpdateListener;
	private View mHeaderView;
	private boolean mHeaderShown;

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list listens to its own scrolling. Another setOnScrollListener call would replace
		// this listener and stop the header updates.
		setOnScrollListener(this);
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		mHeaderUpdateListener = listener;
		mHeaderView = listener == null ? null : listener.getPinnedHeader();
		refreshHeader();
	}

	private void refreshHeader() {
		if (mHeaderView == null) {
			return;
		}
		// A list header row maps to no packed position, which gives group -1, and the pinned
		// header is then hidden.
		int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
		mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
		mHeaderShown = group != -1;
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderView != null && mHeaderShown) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		refreshHeader();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
