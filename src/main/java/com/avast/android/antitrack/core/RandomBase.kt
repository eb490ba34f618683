package com.avast.android.antitrack.core

import java.util.Random

public abstract class RandomBase : kotlin.random.Random() {
    /** Platform generator that all calls delegate to. */
    public abstract val random: Random

    /**
     * Returns the upper [bitCount] bits of a random Int taken from [random].
     */
    public override fun nextBits(bitCount: Int): Int =
        (random.nextInt() ushr (32 - bitCount)) and (-bitCount).shr(31)

    public override fun nextInt(): Int = random.nextInt()

    /**
     * Delegates bound checking to java.util.Random, which throws IllegalArgumentException when
     * until is not positive.
     */
    public override fun nextInt(until: Int): Int = random.nextInt(until)
}
