/*
 * Sorts comparables in descending order by swapping the arguments, and its reversed() returns
 * NaturalOrderComparator.
 */
package com.avast.android.antitrack.core

import java.util.Comparator

internal object ReverseComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
