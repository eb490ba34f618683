/*
 * Each start command promotes the service to the foreground with the subclass's notification id
 * and notification, and binding is refused.
 */
package com.avast.android.antitrack.core

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder

/** A started service that runs in the foreground with the notification its subclass builds. */
abstract class ForegroundServiceBase : Service() {

    abstract val notificationId: Int

    abstract fun buildNotification(): Notification

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(notificationId, buildNotification())
        // START_STICKY has the system restart the service after a kill, with a null intent.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
