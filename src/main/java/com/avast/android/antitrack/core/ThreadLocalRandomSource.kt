/*
 * Gives each thread its own java.util.Random, created the first time that thread reads random.
 */
package com.avast.android.antitrack.core

import java.util.Random

class ThreadLocalRandomSource : RandomBase() {
    private class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    private val implStorage: ThreadLocal<Random> = RandomThreadLocal()

    override val random: Random
        get() = implStorage.get()
}
