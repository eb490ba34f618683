/*
 * Empty interface: implementing it adds a type but requires no methods.
 */
package com.avast.android.antitrack.core;

public interface Marker {
}
