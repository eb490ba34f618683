/*
 * Schedules license-check broadcasts through AlarmManager and handles them when they fire. Both
 * alarm methods build their PendingIntent the same way, with the same request code and
 * FLAG_UPDATE_CURRENT, aimed at the nested receiver. A new alarm for the same action therefore
 * replaces the earlier one instead of adding to it. When an alarm fires, the receiver starts a
 * coroutine that resets Billing's checking flag and then runs the license check.
 */
package com.avast.android.antitrack.billing

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.avast.android.antitrack.common.Billing
import com.avast.android.antitrack.common.DebugMode
import com.avast.android.antitrack.common.TimeFormatter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class BillingScheduler(private val context: Context) {

    companion object {
        // Taken from the companion object's own class
        private val TAG = javaClass.simpleName

        /**
         * A plain val rather than a const, read by callers as the action string for these alarms.
         */
        val checkLicenseAction = "com.avast.android.antitrack.checkLicense"
    }

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * The action is part of the intent's identity, so different actions yield separate
     * PendingIntents even with request code 42.
     */
    private fun createPendingIntent(action: String)
            = PendingIntent.getBroadcast(context, 42, Intent(context, BillingCheckReceiver::class.java).also { it.action = action }, PendingIntent.FLAG_UPDATE_CURRENT)

    /**
     * With RTC_WAKEUP, alarmDelay is used as an absolute wall-clock time in epoch milliseconds,
     * not as a delay from now.
     */
    fun setOneTimeAlarm(alarmDelay: Long, action: String) {
        Log.e(TAG, "setting one-time alarm: ${TimeFormatter.format(alarmDelay)}")
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmDelay, createPendingIntent(action))
    }

    fun setPeriodicAlarm(action: String) {
        // The interval is one day in normal builds and five seconds in debug mode.
        var nextCheck = TimeUnit.DAYS.toMillis(1)

        if (DebugMode.isDebug()) {
            nextCheck = TimeUnit.SECONDS.toMillis(5)
        }

        Log.e(TAG, "LicenseCheck setting alarm periodic, first tick: ${TimeFormatter.format(System.currentTimeMillis() + nextCheck)}")
        // The first trigger is the current time, and then it repeats every nextCheck milliseconds.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), nextCheck, createPendingIntent(action))
    }

    class BillingCheckReceiver : BroadcastReceiver(), KoinComponent {

        private val billingLazy = lazy(LazyThreadSafetyMode.NONE) { get<Billing>() }

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Log.i(TAG, "LicenseCheck onReceive licenseCheck: $action")

            // A null action is skipped, while any non-null action, not only checkLicenseAction,
            // starts a check.
            action?.let {
                // The coroutine is not tied to the receiver, so onReceive returns before the two
                // Billing calls run in order.
                GlobalScope.launch {
                    billing.setChecking(false)
                    billing.checkLicense()
                }
            }
        }

        private val billing: Billing
                by billingLazy
    }
}
