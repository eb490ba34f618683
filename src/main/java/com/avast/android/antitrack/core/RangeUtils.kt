/*
 * Bounds check for an exclusive end index: a toIndex equal to size passes, and a larger one
 * throws.
 */
package com.avast.android.antitrack.core

internal object RangeUtils {
    fun checkToIndex(toIndex: Int, size: Int) {
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }
}
