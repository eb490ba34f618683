/*
 * Abstract integer random source whose default comes from ThrowableStrategy2; DefaultRandom
 * forwards every call to it.
 */
package com.avast.android.antitrack.core

abstract class Random2 {
    companion object {
        val defaultRandom = DefaultRandom()

        private val defaultImpl = ThrowableStrategy2.instance.createRandom()

        public fun getDefault(): Random2 = defaultImpl
    }

    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt2(): Int

    abstract fun nextIntBounded(until: Int): Int

    open fun nextIntInRange(from: Int, until: Int): Int {
        checkRangeBounds(from, until)
        val n = until - from

        // n goes negative when the range is wider than Int; Int.MIN_VALUE, a span of exactly 2^31,
        // counts as a power of two.
        if (n > 0 || n == Int.MIN_VALUE) {
            val nMask = n - 1
            // Power-of-two spans take log2(n) bits, e.g. n = 8 uses 3 bits.
            val rnd = if (n and nMask == 0) {
                nextBits(fastLog2(n))
            } else {
                var bits: Int
                var value: Int
                do {
                    bits = nextInt2() ushr 1
                    value = bits % n
                } while (bits - value + nMask < 0)

                value
            }

            return from + rnd

        } else {
            // Spans wider than Int draw whole values until one lands in range.
            while (true) {
                val rnd = nextInt2()
                if (from <= rnd && rnd < until) return rnd
            }
        }
    }

    class DefaultRandom : Random2() {
        override fun nextBits(bitCount: Int): Int = getDefault().nextBits(bitCount)
        override fun nextInt2(): Int = getDefault().nextInt2()

        override fun nextIntBounded(until: Int): Int = getDefault().nextIntBounded(until)

        override fun nextIntInRange(from: Int, until: Int): Int = getDefault().nextIntInRange(from, until)
    }
}
