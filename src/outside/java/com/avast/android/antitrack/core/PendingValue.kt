/*
 * Public interface extending se3<V> that declares no members of its own.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.core.se3

public interface PendingValue<V> : se3<V> {
}
