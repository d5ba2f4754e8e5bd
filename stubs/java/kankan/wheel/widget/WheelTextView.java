package kankan.wheel.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the wheel library's WheelTextView: the text of one wheel item.
 */
public class WheelTextView extends TextView {

	public WheelTextView(Context context) {
		super(context);
	}
}
