package com.velbetec.jhdj.common.maxwin.view;

/**
 * 下拉刷新列表的回调接口（列表本身是com.velbetec.jhdj.common.MyListView）
 */
public class XListView {

	/**
	 * id是setXListViewListener时传入的值，用来区分同一监听器下的多个列表
	 */
	public interface IXListViewListener {
		void onRefresh(int id);

		void onLoadMore(int id);
	}
}
