/*
 * Maps a ChunkedIterable lazily. Each element goes through transformer only when next() reaches
 * it.
 */
package com.avast.android.antitrack.core

private class TransformingSequence<T, R>
constructor(private val sequence: ChunkedIterable<T>, private val transformer: (T) -> R) : ChunkedIterable<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        // Every iterator() call opens a fresh source iterator, so passes over the sequence are
        // independent.
        val sourceIterator = sequence.iterator()
        override fun next(): R = transformer(sourceIterator.next())
        override fun hasNext(): Boolean = sourceIterator.hasNext()
    }
}
