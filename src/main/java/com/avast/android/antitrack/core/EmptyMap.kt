/*
 * Immutable empty map object that answers every query as empty and compares equal to any other
 * empty map.
 */
package com.avast.android.antitrack.core

import java.io.Serializable

/**
 * A singleton empty read-only `Map`.
 */
object EmptyMap: Map<Any?, Nothing>, Serializable {
    override val entries: Set<Map.Entry<Any?, Nothing>>
        get() = emptySet()

    override fun get(key: Any?): Nothing? {
        return null
    }

    override val keys: Set<Any?>
        get() = emptySet()

    override val values: Collection<Nothing>
        get() = emptyList()

    override fun containsKey(key: Any?): Boolean {
        return false
    }

    override fun containsValue(value: Nothing): Boolean {
        return false
    }

    override val size: Int
        get() = 0

    /**
     * Zero matches the Map hash contract, where an empty map's hash is the sum of no entry hashes.
     */
    override fun hashCode(): Int {
        return 0
    }

    override fun isEmpty(): Boolean {
        return true
    }

    /**
     * Equality looks only at emptiness, so emptyMap() or an empty HashMap equals EmptyMap.
     */
    override fun equals(other: Any?): Boolean {
        return other is Map<*,*> && other.isEmpty()
    }

    override fun toString(): String {
        return "{}"
    }
}
