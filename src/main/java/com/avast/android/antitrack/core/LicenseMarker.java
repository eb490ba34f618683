/*
 * Declares an empty interface that carries no methods or constants.
 */
package com.avast.android.antitrack.core;

public interface LicenseMarker {
}
