/*
 * Wraps a chunked iterable and skips its first count elements lazily, only when iteration starts.
 * Stacked skips fold into a single wrapper over the same source whenever the summed count stays
 * non-negative.
 */
package com.avast.android.antitrack.core

/**
 * A sequence that returns the values from the underlying [sequence] except the first [count] ones.
 */
internal class DropSequence<T>(private val sequence: ChunkedIterable<T>, private val count: Int) : ChunkedIterable<T>, SkippableFlow<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun skip(n: Int): ChunkedIterable<T> {
        val count = count + n
        // The sum goes negative only on Int overflow, and then the code nests a new wrapper around
        // this one instead of merging. For example, count 2 with skip(3) becomes
        // DropSequence(sequence, 5).
        return if (count < 0) DropSequence(this, n)
        else DropSequence(sequence, count)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var remaining = count

        // Runs on each hasNext and next call, but it consumes elements only until remaining
        // reaches zero. A source shorter than count simply ends up empty.
        private fun skipFromSource() {
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                remaining--
            }
        }

        override fun hasNext(): Boolean {
            skipFromSource()
            return iterator.hasNext()
        }

        override fun next(): T {
            skipFromSource()
            return iterator.next()
        }
    }

}
