/*
 * Checks the telemetry path from the app's tracked events through Burger's WorkManager workers to
 * a local TelemetryServer. Work runs in two ways. Scheduled work is released with WorkManager's
 * test driver by marking its constraints and initial delay as met. Single workers are run
 * synchronously with TestWorkerBuilder so their Result can be asserted. Records the server
 * receives are drained into the per-test received list, which only grows during a test, and are
 * filtered by event type. The server is static and shared, its URL is passed through a system
 * property, and its queue is cleared before each test.
 */
package com.avast.android.antitrack

import android.os.Build
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.testing.TestWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.avast.analytics.sender.proto.Record
import com.avast.android.antitrack.base.MainActivity
import com.avast.android.antitrack.core.Answer
import com.avast.android.antitrack.core.BurgerComponentHolder
import com.avast.android.antitrack.core.BurgerSetup
import com.avast.android.antitrack.core.HardwareInfo
import com.avast.android.antitrack.core.TelemetryServer
import com.avast.android.burger.internal.scheduling.DeviceInfoWorker
import com.avast.android.burger.internal.scheduling.HeartBeatWorker
import com.avast.android.burger.internal.scheduling.UploadWorker
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TelemetryTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()
    private val workManager get() = WorkManager.getInstance(app)
    private val received = mutableListOf<Record>()

    @Before
    fun clearServer() = server.received.clear()

    // an event the app tracks (MainActivity's installed-VPN scan) is stored as a record and uploaded by UploadWorker
    @Test
    fun trackedEventReachesTelemetryServer() {
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Only the first record of this event type is inspected.
        val record = uploadUntil(listOf(86, 7, 10)).first()
        assertEquals(18, record.proto_version)
        assertEquals(app.antiTrackSettings.getOrCreateGuid(), record.identity.guid)
        assertEquals("1.0.7", record.product.version)
    }

    // the heartbeat worker scheduled at the start sends a heartbeat with its interval
    @Test
    fun heartbeatIsSentAfterStart() {
        val heartbeat = uploadUntil(HEARTBEAT).first().event.single()
        // The blob's first eight bytes, read big-endian by ByteBuffer, hold the interval in
        // milliseconds: one day is 86,400,000.
        assertEquals(TimeUnit.DAYS.toMillis(1), ByteBuffer.wrap(heartbeat.blob!!.toByteArray()).long)
    }

    // the device-info worker scheduled at the start (1 min delay) sends the hardware info
    @Test
    fun deviceInfoIsSentAfterStart() {
        rule.settle()
        val work = await { workManager.getWorkInfosForUniqueWork("DeviceInfoWorker").get().singleOrNull() }
        // Marks the one-minute initial delay as met so the worker runs now instead of waiting.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        val info = HardwareInfo.ADAPTER.decode(uploadUntil(DEVICE_INFO).first().event.single().blob!!)
        assertEquals(Build.MODEL, info.device_model)
    }

    // a heartbeat goes out at most once per interval
    @Test
    fun heartbeatRespectsThreshold() {
        uploadUntil(HEARTBEAT)
        // A heartbeat was just sent, so this run falls inside the interval and sends nothing.
        runWorker(HeartBeatWorker::class.java)
        // Moving the last heartbeat back one day lets the next run send. The run after that falls
        // inside the interval again, so it sends nothing.
        BurgerComponentHolder.get()!!.settings.setLastEventTime(HEARTBEAT, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
        runWorker(HeartBeatWorker::class.java)
        runWorker(HeartBeatWorker::class.java)
        uploadUntil(HEARTBEAT, count = 2)
        // Three more rounds confirm that no third heartbeat arrives; received still holds both
        // earlier ones.
        assertEquals(2, upload(HEARTBEAT).size)
    }

    // device info is sent again only when its digest changes
    @Test
    fun deviceInfoIsSentOnlyWhenItChanges() {
        rule.settle()
        // The first run sends the device info; the second finds the same digest and sends nothing.
        runWorker(DeviceInfoWorker::class.java)
        runWorker(DeviceInfoWorker::class.java)
        ShadowBuild.setModel("Changed model")
        runWorker(DeviceInfoWorker::class.java)
        val models = uploadUntil(DEVICE_INFO, count = 2).map { HardwareInfo.ADAPTER.decode(it.event.single().blob!!).device_model }
        // "robolectric" is Build.MODEL's default under Robolectric; setModel changed it before the
        // third run.
        assertEquals(listOf("robolectric", "Changed model"), models)
        assertEquals(2, upload(DEVICE_INFO).size)
    }

    // the server's answer decides: 5xx retry, 429/503 an hourly server-backoff request instead, 404 failure, 200 success
    @Test
    fun uploadResultDependsOnServerAnswer() {
        uploadUntil(HEARTBEAT)
        // Backdating lets this run send a heartbeat even though one was just uploaded.
        runWorker(HeartBeatWorker::class.java, backdate = true)
        await { enqueuedUpload() } // the heartbeat is stored
        // The answers are used in order, one per upload attempt. After the three planned ones the
        // server answers normally, as the final success shows.
        server.plan(Answer(500), Answer(503), Answer(404))
        assertEquals(Result.retry(), runWorker(UploadWorker::class.java))
        // The 503 answer gives failure and also enqueues work tagged server_backoff, which the
        // next step checks.
        assertEquals(Result.failure(), runWorker(UploadWorker::class.java))
        val backoff = await { workManager.getWorkInfosByTag("server_backoff").get().firstOrNull() }
        assertEquals(TimeUnit.HOURS.toMillis(1), backoff.initialDelayMillis)
        assertEquals(Result.failure(), runWorker(UploadWorker::class.java))
        assertEquals(Result.success(), runWorker(UploadWorker::class.java))
        // Four heartbeat uploads reached the server, one for each UploadWorker run, whatever the
        // answer was.
        assertEquals(4, server.received.count { it.event.single().type == HEARTBEAT })
    }

    /** Runs the pending upload for some rounds; returns the records of this event type the server has had. */
    private fun upload(type: List<Int>, rounds: Int = 3): List<Record> {
        // Each round settles the app, releases any enqueued upload and moves what the server got
        // into received.
        repeat(rounds) {
            rule.settle(2)
            runUpload()
            server.received.drainTo(received)
        }
        // The whole accumulated list is filtered, so the result also holds records drained by
        // earlier calls in the same test.
        return received.filter { it.event.single().type == type }
    }

    private fun uploadUntil(type: List<Int>, count: Int = 1): List<Record> {
        // Up to 30 single rounds, returning as soon as at least count records of the type have
        // arrived.
        repeat(30) { upload(type, 1).let { if (it.size >= count) return it } }
        throw AssertionError("the server has no $count records of $type")
    }

    /** Runs the enqueued upload, if there is one (constraints and delay met). */
    private fun runUpload() {
        val work = enqueuedUpload() ?: return
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        driver.setAllConstraintsMet(work.id)
        // Meeting the constraints starts work that has no delay; only work still ENQUEUED
        // afterwards also has its initial delay marked as met.
        if (workManager.getWorkInfoById(work.id).get()?.state == WorkInfo.State.ENQUEUED) driver.setInitialDelayMet(work.id)
    }

    private fun enqueuedUpload() =
        workManager.getWorkInfosForUniqueWork("UploadWorker").get().firstOrNull { it.state == WorkInfo.State.ENQUEUED }

    private fun <W : Worker> runWorker(worker: Class<W>, backdate: Boolean = false): Result {
        if (backdate) BurgerComponentHolder.get()!!.settings.setLastEventTime(HEARTBEAT, 0)
        // doWork runs on the calling thread and returns the worker's Result directly, without
        // WorkManager scheduling it.
        return TestWorkerBuilder.from(app, worker, Executors.newSingleThreadExecutor()).build().doWork()
    }

    private fun <T : Any> await(get: () -> T?): T {
        // Polls every 50 ms, up to 100 times, about five seconds, before failing.
        repeat(100) { get()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("timed out")
    }

    companion object {
        /**
         * Event types are compared as whole lists against a record's event type.
         */
        private val HEARTBEAT = listOf(86, 1, 1)
        private val DEVICE_INFO = listOf(86, 1, 3)
        private lateinit var server: TelemetryServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = TelemetryServer().apply { start() }
            // Set before any test so BurgerSetup finds the local server under URL_SETTING.
            System.setProperty(BurgerSetup.URL_SETTING, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(BurgerSetup.URL_SETTING)
        }
    }
}
