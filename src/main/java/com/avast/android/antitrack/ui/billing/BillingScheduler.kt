/*
 * Schedules AlarmManager broadcasts to the nested receiver, which triggers a premium-status check
 * in the billing view model. Both scheduling methods build their PendingIntent through
 * createPendingIntent, so alarms that use the same action share one PendingIntent, and setting a
 * new alarm for it replaces the old one.
 */
package com.avast.android.antitrack.ui.billing

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.avast.android.antitrack.core.BaseBillingReceiver
import com.avast.android.antitrack.core.BillingViewModel
import com.avast.android.antitrack.core.FeatureFlags2
import com.avast.android.antitrack.core.formatDateTime
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BillingScheduler(private val context: Context) {

    private val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun createPendingIntent(action: String): PendingIntent {
        val intent = Intent(context, BillingCheckReceiver::class.java)
            .apply { this.action = action }

        // The request code and target are the same for every call, so PendingIntents differ only
        // by action. FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent instead of
        // making a second one.
        return PendingIntent.getBroadcast(
            context,
            42,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun scheduleOneTimeAlarm(triggerAtMillis: Long, action: String): Unit {
        Log.e(tag, "setting one-time alarm: ${triggerAtMillis.formatDateTime()}")

        // RTC_WAKEUP uses wall-clock time and wakes the device, so triggerAtMillis must be epoch
        // milliseconds.
        alarmManager.set(
            AlarmManager.RTC_WAKEUP,
            triggerAtMillis,
            createPendingIntent(action)
        )
    }

    fun schedulePeriodicAlarm(action: String): Unit {
        val oneDayInMillis = TimeUnit.DAYS.toMillis(1)
        // With the flag on, the period is 300,000 ms (5 minutes); otherwise it is 86,400,000 ms
        // (one day).
        val period = if (FeatureFlags2.isEnabled()) TimeUnit.MINUTES.toMillis(5) else oneDayInMillis

        Log.e(tag, "LicenseCheck setting alarm periodic, first tick: ${(System.currentTimeMillis() + period).formatDateTime()}")

        // The first trigger is the current time, so the alarm fires right away and then repeats
        // every period. Since API 19 repeating alarms are inexact.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis(),
            period,
            createPendingIntent(action)
        )
    }

    class BillingCheckReceiver : BaseBillingReceiver() {

        @Inject lateinit var mBillingViewModel: BillingViewModel

        override fun onReceive(context: Context, intent: Intent) {
            super.onReceive(context, intent)

            val action = intent.action

            Log.i(tag, "LicenseCheck onReceive licenseCheck: $action")

            // Any non-null action starts the check, not only checkLicenseAction; a null action
            // does nothing.
            action?.let {
                // The checking flag is reset before the premium check starts, in this order on
                // every alarm.
                mBillingViewModel.setChecking(false)
                mBillingViewModel.checkAlreadyPremiumUser()
            }
        }
    }

    companion object {
        private val tag = BillingScheduler::class.java.simpleName
        val checkLicenseAction = "com.avast.android.antitrack.checkLicense"
    }
}
