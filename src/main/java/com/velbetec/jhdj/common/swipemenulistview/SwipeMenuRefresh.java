package com.velbetec.jhdj.common.swipemenulistview;

/**
 * SwipeMenuRefreshListView一行的侧滑菜单
 */
public class SwipeMenuRefresh extends SwipeMenu {
}
