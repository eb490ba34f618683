/*
 * Declares nested-scrolling callbacks that extend the base contract, each taking an extra int type
 * argument beside the views, axes and scroll deltas.
 */
package com.avast.android.antitrack.core;

import android.view.View;

public interface ViewNestedScrolling extends NestedScrollingBase {
    void onNestedScrollAccepted(View child, View target, int axes, int type);

    void onStopNestedScroll(View target, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    boolean onStartNestedScroll(View child, View target, int axes, int type);
}
