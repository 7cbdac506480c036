/*
 * An @Implements class with no methods of its own sends every call through to the real framework
 * code, and the nested class does the same for TabHost.TabSpec. A test lists both classes.
 */
package com.sytera.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list and puts their indicators over the
 * content. With these empty shadows in its place (@Config(shadows = {RealTabHost.class,
 * RealTabHost.RealTabSpec.class})) TabHost runs its real code, as on a device: the indicators sit in
 * the TabWidget and a tap on one switches tabs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
