package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

/**
 * Stand-in for the wheel library's TosGallery: the items scroll vertically by dragging; on
 * release the item at the middle (or, for a tap, the item tapped) becomes selected and is
 * scrolled to the middle. Unselected items are drawn with the unselected alpha.
 */
public class TosGallery extends TosAdapterView<SpinnerAdapter> {

	public static class LayoutParams extends LinearLayout.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	private float unselectedAlpha = 1f;
	private float downY;
	private float lastY;
	private final int touchSlop;

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(SpinnerAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			child.setTag(i);
			addView(child);
		}
		selectedPosition = -1;
		setSelection(adapter.getCount() > 0 ? 0 : -1, false);
	}

	public void setSelection(int position, boolean animate) {
		selectPosition(position);
		applyAlpha();
		requestLayout();
	}

	public void setUnselectedAlpha(float alpha) {
		unselectedAlpha = alpha;
		applyAlpha();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		scrollToSelected();
	}

	/**
	 * A release settles at once on the tapped or middle item and the row stops there; Android's
	 * Gallery, like the library's gallery, instead keeps scrolling with the release velocity
	 * (fling) before it selects.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollTo(0, clamp(getScrollY() + (int) (lastY - event.getY())));
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			float y = Math.abs(event.getY() - downY) < touchSlop ? event.getY() : getHeight() / 2f;
			int position = positionAt(getScrollY() + (int) y);
			if (position >= 0) {
				setSelection(position, true);
			}
			scrollToSelected();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private int positionAt(int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (y >= child.getTop() && y < child.getBottom()) {
				return i;
			}
		}
		return y < 0 ? 0 : getChildCount() - 1;
	}

	/** Scroll range in which the first to the last item can be in the middle. */
	private int clamp(int scrollY) {
		if (getChildCount() == 0) {
			return 0;
		}
		View first = getChildAt(0);
		View last = getChildAt(getChildCount() - 1);
		int min = (first.getTop() + first.getBottom() - getHeight()) / 2;
		int max = (last.getTop() + last.getBottom() - getHeight()) / 2;
		return Math.max(min, Math.min(max, scrollY));
	}

	private void scrollToSelected() {
		View selected = getSelectedView();
		if (selected != null) {
			scrollTo(0, (selected.getTop() + selected.getBottom() - getHeight()) / 2);
		}
	}

	private void applyAlpha() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setAlpha(i == selectedPosition ? 1f : unselectedAlpha);
		}
	}
}
