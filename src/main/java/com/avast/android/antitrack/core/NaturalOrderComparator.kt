/*
 * Orders comparables by their own compareTo; reversed returns ReverseComparator instead of
 * wrapping this comparator.
 */
package com.avast.android.antitrack.core

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseComparator
}
