/*
 * Walks an array from index 0 upward as a Kotlin Iterator.
 */
package com.avast.android.antitrack.core

import java.util.NoSuchElementException

internal class ArrayIterator<out T>(private val array: Array<out T>) : Iterator<T> {
    private var index = 0
    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so a failed next leaves index at size, then rethrow as the
            // Iterator contract requires.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
