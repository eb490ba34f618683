/*
 * Iterator over Int where next() always returns nextInt().
 */
package com.avast.android.antitrack.core

internal abstract class IntIterator : Iterator<Int> {
    abstract fun nextInt(): Int
    public final override fun next() = nextInt()
}
