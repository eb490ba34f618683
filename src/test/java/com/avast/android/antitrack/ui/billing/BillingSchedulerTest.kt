/*
 * Tests the licence recheck path from both ends. One side is the check broadcast the alarm fires;
 * the other is direct view-model calls to check the licence or schedule the daily recheck.
 * Licences come from BillingCore's test grant, and each step is followed by rule.settle() before
 * the test reads results. Results are read from the view model's checking and licensed values and
 * from the alarm manager's scheduled alarms, which the test sees through Robolectric shadows. The
 * checkAlarms helper keeps only alarms whose pending intent carries the licence-check action, so
 * unrelated alarms never affect the counts.
 */
package com.avast.android.antitrack.ui.billing

import android.app.AlarmManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.AntiTrackApplication
import com.avast.android.antitrack.AppRule
import com.avast.android.antitrack.core.BillingCore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BillingSchedulerTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()

    /** The licence-check alarms, as the alarm manager holds them. */
    private fun checkAlarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.action == BillingScheduler.checkLicenseAction }

    /**
     * Sends the broadcast an alarm would deliver: an explicit intent for the receiver class with
     * the check action. It then settles, so the receiver's licence check has finished before the
     * caller asserts.
     */
    private fun sendCheckIntent() {
        app.sendBroadcast(Intent(app, BillingScheduler.BillingCheckReceiver::class.java).setAction(BillingScheduler.checkLicenseAction))
        rule.settle()
    }

    // the receiver's intent rechecks the licence; a valid one schedules the recheck at expiry + 5 h
    @Test
    fun receiverRechecksLicence() {
        sendCheckIntent()
        // No licence has been granted yet, so the first check must finish (checking false) and
        // report the user as unlicensed.
        assertEquals(false, app.mBillingViewModel.checking.value)
        assertEquals(false, app.mBillingViewModel.licensed.value)
        // Two days ahead, so the licence is valid. The expected recheck trigger is this value plus
        // 5 hours, that is 2 days and 5 hours from now.
        val expiration = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(2)
        BillingCore.getInstance().grantLicenseForTest(expiration)
        sendCheckIntent()
        assertEquals(true, app.mBillingViewModel.licensed.value)
        // single() fails when there is no check alarm or more than one, so this also asserts that
        // exactly one recheck alarm is pending.
        assertEquals(expiration + TimeUnit.HOURS.toMillis(5), checkAlarms().single().triggerAtTime)
    }

    // licence validity: expiration != 0 and >= now
    @Test
    fun licenceValidity() {
        val now = System.currentTimeMillis()
        // Each case is a pair of expiration and expected validity: zero is invalid, one second in
        // the past is invalid, and one minute ahead is valid. The grants run in this order, so
        // each case overrides the one before.
        mapOf(0L to false, now - 1000 to false, now + 60_000 to true).forEach { (expiration, valid) ->
            BillingCore.getInstance().grantLicenseForTest(expiration)
            // Re-evaluates the licence directly rather than through the receiver. The settle that
            // follows lets the result reach licensed.
            app.mBillingViewModel.checkAlreadyPremiumUser()
            rule.settle()
            // The message names the expiration, so a failure shows which case broke.
            assertEquals("expiration $expiration", valid, app.mBillingViewModel.licensed.value)
        }
    }

    // the daily recheck repeats every day from now, through the same receiver
    @Test
    fun dailyRecheckAlarm() {
        // Taken before scheduling, so the assertion below can require the first trigger to fall
        // between this moment and the moment after scheduling.
        val before = System.currentTimeMillis()
        app.mBillingViewModel.scheduleDailyLicenseCheck()
        val alarm = checkAlarms().single()
        assertEquals(TimeUnit.DAYS.toMillis(1), alarm.interval)
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(true, alarm.triggerAtTime in before..System.currentTimeMillis())
        // The alarm must target the same receiver class that sendCheckIntent addresses, so daily
        // and expiry rechecks run the same code.
        assertEquals(BillingScheduler.BillingCheckReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)
    }
}
