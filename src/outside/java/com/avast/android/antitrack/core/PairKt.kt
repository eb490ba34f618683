package com.avast.android.antitrack.core

/**
 * Returns a pair of this value and [that].
 *
 * Example:
 * ```
 * 1 to 2
 * 1 to (2 to 3)
 * ```
 */

public inline infix fun <A, B> A.to(that: B): Pair<A, B> = Pair(this, that)
