/*
 * Tests that consents persisted before a start are sent to a local ConsentsServer by the unique
 * work named SendConsentsWorker, and that failed sends are rescheduled. The server runs once per
 * class, its URL reaches the app through a system property, and the requests it received are
 * cleared before each test. Work runs only when the TestDriver releases it, and AppRule's
 * synchronous executor runs it on the calling thread.
 */
package com.avast.android.antitrack

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.avast.android.antitrack.core.Answer
import com.avast.android.antitrack.core.Config
import com.avast.android.antitrack.core.ConsentConfig
import com.avast.android.antitrack.core.ConsentPreferencesStore
import com.avast.android.antitrack.core.ConsentsServer
import com.avast.android.antitrack.core.LicenseFactory2
import com.avast.android.sdk.billing.Billing
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ConsentsTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()
    private val workManager get() = WorkManager.getInstance(app)

    @Before
    fun clearServer() = server.received.clear()

    // consents stored by an earlier run are sent at the next start (MyAvastLibHelper -> AvastLib -> SendConsentsWorker)
    @Test
    fun storedConsentsAreSentAtStart() {
        restartWithStoredConsents()
        assertEquals(WorkInfo.State.SUCCEEDED, runConsentsWork()!!.state)
        val request = server.take()!!
        assertEquals("true", request.body.getAsJsonObject("consents").get("3rdPartyAnalyt").asString)
        assertEquals("PAID", request.body.get("productMode").asString)
        // The headers must carry the package name, and the brand and product mode that
        // restartWithStoredConsents stored.
        assertEquals(app.packageName, request.headers["app-package-name"])
        assertEquals(listOf("EXAMPLECORP", "PAID"), listOf(request.headers["app-product-brand"], request.headers["app-product-mode"]))
    }

    // a server error re-sends in an hour, a client error (no Vaar-Status) in a day; the third attempt succeeds
    @Test
    fun failedSendsAreRetried() {
        restartWithStoredConsents()
        // Three runs follow. The first is rescheduled an hour out, the second a day out, and only
        // the third ends SUCCEEDED; all three reach the server.
        server.plan(Answer(503), Answer(200))
        runConsentsWork()
        // The delay is read from the newly enqueued work before the next run, so each check sees
        // the delay chosen by the attempt just made.
        assertEquals(TimeUnit.HOURS.toMillis(1), enqueuedConsentsWork().initialDelayMillis)
        runConsentsWork()
        assertEquals(TimeUnit.DAYS.toMillis(1), enqueuedConsentsWork().initialDelayMillis)
        assertEquals(WorkInfo.State.SUCCEEDED, runConsentsWork()!!.state)
        assertEquals(3, server.received.size)
    }

    private fun restartWithStoredConsents() {
        // Builds the consents as an earlier run would have stored them. The user id is the app's
        // own GUID, and PAID is the product mode later checked in the body and headers.
        val consents = Config.builder().setAppName("EXAMPLECORP").setUserId(app.antiTrackSettings.getOrCreateGuid())
            .setVersionCode(160).setProductMode("PAID").setPartnerId("examplecorp")
            .setProductLicense(LicenseFactory2.create("antitrack", "null", "null"))
            .setMyConsents(ConsentConfig.newBuilder().set3rdPartyAnalytics(true).build()).build()
        // Persisted before onCreate so the start finds stored consents and enqueues the send.
        ConsentPreferencesStore(app).persistConsents(consents)
        // Cleared so onCreate initialises billing again, as in a fresh process.
        Billing.initialized = false
        app.onCreate()
    }

    /** Runs the enqueued consents work (network and delay met) and returns its state after the run. */
    private fun runConsentsWork(): WorkInfo? {
        val work = enqueuedConsentsWork()
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        // Constraints such as network are met first. The initial delay is released only if the
        // work is still ENQUEUED, since with no delay it has already run.
        driver.setAllConstraintsMet(work.id)
        if (workManager.getWorkInfoById(work.id).get()?.state == WorkInfo.State.ENQUEUED) driver.setInitialDelayMet(work.id)
        // Read again after the driver calls, which the synchronous executor completes before
        // returning.
        return workManager.getWorkInfoById(work.id).get()
    }

    /**
     * single fails unless exactly one entry under the unique name is ENQUEUED, so every attempt
     * must leave exactly one waiting run.
     */
    private fun enqueuedConsentsWork() =
        workManager.getWorkInfosForUniqueWork("SendConsentsWorker").get().single { it.state == WorkInfo.State.ENQUEUED }

    companion object {
        private lateinit var server: ConsentsServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ConsentsServer().apply { start() }
            // Set before any test's onCreate can read it, and cleared after the class so it does
            // not leak into other test classes in the same JVM.
            System.setProperty("antitrack.consents.url", server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("antitrack.consents.url")
        }
    }
}
