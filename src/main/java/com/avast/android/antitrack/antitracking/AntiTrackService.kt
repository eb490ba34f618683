/*
 * A foreground service that supplies ForegroundServiceBase with its notification id and a
 * notification that opens MainActivity. On Android O and later, onCreate creates the notification
 * channel that buildNotification names, if it is not there yet. Both use the same channel id
 * constant.
 */
package com.avast.android.antitrack.antitracking

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.avast.android.antitrack.R
import com.avast.android.antitrack.base.MainActivity
import androidx.core.content.ContextCompat
import com.avast.android.antitrack.core.ForegroundServiceBase

/**
 * Used both to create the channel and to build the notification; if it changes, a new channel is
 * made and the old one stays with its user settings.
 */
private const val SERVICE_NOTIFICATION_CHANNEL_ID = "com.avast.android.antitrack.antitracking.SERVICE_NOTIFICATION_CHANNEL_ID"

class AntiTrackService : ForegroundServiceBase() {

    /**
     * The getter always returns the same value, so each build refers to one notification.
     */
    override val notificationId: Int
    get() = 521423

    override fun buildNotification(): Notification {
        // The launcher category and ACTION_MAIN match the way the launcher starts MainActivity.
        val notificationIntent = Intent(this, MainActivity::class.java).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            action = Intent.ACTION_MAIN
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated builds reuse one PendingIntent
        // and update it in place.
        val pendingNotificationIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        return NotificationCompat.Builder(this, SERVICE_NOTIFICATION_CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_shield_white_notification)
            color = ContextCompat.getColor(this@AntiTrackService, R.color.ui_main)
            setContentTitle(getString(R.string.anti_track_notification_title))
            setContentIntent(pendingNotificationIntent)
            // Tapping the notification also dismisses it.
            setAutoCancel(true)
        }.build()
    }

    override fun onCreate() {
        super.onCreate()
        // Notification channels exist only from API 26; on older versions the builder ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Create the service notification channel if it doesn't exist yet
            if (notificationManager.getNotificationChannel(SERVICE_NOTIFICATION_CHANNEL_ID) == null) {
                // Importance can't be changed in code once the channel exists, so editing
                // IMPORTANCE_DEFAULT only affects fresh installs; the badge is turned off.
                val channel = NotificationChannel(SERVICE_NOTIFICATION_CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT).apply {
                    setShowBadge(false)
                }
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

}
