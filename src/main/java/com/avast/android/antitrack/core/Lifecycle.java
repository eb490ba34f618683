/*
 * Declares paired start and stop callbacks that take nothing and return nothing.
 */
package com.avast.android.antitrack.core;

@Deprecated
public interface Lifecycle {
    void onStart();

    void onStop();
}
