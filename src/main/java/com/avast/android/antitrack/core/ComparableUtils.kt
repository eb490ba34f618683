package com.avast.android.antitrack.core

object ComparableUtils {
    @JvmStatic
    fun <T : Comparable<*>> compareNullable(comparable1: T?,
                                            comparable2: T?): Int {
        // The same reference, including two nulls, compares as 0. Null sorts before any value, so
        // compareNullable(null, "a") returns -1.
        if (comparable1 === comparable2) {
            return 0
        } else if (comparable1 == null) {
            return -1
        } else if (comparable2 == null) {
            return 1
        } else {
            @Suppress("UNCHECKED_CAST")
            return (comparable1 as Comparable<Any?>).compareTo(comparable2)
        }
    }

    /**
     * Returns a comparator that compares [Comparable] objects in natural order.
     *
     * @param T the [Comparable] type of element to be compared
     * @return a comparator that imposes the <i>natural ordering</i> on [Comparable] objects.
     * @see Comparable
     */
    fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
        // One shared comparator instance is cast to each T.
        return NaturalOrderComparator as Comparator<T>
    }
}
