/*
 * Declares a covariant type whose iterator operator lets instances drive for-loops.
 */
package com.avast.android.antitrack.core

interface ChunkedIterable<out T> {
    operator fun iterator(): Iterator<T>
}
