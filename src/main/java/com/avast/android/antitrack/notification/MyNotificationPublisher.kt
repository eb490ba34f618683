/*
 * Routes notification broadcasts by action after the base receiver's handling. "free_trial" shows
 * the start-trial notification. "expired" shows the expiration notification with a counter read
 * from the intent. Any other action does nothing here, and atNotificationManager must already be
 * injected when either handler runs.
 */
package com.avast.android.antitrack.notification

import android.content.Context
import android.content.Intent
import android.util.Log
import com.avast.android.antitrack.core.AntiTrackNotifications
import com.avast.android.antitrack.core.BaseNotificationReceiver
import javax.inject.Inject

class MyNotificationPublisher : BaseNotificationReceiver() {

    @Inject
    lateinit var atNotificationManager: AntiTrackNotifications

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        when(intent.action) {
            "free_trial" -> handleFreeTrial(intent)
            "expired" -> handleExpired(intent)
        }
    }

    fun handleExpired(intent: Intent) {
        // A missing counter extra defaults to 0.
        val counter = intent.getIntExtra("extra_expiration_notification_counter", 0)
        Log.d("t", "Intent notification ${intent.action} counter=$counter")
        atNotificationManager.showExpirationNotification(counter)
    }

    fun handleFreeTrial(intent: Intent) {
        Log.d("t", "Intent notification ${intent.action}")
        atNotificationManager.showStartTrialNotification()
    }
}
