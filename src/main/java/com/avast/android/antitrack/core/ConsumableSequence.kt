/*
 * Lets a sequence be iterated only once; the first iterator() call takes it, and every later call
 * throws IllegalStateException.
 */
package com.avast.android.antitrack.core

import java.util.concurrent.atomic.AtomicReference

/**
 * Wraps a [Sequence] and allows consuming it only once.
 */
internal class ConsumableSequence<out T>(sequence: Sequence<T>) : Sequence<T> {

    private val sequenceRef = AtomicReference<Sequence<T>?>(sequence)

    override fun iterator(): Iterator<T> {
        // getAndSet swaps in null atomically, so even under concurrent calls exactly one caller
        // receives the sequence.
        val sequence = sequenceRef.getAndSet(null)
            ?: throw IllegalStateException("This sequence can be consumed only once.")

        return sequence.iterator()
    }
}
