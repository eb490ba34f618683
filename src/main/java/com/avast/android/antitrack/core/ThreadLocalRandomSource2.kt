/*
 * Draws numbers from the calling thread's ThreadLocalRandom, looked up on each access rather than
 * stored.
 */
package com.avast.android.antitrack.core

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource2 : RandomBase() {
    override val random: Random get() = ThreadLocalRandom.current()

    /**
     * from is inclusive and until exclusive; the call throws when from is not below until.
     */
    override fun nextInt(
        from: Int,
        until: Int,
    ): Int =
        ThreadLocalRandom.current()
            .nextInt(from, until)
}
