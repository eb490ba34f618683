/*
 * Uploads queued telemetry through UploadHelper on a WorkManager schedule and reports the outcomes
 * other than plain success as SendResultEvents. scheduleUpload and forceUpload post runnables that
 * enqueue one-time work under the shared unique name TAG, built by createRequestBuilder with a
 * network constraint. doWork maps the helper's result to success, retry or failure, and notifies
 * BurgerSettings on success. When a retry moves into or out of server backoff, it enqueues a
 * replacement request with a different delay and returns failure for the current run. The
 * SERVER_BACKOFF_TASK flag in the input data carries the backoff mode from one request to the
 * next.
 */
package com.avast.android.burger.internal.scheduling

import android.content.Context
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.avast.android.antitrack.core.BackgroundExecutor
import com.avast.android.antitrack.core.BurgerComponentHolder
import com.avast.android.antitrack.core.BurgerConfig
import com.avast.android.antitrack.core.BurgerLog
import com.avast.android.antitrack.core.BurgerSettings
import com.avast.android.antitrack.core.SendResultEvent
import com.avast.android.antitrack.core.UploadHelper
import com.avast.android.burger.internal.BurgerMessageService
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class UploadWorker(appContext: Context, workerParameters: WorkerParameters) : Worker(appContext, workerParameters) {

    @Inject
    lateinit var helper: UploadHelper

    @Inject
    lateinit var settings: BurgerSettings

    @Inject
    lateinit var config: BurgerConfig

    override fun doWork(): Result {

        // Retrying lets the run happen again once BurgerComponentHolder has a component.
        if (!inject()) {
            BurgerLog.workers.warn("Worker DI failed.")
            return Result.retry()
        }

        // The starting value NOTHING_TO_SEND is not BACKOFF. When upload is disabled, the retry
        // branch can therefore never treat the run as server backoff.
        var sendResult = UploadHelper.NOTHING_TO_SEND
        val result = when {
            // With upload disabled, the helper is never called, yet the result counts as success,
            // so the success branch below still updates the upload state.
            config.isUploadDisabled -> {
                Result.success()
            }
            else -> {
                // The helper's code decides both the Result and, for the codes that are reported,
                // which code goes to sendResultOnBackground.
                sendResult = helper.sendResult

                when (sendResult) {
                    // These codes end the run as success without sending a result event.
                    UploadHelper.SENT, UploadHelper.NOTHING_TO_SEND, 3 -> Result.success()
                    // Rejects still count as success, but they are reported.
                    UploadHelper.SENT_WITH_REJECTS -> {
                        sendResultOnBackground(2, applicationContext)
                        Result.success()
                    }
                    // server requested backoff
                    UploadHelper.BACKOFF -> {
                        sendResultOnBackground(4, applicationContext)
                        // Each retry code leaves this request to WorkManager's own retry, unless
                        // the backoff-mode check below replaces it.
                        Result.retry()
                    }
                    UploadHelper.SERVER_ERROR -> {
                        sendResultOnBackground(5, applicationContext)
                        Result.retry()
                    }
                    UploadHelper.NO_CONNECTION -> {
                        sendResultOnBackground(6, applicationContext)
                        Result.retry()
                    }
                    UploadHelper.TIMEOUT -> {
                        sendResultOnBackground(7, applicationContext)
                        Result.retry()
                    }
                    // REFUSED and any unknown code fail without retry, and unknown codes are
                    // reported with code 0.
                    UploadHelper.REFUSED -> {
                        sendResultOnBackground(8, applicationContext)
                        Result.failure()
                    }
                    else -> {
                        sendResultOnBackground(0, applicationContext)
                        Result.failure()
                    }
                }
            }
        }

        // On success update upload state, on retry reschedule when the server backoff mode changes
        when (result) {
            is Result.Success -> if (!inputData.getBoolean(FORCED, false)) {
                // FORCED is set to true by ForcedUploadRunnable and is carried into replacement
                // requests, so a forced run reports through onForcedUploadSucceeded instead.
                settings.onUploadSucceeded()
            } else {
                settings.onForcedUploadSucceeded()
            }
            is Result.Retry -> {
                // Already scheduled server backoff
                val alreadyOnServerBackoff = inputData.getBoolean(SERVER_BACKOFF_TASK, false)
                val needServerBackoff = sendResult == UploadHelper.BACKOFF
                // Trace: a normal run gets BACKOFF, so needServerBackoff is true and
                // alreadyOnServerBackoff is false, and a replacement flagged true starts after one
                // hour. If that run gets BACKOFF again, both values match, so it just retries with
                // exponential one-hour backoff. If it then gets SERVER_ERROR, the flag flips back
                // and a 10-second request replaces it.
                if (needServerBackoff != alreadyOnServerBackoff) {
                    val backOffRequestBuilder = createRequestBuilder()
                    val dataBuilder = Data.Builder()
                    // Copying inputData keeps the FORCED flag on the replacement, so a forced
                    // upload stays forced through backoff.
                    dataBuilder.putAll(inputData)
                    dataBuilder.putBoolean(SERVER_BACKOFF_TASK, needServerBackoff)
                    backOffRequestBuilder.setInputData(dataBuilder.build())

                    if (needServerBackoff) {
                        // Schedule backoff work after one hour interval.
                        backOffRequestBuilder
                            .addTag(SERVER_BACKOFF_TAG)
                            .setInitialDelay(1L, TimeUnit.HOURS)
                            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.HOURS)
                    } else {
                        backOffRequestBuilder.setInitialDelay(10, TimeUnit.SECONDS)
                    }

                    // Build the backoff work
                    val request = backOffRequestBuilder.build()

                    // We need to post into background thread
                    BackgroundExecutor.execute(object : Runnable {
                        override fun run() {
                            // REPLACE swaps whatever unique work is under TAG for the new request.
                            WorkManager.getInstance(applicationContext)
                                .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request)
                        }
                    })
                    // Failure instead of retry stops WorkManager from rescheduling this run
                    // itself, so the enqueued replacement takes over.
                    return Result.failure()
                }
            }
        }

        return result
    }

    /**
     * The event is always created and logged, but it is enqueued only when sending is enabled. The
     * Int code comes from the mapping in doWork.
     */
    fun sendResultOnBackground(resultEventType: Int, context: Context) {
        val result = SendResultEvent.create(resultEventType)
        BurgerLog.workers.warn("bJR: $result")

        if (config.isSendingEnabled) {
            BurgerMessageService.enqueueEvent(context, result)
        }
    }

    fun inject(): Boolean {
        val component = BurgerComponentHolder.get() ?: return false
        component.inject(this)
        return true
    }

    companion object {
        private const val SERVER_BACKOFF_TAG = "server_backoff"

        private const val TAG = "UploadWorker"
        private const val FORCED = "forced"
        private const val SERVER_BACKOFF_TASK = SERVER_BACKOFF_TAG

        /**
         * Every request built here gets the TAG tag and a network constraint. From API 24 (N) it
         * needs a non-roaming network; below that, any connected network is enough.
         */
        private fun createRequestBuilder(): OneTimeWorkRequest.Builder {
            val uploadRequestBuilder = OneTimeWorkRequest.Builder(UploadWorker::class.java)

            // upload over network connection is preferred
            val constraintsBuilder = Constraints.Builder()
            val networkType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NetworkType.NOT_ROAMING
            } else
                NetworkType.CONNECTED
            constraintsBuilder.setRequiredNetworkType(networkType)
            uploadRequestBuilder.setConstraints(constraintsBuilder.build())

            // assign a unique tag to make it easier to find and cancel
            uploadRequestBuilder.addTag(TAG)

            return uploadRequestBuilder
        }

        /**
         * When replace is false, KEEP leaves an already pending upload with its own delay.
         */
        fun scheduleUpload(context: Context, period: Long, lastRun: Long, replace: Boolean) {
            // Enqueue worker in background thread
            BackgroundExecutor.execute(EnqueueUploadRunnable(period, lastRun, context, replace))
        }

        /**
         * Enqueued with REPLACE, so a forced upload supersedes any scheduled one.
         */
        fun forceUpload(context: Context) {
            // We need to post into background thread
            BackgroundExecutor.execute(ForcedUploadRunnable(context))
        }

        /**
         * @param period base upload period
         * @param lastRun time of last upload
         * @return delay from now
         */
        private fun delayFor(period: Long, lastRun: Long): Long {

            // A period below 1 ms, including 0, never reaches the modulo below and gets a 1 ms
            // delay.
            if (period < 1) {
                BurgerLog.workers.info("Too small value was supplied for upload, planning immediate job.")
                return 1L
            }

            val now = System.currentTimeMillis()

            // Examples with period 60: lastRun 100 and now 130 gives 160 - 130 = 30. lastRun 0 and
            // now 150 gives 60 - 150 % 60 = 30, which lands the run at 180, the next multiple of
            // the period after lastRun.
            val lastRunPlusInterval = lastRun + period
            return when {
                // next run is due right now, delay is set to 1ms (upload will be started soon)
                lastRunPlusInterval == now -> 1L
                // in case last run of scheduled upload happened before/long ago, schedule new in next interval
                lastRunPlusInterval < now -> period - (now - lastRun) % period
                // next run is in the future, set delay to the remaining time
                else -> lastRunPlusInterval - now
            }
        }

        private class EnqueueUploadRunnable(
            private val period: Long,
            private val lastRun: Long,
            private val context: Context,
            private val replace: Boolean
        ) : Runnable {
            override fun run() {
                // The delay is computed when the runnable runs on the background thread, so it is
                // measured from that moment, not from the scheduleUpload call.
                val delay = delayFor(period, lastRun)

                BurgerLog.workers.info("Scheduling delay: ${TimeUnit.MILLISECONDS.toMinutes(delay)} minutes")
                val uploadRequest = createRequestBuilder()
                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                    .build()

                WorkManager.getInstance(context)
                    .enqueueUniqueWork(
                        TAG, if (replace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP, uploadRequest
                    )
            }
        }

        private class ForcedUploadRunnable(private val context: Context) : Runnable {
            override fun run() {
                // doWork reads the FORCED input flag to choose the forced success callback, and
                // the 1 ms delay makes the request start almost at once.
                val forcedUploadRequest = createRequestBuilder()
                    .addTag(FORCED)
                    .setInputData(Data.Builder().putBoolean(FORCED, true).build())
                    .setInitialDelay(1, TimeUnit.MILLISECONDS)
                    .build()

                WorkManager.getInstance(context)
                    .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, forcedUploadRequest)
            }
        }
    }
}
