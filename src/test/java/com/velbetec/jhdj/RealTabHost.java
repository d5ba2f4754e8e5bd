/*
 * Robolectric shadow for TabHost that sends each listed method to the framework's own TabHost
 * code, so adding tabs, switching them and reading the current tab and view work as on a device
 * instead of through ShadowTabHost's own bookkeeping. Methods not listed here keep the
 * ShadowViewGroup behaviour.
 */
package com.velbetec.jhdj;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.TabHost;
import android.widget.TabWidget;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Test host configuration: lets TabHost run Android's own code under Robolectric (its ShadowTabHost keeps tabs to itself). */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    /**
     * The TabHost this shadow stands for, injected by Robolectric.
     */
    @RealObject TabHost real;

    @Implementation
    protected void addTab(TabHost.TabSpec spec) { reflector(R_.class, real).addTab(spec); }
    @Implementation
    protected TabWidget getTabWidget() { return reflector(R_.class, real).getTabWidget(); }
    @Implementation
    protected void setCurrentTab(int i) { reflector(R_.class, real).setCurrentTab(i); }
    @Implementation
    protected void setCurrentTabByTag(String t) { reflector(R_.class, real).setCurrentTabByTag(t); }
    @Implementation
    protected int getCurrentTab() { return reflector(R_.class, real).getCurrentTab(); }
    @Implementation
    protected String getCurrentTabTag() { return reflector(R_.class, real).getCurrentTabTag(); }
    @Implementation
    protected TabHost.TabSpec newTabSpec(String t) { return reflector(R_.class, real).newTabSpec(t); }
    @Implementation
    protected void setOnTabChangedListener(TabHost.OnTabChangeListener l) { reflector(R_.class, real).setOnTabChangedListener(l); }
    @Implementation
    protected android.view.View getCurrentView() { return reflector(R_.class, real).getCurrentView(); }

    @ForType(TabHost.class)
    interface R_ {
        @Direct void addTab(TabHost.TabSpec spec);
        @Direct TabWidget getTabWidget();
        @Direct void setCurrentTab(int i);
        @Direct void setCurrentTabByTag(String t);
        @Direct int getCurrentTab();
        @Direct String getCurrentTabTag();
        @Direct TabHost.TabSpec newTabSpec(String t);
        @Direct void setOnTabChangedListener(TabHost.OnTabChangeListener l);
        @Direct android.view.View getCurrentView();
    }
}
