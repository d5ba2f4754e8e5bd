package com.velbetec.jhdj.common.viewpagerindicator;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

/**
 * Basic interface for a page indicator bound to a ViewPager.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     * 绑定ViewPager
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     * 绑定ViewPager
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * <p>Set the current page of both the ViewPager and indicator.</p>
     * <p>设置ViewPager当前页面为对应需要</p>
     * <p>This <strong>must</strong> be used if you need to set the page before
     * the views are drawn on screen (e.g., default start page).</p>
     *
     * @param item 需要展示第几个页面下标
     */
    void setCurrentItem(int item);

    /**
     * 描述对应指针回调，监听第几个页面被选中
     * Set a page change listener which will receive forwarded events.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * 想对应指针发出ViewPager中的数据有变化，更新
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();

    /**
     * Declared here so code that holds only the interface can size the indicator. A View that
     * implements it already has both methods.
     */
    ViewGroup.LayoutParams getLayoutParams();
    void setLayoutParams(ViewGroup.LayoutParams params);
}
