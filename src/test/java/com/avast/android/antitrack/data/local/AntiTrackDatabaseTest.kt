/*
 * Tests AntiTrackDatabase's tracker and fingerprint-change DAOs on a fresh in-memory Room database
 * for each test. Queries run inline on the test thread, so every insert is visible to the next
 * read without waiting. Trackers link to a fingerprint change through fingerprintChangeId, which
 * holds the change's timestamp.
 */
package com.avast.android.antitrack.data.local

import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.core.FingerprintChange
import com.avast.android.antitrack.core.FingerprintChangeWithTrackers
import com.avast.android.antitrack.core.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AntiTrackDatabaseTest {

    private lateinit var db: AntiTrackDatabase

    @Before
    fun open() {
        // allowMainThreadQueries and the inline executors make Room run queries and LiveData
        // refreshes on the calling thread, so results are ready when a call returns.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AntiTrackDatabase::class.java)
            .allowMainThreadQueries()
            .setQueryExecutor { it.run() }
            .setTransactionExecutor { it.run() }
            .build()
    }

    @After
    fun close() = db.close()

    private fun tracker(fingerprint: Long, url: String, time: Long, severity: Int) =
        Tracker(fingerprintChangeId = fingerprint, url = url, savedTimestamp = time, severity = severity, domain = "t.example")

    // trackers read back newest first, limited to the page size, and counted by threat level
    @Test
    fun trackersAreStoredAndRead() {
        val dao = db.trackerDao()
        dao.insert(tracker(1L, "t.example/a.js", 100L, 50))
        // The second a.js row is kept as a separate tracker, as the total of 3 below shows.
        dao.insertAll(listOf(tracker(1L, "t.example/b.js", 200L, 70), tracker(1L, "t.example/a.js", 300L, 90)))

        val latest = dao.getTrackers(2)
        // Ordered newest first by saved time; the limit of 2 drops the row saved at 100.
        assertEquals(listOf(300L, 200L), latest.map { it.date() })
        // Severity 90 maps to threat level 2 and severity 70 to level 1.
        assertEquals(listOf(2, 1), latest.map { it.threatLevel() })

        val stats = dao.getStatistics()
        // Severities 50, 70 and 90 fall into one bucket each.
        assertEquals(listOf(3, 1, 1, 1), listOf(stats.totalCount, stats.highCount, stats.mediumCount, stats.lowCount))

        dao.deleteAll()
        assertEquals(0, dao.getTotalCount())
    }

    // a fingerprint change comes with the trackers met while it was active
    @Test
    fun fingerprintChangeComesWithItsTrackers() {
        db.fingerprintChangeDao().insert(FingerprintChange(timestamp = 1000L, activeTo = 0L))
        // the rotation writes the same change again with its end time
        db.fingerprintChangeDao().insert(FingerprintChange(timestamp = 1000L, activeTo = 5000L))
        db.fingerprintChangeDao().insert(FingerprintChange(timestamp = 5000L, activeTo = 0L))
        db.trackerDao().insertAll(listOf(tracker(1000L, "t.example/a.js", 2000L, 50), tracker(1000L, "t.example/b.js", 3000L, 60)))

        var changes: List<FingerprintChangeWithTrackers> = emptyList()
        // observeForever needs no lifecycle owner; the value arrives once the main looper is
        // drained.
        db.fingerprintChangeDao().observeAll().observeForever { changes = it }
        shadowOf(Looper.getMainLooper()).idle()

        // Two changes come back, not three: the second insert with timestamp 1000 replaced the
        // first and kept activeTo 5000.
        assertEquals(listOf(1000L to 5000L, 5000L to 0L), changes.map { it.fingerprintChange.timestamp to it.fingerprintChange.activeTo })
        // Both trackers carry fingerprintChangeId 1000, so the change starting at 5000 has none.
        assertEquals(listOf(2, 0), changes.map { it.trackers.size })
        // Sorted because the order of trackers within a change is not asserted.
        assertEquals(listOf("t.example/a.js", "t.example/b.js"), changes[0].trackers.map { it.url }.sorted())
    }
}
