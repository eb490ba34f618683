package com.avast.android.antitrack.core

import androidx.lifecycle.LiveData

abstract class TrackerDao {
    abstract fun getTrackersByPage(page: Int): List<Tracker>

    abstract fun observeTrackers(): LiveData<List<Tracker>>

    abstract fun observeCount(): LiveData<Int>

    // Collects the current tracker counts into one object.
    open fun snapshot(): TrackerAmounts {
        // Each count comes from its own call, so the three values are not read at one instant.
        val trackerAmounts = TrackerAmounts()
        // A change between these calls can make total differ from allowed plus blocked.
        trackerAmounts.total = getTotalCount()
        trackerAmounts.allowed = getAllowedCount()
        trackerAmounts.blocked = getBlockedCount()
        return trackerAmounts
    }

    abstract fun getTotalCount(): Int

    abstract fun getBlockedCount(): Int

    abstract fun getAllowedCount(): Int

    abstract fun insertTracker(tracker: Tracker): Long

    abstract fun insertTrackers(trackers: List<Tracker>): List<Long>

    abstract fun clear()
}
