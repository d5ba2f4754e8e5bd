/*
 * Shadow for TabHost.TabSpec that runs the framework's own indicator, content and tag methods, so
 * specs built by the real TabHost carry what its addTab reads.
 */
package com.velbetec.jhdj;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.widget.TabHost;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Test host configuration: hands TabHost.TabSpec back to Android's own code (see RealTabHost). */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
    /**
     * The TabSpec this shadow belongs to, injected by Robolectric.
     */
    @RealObject TabHost.TabSpec real;

    /**
     * Returns whatever the real method returns, so builder chains still work.
     */
    @Implementation
    protected TabHost.TabSpec setIndicator(CharSequence label) { return reflector(R_.class, real).setIndicator(label); }
    @Implementation
    protected TabHost.TabSpec setIndicator(View view) { return reflector(R_.class, real).setIndicator(view); }
    @Implementation
    protected TabHost.TabSpec setContent(TabHost.TabContentFactory f) { return reflector(R_.class, real).setContent(f); }
    @Implementation
    protected String getTag() { return reflector(R_.class, real).getTag(); }

    @ForType(TabHost.TabSpec.class)
    interface R_ {
        @Direct TabHost.TabSpec setIndicator(CharSequence label);
        @Direct TabHost.TabSpec setIndicator(View view);
        @Direct TabHost.TabSpec setContent(TabHost.TabContentFactory f);
        @Direct String getTag();
    }
}
