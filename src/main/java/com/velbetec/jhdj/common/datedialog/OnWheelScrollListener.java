package com.velbetec.jhdj.common.datedialog;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始时执行回调
	 * 
	 * @param wheel
	 *            Wheel View
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动完成时回调
	 * 
	 * @param wheel
	 *            Wheel View
	 */
	void onScrollingFinished(WheelView wheel);
}
