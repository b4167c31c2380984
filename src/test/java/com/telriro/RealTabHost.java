/*
 * Registering an empty shadow for TabHost and TabSpec makes Robolectric run their real code, so
 * the tab views that Screens.tabTitles reads exist.
 */
package com.telriro;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the real TabHost run under Robolectric, whose own shadow keeps the tab indicators out of
 * the TabWidget. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
