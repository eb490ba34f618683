/*
 * BurgerSetup implements this and returns its own clock-reading, fixed-prefix settings object.
 */
package com.avast.android.antitrack.core;

/**
 * The running burger setup, as the message service sees it.
 */
public interface BurgerComponent {

    ComponentSettings getSettings();
}
