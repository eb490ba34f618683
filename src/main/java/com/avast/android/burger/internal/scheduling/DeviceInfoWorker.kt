/*
 * Checks the device's info and reports it only when it differs from what was last reported.
 * schedule runs on the caller's thread, limits how often work is enqueued using a counter in
 * BurgerSettings, and posts a ScheduleRunnable to BackgroundExecutor. WorkManager later runs
 * doWork, which builds a DeviceInfoEvent, hashes its blob with SHA-512 and compares the hash with
 * the stored fingerprint. BurgerSettings is the shared state: it holds the schedule counter and
 * the last fingerprint, and it is told when a check completes.
 */
package com.avast.android.burger.internal.scheduling

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.avast.android.antitrack.core.BackgroundExecutor
import com.avast.android.antitrack.core.BurgerComponentHolder
import com.avast.android.antitrack.core.BurgerLog
import com.avast.android.antitrack.core.BurgerSettings
import com.avast.android.antitrack.core.DeviceInfoEvent
import com.avast.android.antitrack.core.Digests
import com.avast.android.burger.internal.BurgerMessageService
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DeviceInfoWorker(appContext: Context, workerParameters: WorkerParameters) : Worker(appContext, workerParameters) {

    /**
     * Filled by inject(), so doWork must call inject first, because reading a lateinit field
     * before it is set throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var settings: BurgerSettings

    override fun doWork(): Result {
        if (!inject()) {
            BurgerLog.workers.warn("Worker DI failed.")
            return Result.retry()
        }
        // runAttemptCount counts the earlier runs of this request. With MAX_ATTEMPTS 2, the first
        // run (0) and the first retry (1) go ahead, and the third run (2) gives up.
        val attempt = runAttemptCount
        if (attempt >= MAX_ATTEMPTS) {
            BurgerLog.workers.info("DeviceInfoWorker failed too often, canceling.")
            return Result.failure()
        }

        val event = DeviceInfoEvent.create(applicationContext)
        val bytes = event.payload.blob

        if (bytes == null) {
            BurgerLog.workers.warn("DeviceInfoWorker: Unable to get device info bytes")
            // retry unless we're already at max attempts
            return if (attempt < MAX_ATTEMPTS) Result.retry() else Result.failure()
        }

        // Exceptions are swallowed, other throwables are rethrown
        val fingerprint = runCatching { Digests.digest(bytes.toByteArray(), "SHA-512") }
            .onFailure { if (it !is Exception) throw it }
            .getOrNull()

        // A failed or empty digest ends the work as a failure with no retry, unlike a missing blob
        // above.
        if (fingerprint == null || fingerprint.isEmpty()) {
            BurgerLog.workers.warn("DeviceInfoWorker: Unable to prepare fingerprint")
            return Result.failure()
        }

        // Only a changed fingerprint sends the event. The fingerprint is stored after enqueueing,
        // so if enqueueEvent throws, the old value stays and a later run sees the change again.
        if (fingerprint != settings.deviceFingerprint) {
            BurgerMessageService.enqueueEvent(applicationContext, event)
            settings.deviceFingerprint = fingerprint
        }

        // Called on every successful check, whether or not the device info changed.
        settings.onDeviceInfoChecked()
        return Result.success()
    }

    /**
     * Returns false when BurgerComponentHolder has no component yet, and doWork answers that with
     * a retry.
     */
    fun inject(): Boolean {
        val component = BurgerComponentHolder.get() ?: return false
        component.inject(this)
        return true
    }

    companion object {
        private const val MAX_ATTEMPTS = 2
        private const val TAG = "DeviceInfoWorker"

        /**
         * Trace with scheduleCount starting at 0: the first call enqueues and sets 1, the second
         * enqueues and sets 2, and the third skips and resets to 0. Within this method, every
         * third call is therefore skipped.
         */
        fun schedule(context: Context, settings: BurgerSettings) {
            // Check if limit wasn't exceeded and avoid scheduling to preserve resources
            if (settings.scheduleCount >= MAX_ATTEMPTS) {
                BurgerLog.workers.debug("DeviceInfoWorker schedule limit exceeded, scheduling skipped.")
                settings.scheduleCount = 0
                return
            }

            // Enqueue worker in background thread
            BackgroundExecutor.execute(ScheduleRunnable(context))

            // Remember number of schedule calls to schedule max. [MAX_ATTEMPTS] times and avoid
            // scheduling the job constantly - e.g. every app start
            settings.scheduleCount = settings.scheduleCount + 1
        }

        private class ScheduleRunnable(private val context: Context) : Runnable {
            override fun run() {
                // KEEP leaves any pending or running unique work under TAG untouched, so repeated
                // schedules do not stack. The work starts after one minute, and its retries back
                // off linearly from 10 seconds.
                val workRequest = OneTimeWorkRequest.Builder(DeviceInfoWorker::class.java)
                    .setInitialDelay(1, TimeUnit.MINUTES)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                    .build()
                WorkManager.getInstance(context).enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, workRequest)
            }
        }
    }
}
