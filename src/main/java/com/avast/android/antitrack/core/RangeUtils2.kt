/*
 * Integer helpers for progressions: a non-negative modulo, and from it the last element a
 * progression reaches.
 */
package com.avast.android.antitrack.core

internal object RangeUtils2 {
    fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)

    /**
     * Moves end back onto the grid that starts at start. For example, (0, 10, 3) gives 10 − 1 = 9,
     * and (10, 0, -3) gives 0 + 1 = 1. An empty range returns end.
     */
    fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
        return when {
            step > 0 -> {
                if (start < end) end - differenceModulo(end, start, step) else end
            }
            step < 0 -> {
                if (start > end) end + differenceModulo(start, end, -step) else end
            }
            else -> throw IllegalArgumentException("Step is zero.")
        }
    }

    /**
     * Kotlin % keeps the dividend's sign, so -7 % 3 is -1, which becomes 2. With b zero, it throws
     * ArithmeticException.
     */
    fun mod(a: Int, b: Int): Int {
        val mod = a % b
        return if (mod < 0) mod + b else mod
    }
}
