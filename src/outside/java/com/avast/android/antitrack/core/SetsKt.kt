package com.avast.android.antitrack.core

/**
 * Returns an empty read-only set.
 */
public fun <T> emptySet(): Set<T> = EmptySet.INSTANCE

// Replaces empty and single-element sets with compact read-only ones.
public fun <T> optimizeReadOnlySet(set: Set<T>): Set<T> = when (set.size) {
    // Any empty input maps to the shared EmptySet instance.
    0 -> emptySet()
    // A single element is rewrapped, so the caller's set is not kept.
    1 -> SetsJvmKt.setOf(set.iterator().next())
    else -> set
}

/**
 * Returns a new read-only set of given elements.
 */
public fun <T> setOf(vararg elements: T): Set<T> = if (elements.isNotEmpty()) ArrayUtils2.toSet(elements) else emptySet()
