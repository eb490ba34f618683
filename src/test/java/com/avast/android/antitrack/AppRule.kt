package com.avast.android.antitrack

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.core.BillingCore
import com.avast.android.antitrack.data.local.AntiTrackDatabase
import com.avast.android.sdk.billing.Billing
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric keeps static state between tests of one run, while every test starts a new
 * Application: the billing SDK's once-only init flag is cleared and a licence a test granted is
 * revoked after each test; the database (a process-wide singleton) is emptied.
 */
class AppRule : TestWatcher() {
    override fun finished(description: Description) {
        Billing.initialized = false
        BillingCore.getInstance().revokeLicenseForTest()
        val database = AntiTrackDatabase.getInstance(ApplicationProvider.getApplicationContext())
        Thread { database.clearAllTables() }.apply { start() }.join()
    }

    /** Lets background work post its results, then runs what the main looper has queued. */
    fun settle(rounds: Int = 10) {
        repeat(rounds) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
