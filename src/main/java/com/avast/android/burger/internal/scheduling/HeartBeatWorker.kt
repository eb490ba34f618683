/*
 * Sends periodic heartbeat telemetry through WorkManager. scheduleHeartBeat posts a runnable that
 * enqueues one unique periodic work. Each period, doWork injects settings and config and calls
 * addHeartBeatEvents. That method builds a HeartBeatEvent and, when a context-info builder is
 * configured, a ContextInfoEvent, and passes each to sendEvent. sendEvent lets an event through
 * only if ThresholdFilter accepts it, given the last send time for its type stored in
 * BurgerSettings. addHeartBeatEvents is public and @JvmStatic, so callers without a worker
 * instance can invoke it with their own config and settings.
 */
package com.avast.android.burger.internal.scheduling

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.avast.android.antitrack.core.BackgroundExecutor
import com.avast.android.antitrack.core.BurgerComponentHolder
import com.avast.android.antitrack.core.BurgerConfig
import com.avast.android.antitrack.core.BurgerEvent
import com.avast.android.antitrack.core.BurgerLog
import com.avast.android.antitrack.core.BurgerSettings
import com.avast.android.antitrack.core.ContextInfoEvent
import com.avast.android.antitrack.core.HeartBeatEvent
import com.avast.android.antitrack.core.ThresholdFilter
import com.avast.android.burger.internal.BurgerMessageService
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HeartBeatWorker(appContext: Context, workerParameters: WorkerParameters) : Worker(appContext, workerParameters) {

    @Inject
    lateinit var settings: BurgerSettings

    @Inject
    lateinit var burgerConfig: BurgerConfig

    /**
     * Unlike the other workers here, a failed injection fails the run instead of retrying.
     * WorkManager still runs the periodic request again in its next period.
     */
    override fun doWork(): Result {
        if (!inject()) {
            BurgerLog.workers.warn("Worker DI failed.")
            return Result.failure()
        }

        // subject is always true here, and it is passed through to ThresholdFilter.passes for each
        // event.
        return if (addHeartBeatEvents(burgerConfig, settings, applicationContext, true)) {
            Result.success()
        } else Result.failure()
    }

    fun inject(): Boolean {
        val component = BurgerComponentHolder.get() ?: return false
        component.inject(this)
        return true
    }

    companion object {

        private const val TAG = "HeartBeatWorker"

        @JvmStatic
        fun addHeartBeatEvents(burgerConfig: BurgerConfig, burgerSettings: BurgerSettings, context: Context, subject: Boolean): Boolean {
            try {
                val prefix = burgerConfig.prefix

                if (prefix == 0) {
                    BurgerLog.workers.warn("HeartBeatWorker: Prefix not set")
                    return false
                }

                val interval = burgerConfig.interval
                val heartbeat = HeartBeatEvent(prefix, interval)
                sendEvent(burgerSettings, context, subject, heartbeat)
                // A null contextInfoBuilder skips the context-info event without changing the
                // result.
                burgerConfig.contextInfoBuilder?.let {
                    val contextInfo = ContextInfoEvent.create(prefix, it.build(), interval)
                    sendEvent(burgerSettings, context, subject, contextInfo)
                }
            } catch (t: Throwable) {
                BurgerLog.workers.error(t, "Failed to add heartbeat event")
                if (t is Exception) return false
                throw t
            }
            return true
        }

        /**
         * The time is recorded only after an event passes, so filtered events do not move the
         * threshold window forward. Times are keyed by eventType, so each event type is throttled
         * against its own last send.
         */
        fun sendEvent(burgerSettings: BurgerSettings, context: Context, subject: Boolean, event: BurgerEvent) {
            val eventType = event.eventType
            if (ThresholdFilter.passes(event.threshold, burgerSettings.getLastEventTime(eventType), subject)) {
                BurgerMessageService.enqueueEvent(context, event)
                burgerSettings.setLastEventTime(eventType, System.currentTimeMillis())
            } else {
                BurgerLog.filter.warn(
                    """$TAG: Threshold filter - ignoring event:
                                    |$event""".trimMargin()
                )
            }
        }

        /**
         * interval is in milliseconds, and WorkManager raises periodic intervals below its
         * 15-minute minimum to that minimum. When replace is true, REPLACE restarts the schedule
         * with the new interval; otherwise KEEP leaves an existing schedule as it is.
         */
        fun scheduleHeartBeat(context: Context, interval: Long, replace: Boolean) {
            // Enqueue worker in background thread
            BackgroundExecutor.execute(EnqueueHeartBeatRunnable(context, replace, interval))
        }

        private class EnqueueHeartBeatRunnable(
            private val context: Context,
            private val replace: Boolean,
            private val interval: Long
        ) : Runnable {
            override fun run() {
                val workManager = WorkManager.getInstance(context)
                workManager.enqueueUniquePeriodicWork(
                    TAG,
                    if (replace) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP,
                    PeriodicWorkRequest.Builder(HeartBeatWorker::class.java, interval, TimeUnit.MILLISECONDS)
                        .addTag(TAG)
                        .build()
                )
            }
        }
    }
}
