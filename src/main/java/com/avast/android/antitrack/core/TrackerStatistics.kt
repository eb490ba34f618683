/*
 * Holds mutable per-level tracker counts; each amount string is recomputed from its count on every
 * read, and TrackerAmounts names the same class.
 */
package com.avast.android.antitrack.core

/**
 * Tracker counts by threat level; the amounts are the counts as shown in the legend.
 */
class TrackerStatistics {
    var totalCount: Int = 0
    var highCount: Int = 0
    var mediumCount: Int = 0
    var lowCount: Int = 0

    val highAmount: String get() = highCount.toString()
    val mediumAmount: String get() = mediumCount.toString()
    val lowAmount: String get() = lowCount.toString()
}

typealias TrackerAmounts = TrackerStatistics
