package com.avast.android.antitrack.core

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
abstract class TrackerDao {
    @Query("SELECT * FROM Tracker ORDER BY trackingAttemptTimestamp DESC LIMIT :page")
    abstract fun getTrackers(page: Int): List<Tracker>

    @Query("SELECT id, fingerprintChangeId, url, MAX(trackingAttemptTimestamp) AS trackingAttemptTimestamp, severity, COUNT(*) AS attempt, domain FROM Tracker GROUP BY url ORDER BY attempt DESC")
    abstract fun observeAll(): LiveData<List<Tracker>>

    @Query("SELECT COUNT(*) FROM Tracker")
    abstract fun observeCount(): LiveData<Int>

    // Collects the current tracker counts into one object.
    open fun getStatistics(): TrackerAmounts {
        // Each count comes from its own call, so the values are not read at one instant.
        val trackerAmounts = TrackerAmounts()
        // A change between these calls can make total differ from the sum of the levels.
        trackerAmounts.totalCount = getTotalCount()
        trackerAmounts.highCount = getSeverityCount(80, Int.MAX_VALUE)
        trackerAmounts.mediumCount = getSeverityCount(61, 79)
        trackerAmounts.lowCount = getSeverityCount(45, 60)
        return trackerAmounts
    }

    @Query("SELECT COUNT(*) FROM Tracker")
    abstract fun getTotalCount(): Int

    @Query("SELECT COUNT(*) FROM Tracker WHERE severity BETWEEN :from AND :to")
    abstract fun getSeverityCount(from: Int, to: Int): Int

    @Insert
    abstract fun insert(tracker: Tracker): Long

    @Insert
    abstract fun insertAll(trackers: List<Tracker>): List<Long>

    @Query("DELETE FROM Tracker")
    abstract fun deleteAll()
}
