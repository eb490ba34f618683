/*
 * Runs the remote-config update path end to end against a local ConfigServer. Each test starts an
 * update in one of two ways: it sends a connectivity broadcast, or it runs
 * Shepherd2UpdateJobService's job directly. It then polls JobScheduler until the expected
 * follow-up job is pending, and checks what was written to the "shepherd2" preferences. The server
 * is shared by all tests, and its URL is published through a system property before any test runs.
 * Its received list is cleared before each test, so counts and take() see only that test's
 * requests.
 */
package com.avast.android.antitrack

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.PersistableBundle
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.core.Answer
import com.avast.android.antitrack.core.ConfigServer
import com.avast.android.antitrack.core.ProfileIdProvider
import com.avast.android.antitrack.core.ProtoRequest.Field
import com.avast.android.antitrack.core.Shepherd2Client
import com.avast.android.shepherd2.Shepherd2UpdateJobService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()
    private val jobScheduler get() = app.getSystemService(JobScheduler::class.java)!!
    /**
     * Opens the same preferences file the update writes, so the assertions read the stored config
     * directly.
     */
    private val config get() = app.getSharedPreferences("shepherd2", Context.MODE_PRIVATE)

    @Before
    fun clearServer() = server.received.clear()

    // a connectivity broadcast -> download service -> thread -> config server; the config's
    // name, version, id and next update (TTL 12 h, spread 15 min) are kept, the next regular job
    // is scheduled for then and the fallback job is cancelled
    @Test
    fun connectivityBroadcastDownloadsConfig() {
        // The fallback is scheduled first so the test can show that a successful download cancels
        // it.
        Shepherd2UpdateJobService.scheduleFallback(app)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        rule.settle(1)
        // take() yields the request the broadcast caused; the !! fails the test if no request
        // arrived.
        val request = server.take()!!
        assertEquals(ProfileIdProvider.getProfileId(app), request.values[Field.PROFILE_ID]!!.single())
        // Polls until the regular job is pending and the fallback job is gone, so the preference
        // checks below run only after the download has been handled.
        val regular = awaitJob(REGULAR) { jobScheduler.getPendingJob(FALLBACK) == null }
        assertEquals("antitrack-android", config.getString("config_name", null))
        assertEquals(4, config.getInt("config_version", 0))
        assertEquals(31004L, config.getLong("config_id", 0))
        val ttl = config.getLong("next_update_time", 0) - System.currentTimeMillis()
        // 12 h is 720 min and the spread is 15 min either way, which gives 705..735. The lower
        // bound of 704 leaves one minute for time passing between the write and this read of the
        // clock.
        assertTrue(ttl in TimeUnit.MINUTES.toMillis(704)..TimeUnit.MINUTES.toMillis(735))
        assertTrue(regular.minLatencyMillis in TimeUnit.MINUTES.toMillis(704)..TimeUnit.MINUTES.toMillis(735))
    }

    // the regular job against a failing server (500) schedules the fallback job in 1 h; the fallback
    // job forces a download, and an answer without TTL sets the next update 8 hours ahead
    @Test
    fun failedDownloadSchedulesFallbackJob() {
        // The answers are served in order: the regular job's request gets 500, and the fallback
        // job's request gets 200 with an empty JSON body that carries no TTL.
        server.plan(Answer(500), Answer(200, body = "{}"))
        runJob(REGULAR)
        // The predicate accepts any pending fallback job; only its delay is checked.
        assertEquals(TimeUnit.HOURS.toMillis(1), awaitJob(FALLBACK) { true }.minLatencyMillis)
        runJob(FALLBACK)
        awaitJob(REGULAR) { jobScheduler.getPendingJob(FALLBACK) == null }
        val ttl = config.getLong("next_update_time", 0) - System.currentTimeMillis()
        // Eight hours is 480 min; the lower bound of 479 allows one minute of elapsed time, and
        // the upper bound is exact because the clock only moves forward.
        assertTrue(ttl in TimeUnit.MINUTES.toMillis(479)..TimeUnit.HOURS.toMillis(8))
        // One request for each job run: the failed regular one and the fallback's.
        assertEquals(2, server.received.size)
    }

    // without a profile id no request is sent, and the attempt still cancels the fallback job
    @Test
    fun noProfileIdSendsNoRequest() {
        Shepherd2UpdateJobService.scheduleFallback(app)
        // Re-initialises the client with only the server URL in the bundle and an empty map; the
        // test relies on this leaving no profile id to send.
        Shepherd2Client.init(app, bundleOf("intent.extra.internal.SHEPHERD2_SERVER" to server.url), emptyMap())
        runJob(FALLBACK)
        awaitJob(REGULAR) { jobScheduler.getPendingJob(FALLBACK) == null }
        assertTrue(server.received.isEmpty())
    }

    /** Runs the job service's job as JobScheduler does when the job is due. */
    private fun runJob(id: Int) {
        val params = JobParameters(null, null, id, PersistableBundle(), Bundle(), null, 0, false, false, false, null, null, null)
        // Creates the service through Robolectric's lifecycle and calls onStartJob directly,
        // bypassing JobScheduler's timing.
        Robolectric.setupService(Shepherd2UpdateJobService::class.java).onStartJob(params)
    }

    /** Waits until the job is pending and done holds. */
    private fun awaitJob(id: Int, done: (JobInfo) -> Boolean): JobInfo {
        repeat(100) {
            rule.settle(1)
            // Each round settles the app once, then returns the pending job as soon as done
            // accepts it; after 100 rounds without a match the test fails.
            jobScheduler.getPendingJob(id)?.takeIf(done)?.let { return it }
        }
        throw AssertionError("job $id is not pending")
    }

    companion object {
        /**
         * These must equal the ids Shepherd2UpdateJobService schedules under, because pending jobs
         * are looked up by them.
         */
        private const val REGULAR = 3480742
        private const val FALLBACK = 3480743
        /**
         * Shared by all tests in the class; it is started once in startServer and stopped in
         * stopServer.
         */
        private lateinit var server: ConfigServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ConfigServer().apply { start() }
            // Points Shepherd2Client at the local server through the URL_SETTING system property.
            System.setProperty(Shepherd2Client.URL_SETTING, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Cleared so the setting does not leak into test classes that run later in the same
            // JVM.
            System.clearProperty(Shepherd2Client.URL_SETTING)
        }
    }
}
