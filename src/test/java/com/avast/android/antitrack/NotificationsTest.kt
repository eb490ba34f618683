/*
 * Robolectric tests of the engagement reminders that the billing view model schedules through
 * AlarmManager. Each test reads the planned alarms from the AlarmManager shadow, fires one by
 * hand, settles, and checks what the NotificationManager shadow recorded. Scheduling, alarm
 * handling and notification posting therefore run together, and the tap intent is replayed into
 * MainActivity to check where it leads.
 */
package com.avast.android.antitrack

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.base.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Reads the title from the notification extras; a missing title would become the string
     * "null", which never matches the expected text.
     */
    private fun title(notification: Notification) = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    // leaving onboarding unlicensed plans a trial reminder; its alarm posts a notification that opens onboarding
    @Test
    fun trialReminderOpensOnboarding() {
        val start = System.currentTimeMillis()
        app.mBillingViewModel.scheduleStartTrialAlarm()
        val alarm = alarms.peekNextScheduledAlarm()!!
        // The first reminder lies 10 to 11 minutes after start; the upper bound allows for time
        // passing between reading start and scheduling.
        assertTrue(alarm.triggerAtTime - start in TimeUnit.MINUTES.toMillis(10) until TimeUnit.MINUTES.toMillis(11))
        alarms.fireAlarm(alarm)
        rule.settle(2)
        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.notification_engagement_title_start_trial_1), title(posted))
        // After firing, the next reminder is planned at least one day after start.
        assertTrue(alarms.peekNextScheduledAlarm()!!.triggerAtTime - start >= TimeUnit.DAYS.toMillis(1))

        // Launches the last intent saved in the content PendingIntent, as a tap on the
        // notification would.
        val tap = shadowOf(posted.contentIntent).savedIntents.last()
        ActivityScenario.launch<MainActivity>(tap).also { rule.settle() }.onActivity { activity ->
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            assertEquals(R.id.onboardingFragment, host.navController.currentDestination?.id)
        }
    }

    // without a licence, after onboarding, four expiration reminders are planned from the next 17:00
    @Test
    fun expirationRemindersArePlannedOnceFromFivePm() {
        app.antiTrackSettings.setOnboardingFinished()
        app.mBillingViewModel.checkAlreadyPremiumUser()
        rule.settle()
        // Sorted by trigger time, so planned[0] is the earliest alarm.
        val planned = alarms.scheduledAlarms.sortedBy { it.triggerAtTime }
        assertEquals(4, planned.size)
        val first = Calendar.getInstance().apply { timeInMillis = planned[0].triggerAtTime }
        assertEquals(17, first.get(Calendar.HOUR_OF_DAY))
        // Offsets from the first alarm, in whole days: 2, 5 and 8, so reminders fall on days 0, 2,
        // 5 and 8, each at 17:00.
        assertEquals(listOf(2L, 5L, 8L), planned.drop(1).map { TimeUnit.MILLISECONDS.toDays(it.triggerAtTime - planned[0].triggerAtTime) })

        // Firing the second planned alarm posts the _2 expired title.
        alarms.fireAlarm(planned[1])
        rule.settle(2)
        assertEquals(app.getString(R.string.notification_engagement_expired_title_2), title(notifications.allNotifications.single()))

        // A second check leaves only three alarms: the fired one is not planned again, and the
        // other three are not duplicated.
        app.mBillingViewModel.checkAlreadyPremiumUser()
        rule.settle()
        assertEquals(3, alarms.scheduledAlarms.size)
    }
}
