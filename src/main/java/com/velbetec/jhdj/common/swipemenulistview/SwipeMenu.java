package com.velbetec.jhdj.common.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行列表项的侧滑菜单：按加入的顺序从左到右排列菜单项
 */
public class SwipeMenu {

	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
