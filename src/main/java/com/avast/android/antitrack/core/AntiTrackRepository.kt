/*
 * Wraps the fingerprint-change and tracker DAOs: inserts run as coroutines on the global scope,
 * while reads, observers and deletes call the DAOs directly on the calling thread. Adding a
 * fingerprint change or clearing either table also reports an event to the tracker.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.data.local.AntiTrackDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AntiTrackRepository(val database: AntiTrackDatabase, private val burgerTracker: BurgerTracker) {

    fun addFingerprintChange(fingerprintChange: FingerprintChange) {
        // No dispatcher is given and the Job is dropped, so the event below can be sent before the
        // row is written.
        GlobalScope.launch { database.fingerprintChangeDao().insert(fingerprintChange) }
        burgerTracker.trackEvent(FingerprintChangeEvent())
    }

    fun addTracker(tracker: Tracker): Job {
        // Callers may join the returned Job to wait for the write.
        return GlobalScope.launch(Dispatchers.IO) { database.trackerDao().insert(tracker) }
    }

    fun addTrackers(trackers: List<Tracker>): Job {
        return GlobalScope.launch(Dispatchers.IO) { database.trackerDao().insertAll(trackers) }
    }

    fun observeFingerprintChanges() = database.fingerprintChangeDao().observeAll()

    fun getTrackers(timeWindowMs: Int) = database.trackerDao().getTrackers(timeWindowMs)

    fun observeTrackers() = database.trackerDao().observeAll()

    fun getTrackerSummary(): TrackerStatistics = database.trackerDao().getStatistics()

    fun observeTrackerCount() = database.trackerDao().observeCount()

    fun clearFingerprintChanges() {
        // Deletion runs on the calling thread, so the event is sent only after it returns.
        database.fingerprintChangeDao().deleteAll()
        burgerTracker.trackEvent(DataChangeEvent())
    }

    fun clearTrackers() {
        database.trackerDao().deleteAll()
        burgerTracker.trackEvent(DataChangeEvent())
    }
}
