package com.velbetec.jhdj.common.swipemenulistview;

/**
 * Interface definition for a callback to be invoked to create a menu for each
 * item.
 */
public interface SwipeMenuRefreshCreator {
	/**
	 * Same contract as SwipeMenuCreator, but the menu to fill is a SwipeMenuRefresh.
	 */
	void create(SwipeMenuRefresh menu);
}
