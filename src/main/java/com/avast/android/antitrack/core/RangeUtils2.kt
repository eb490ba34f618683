package com.avast.android.antitrack.core

internal object RangeUtils2 {
    /**
     * Gives (a - b) mod c in the range 0 to c - 1. For a 1, b 4, c 5, the result is 2.
     */
    fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)

    /**
     * Last value the progression reaches. For start 1, end 9, step 3, the result is 7.
     */
    fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
        var last = when {
            step > 0 -> {
                if (start < end) end - differenceModulo(end, start, step) else end
            }
            step < 0 -> {
                if (start > end) end + differenceModulo(start, end, -step) else end
            }
            else -> throw IllegalArgumentException("Step is zero.")
        }
        return last
    }

    /**
     * Kotlin % keeps the dividend's sign, so -7 % 3 is -1, which becomes 2. An i1 of zero throws
     * ArithmeticException.
     */
    fun mod(i: Int, i1: Int): Int {
        var j = i % i1
        return if (j < 0) j + i1 else j
    }
}
