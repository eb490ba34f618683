/*
 * Abstract base joining the Configurable, Resettable and Observable interfaces, adding nothing.
 */
package com.avast.android.antitrack.core;

public abstract class AbstractSupport implements Configurable, Resettable, Observable {
}
