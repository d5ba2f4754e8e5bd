package com.velbetec.jhdj.common.viewpagerindicator;

/**
 * Provides resource ids which correspond to icons for each page
 * in a ViewPager.
 */
public interface IconPagerAdapter {
    /**
     * Get Resource id of icon that corresponds to a specific page.
     * @param index The page to get coresponding icon resource id.
     * @return Resource Id of the icon to use for the specified page.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
