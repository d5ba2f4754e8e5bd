package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the wheel library's WheelView: a vertical TosGallery used in layouts.
 */
public class WheelView extends TosGallery {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
