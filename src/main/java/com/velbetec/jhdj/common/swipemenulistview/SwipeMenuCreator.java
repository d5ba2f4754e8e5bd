package com.velbetec.jhdj.common.swipemenulistview;

/**
 * Interface definition for a callback to be invoked to create a menu for each
 * item.
 */
public interface SwipeMenuCreator {
	/**
	 * Implementations add the menu entries for one list item to the given menu.
	 */
	void create(SwipeMenu menu);
}
