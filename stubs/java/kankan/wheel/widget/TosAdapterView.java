package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * Stand-in for the wheel library's TosAdapterView: a vertical row of the adapter's item views
 * (one child per item, tagged with its position) with one selected position.
 */
public abstract class TosAdapterView<T extends Adapter> extends LinearLayout {

	public interface OnItemSelectedListener {
		void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(TosAdapterView<?> parent);
	}

	protected T adapter;
	protected int selectedPosition = -1;
	private OnItemSelectedListener onItemSelectedListener;

	public TosAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	public int getSelectedItemPosition() {
		return selectedPosition;
	}

	public View getSelectedView() {
		return selectedPosition < 0 ? null : getChildAt(selectedPosition);
	}

	/** Makes position the selected one and tells the listener when it changed. */
	protected void selectPosition(int position) {
		if (position == selectedPosition) {
			return;
		}
		selectedPosition = position;
		if (onItemSelectedListener == null) {
			return;
		}
		if (position < 0) {
			onItemSelectedListener.onNothingSelected(this);
		} else {
			onItemSelectedListener.onItemSelected(this, getChildAt(position), position, adapter.getItemId(position));
		}
	}
}
