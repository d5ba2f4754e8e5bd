/*
 * Sets the Chinese prompt texts on four pull-to-refresh widget types from the handmark library.
 * Each method sets one label set for the pull-down header and one for the pull-up footer, and each
 * set covers the pull, refreshing and release states. All four methods apply the same texts, and
 * the list version also hides the indicator.
 */
package com.velbetec.jhdj.common.util;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * 下拉刷新相关工具类
 * */
public class PullToRefreshUtil {
	/**
	 * 初始化下拉刷新控件文字提示
	 * */
	public static void initpullRefreshScrollViewIndicator(
			PullToRefreshScrollView curActivity_PullScrollView) {
		// 下拉刷新
		ILoadingLayout startLabels = curActivity_PullScrollView
				.getLoadingLayoutProxy(true, false);
		// getLoadingLayoutProxy(true, false) targets only the start (header) layouts, so these
		// labels leave the footer untouched.
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在加载...");// 刷新时
		startLabels.setReleaseLabel("释放刷新");// 下来达到一定距离时，显示的提示

		// 上拉加载
		ILoadingLayout endLabels = curActivity_PullScrollView
				.getLoadingLayoutProxy(false, true);
		// The (false, true) proxy targets only the end (footer) layouts used for loading more.
		endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载更多...");// 刷新时
		endLabels.setReleaseLabel("松开载入更多");// 上拉达到一定距离时，显示的提示
		// Passing null removes the footer's loading drawable.
		endLabels.setLoadingDrawable(null);
	}
	/**
	 * 初始化下拉刷新控件文字提示
	 * */
	public static void initpullRefreshWebViewIndicator(PullToRefreshWebView curActivity_PullScrollView) {
		// 下拉刷新
		ILoadingLayout startLabels = curActivity_PullScrollView
				.getLoadingLayoutProxy(true, false);
		// Same header labels as the scroll-view version; the texts are repeated in each method, so
		// a wording change must be made in all four.
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在加载...");// 刷新时
		startLabels.setReleaseLabel("释放刷新");// 下来达到一定距离时，显示的提示
		
		// 上拉加载
		ILoadingLayout endLabels = curActivity_PullScrollView
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载更多...");// 刷新时
		endLabels.setReleaseLabel("松开载入更多");// 上拉达到一定距离时，显示的提示
		endLabels.setLoadingDrawable(null);
	}
	/**
	 * 初始化下拉刷新控件文字提示
	 * */
	public static void initpullRefreshListViewIndicator(PullToRefreshListView pullListView) {

		// 下拉刷新
		ILoadingLayout startLabels = pullListView.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在加载...");// 刷新时
		startLabels.setReleaseLabel("释放刷新");// 下来达到一定距离时，显示的提示

		// 上拉加载
		ILoadingLayout endLabels = pullListView.getLoadingLayoutProxy(false,
				true);
		endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载更多...");// 刷新时
		endLabels.setReleaseLabel("松开载入更多");// 上拉达到一定距离时，显示的提示
		// After the footer setup, the list version alone also turns off the library's indicator;
		// the other three leave it as configured.
		endLabels.setLoadingDrawable(null);
		// 不显示指示器
		pullListView.setShowIndicator(false);
	}
	/**
	 * 初始化下拉刷新控件文字提示
	 * */
	public static void initpullRefreshGridViewIndicator(PullToRefreshGridView pullGridView) {

		// 下拉刷新
		ILoadingLayout startLabels = pullGridView.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在加载...");// 刷新时
		startLabels.setReleaseLabel("释放刷新");// 下来达到一定距离时，显示的提示

		// 上拉加载
		ILoadingLayout endLabels = pullGridView.getLoadingLayoutProxy(false,
				true);
		// The grid footer gets the same texts and the same drawable removal as the other widgets.
		endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载更多...");// 刷新时
		endLabels.setReleaseLabel("松开载入更多");// 上拉达到一定距离时，显示的提示
		endLabels.setLoadingDrawable(null);
	}

	
	
	
	
	
}
