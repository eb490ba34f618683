/*
 * A JUnit rule that wraps every test of the classes that declare it. starting installs the test
 * WorkManager, and finished clears the state that outlives a test. The helpers let a test grant a
 * licence and drain asynchronous results. Tests call license before they open screens or restart
 * the app, and call settle after any action whose effect arrives on another thread or through the
 * main looper.
 */
package com.avast.android.antitrack

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.core.BillingCore
import com.avast.android.antitrack.data.local.AntiTrackDatabase
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.avast.android.sdk.billing.Billing
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Robolectric keeps static state between tests of one run, while every test starts a new
 * Application: the billing SDK's once-only init flag is cleared, a licence a test granted is
 * revoked and the database (a process-wide singleton) is emptied after each test. WorkManager is
 * the test one (work runs on the thread that enqueues it or that the TestDriver drives), set up
 * before the app schedules its workers (once the start is over, on the main looper).
 */
class AppRule : TestWatcher() {
    override fun starting(description: Description) {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            ApplicationProvider.getApplicationContext(),
            Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    override fun finished(description: Description) {
        Billing.initialized = false
        BillingCore.getInstance().revokeLicenseForTest()
        val database = AntiTrackDatabase.getInstance(ApplicationProvider.getApplicationContext())
        // clearAllTables runs on a new thread that is joined at once. Room refuses it on the main
        // thread, and the join keeps the next test from starting before the tables are empty.
        Thread { database.clearAllTables() }.apply { start() }.join()
        // Releases the work database opened in starting before the next test initialises another
        // one.
        WorkManagerTestInitHelper.closeWorkDatabase()
    }

    /** A licence, as only a test may grant it, running for this many more days. */
    fun license(days: Long = 30) =
        BillingCore.getInstance().grantLicenseForTest(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days))

    /** Lets background work post its results, then runs what the main looper has queued. */
    fun settle(rounds: Int = 10) {
        // Ten rounds of 50 ms give background threads about half a second in all. Each round then
        // idles the paused main looper, so callbacks posted meanwhile run before the next wait.
        repeat(rounds) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
