/*
 * Extends ChunkedIterable with skip, which takes a count and returns another ChunkedIterable.
 */
package com.avast.android.antitrack.core

public interface SkippableFlow<out T> : ChunkedIterable<T> {

    public fun skip(count: Int): ChunkedIterable<T>
}
