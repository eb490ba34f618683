/*
 * WorkManager job that parses a consents Config from its input data, sends it together with the
 * global ConfigHolder config through ConsentsSender, and turns the returned status string into a
 * Result. Every outcome except "Success" returns failure. Client, server and unhandled errors
 * first hand the work back to ConsentsWorkScheduler, calling enqueueConsents or enqueueFromData
 * depending on whether the reschedule strategy differs from the one stored in the input data.
 */
package com.avast.android.my.internal.job

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.avast.android.antitrack.core.Config
import com.avast.android.antitrack.core.ConfigHolder
import com.avast.android.antitrack.core.ConsentsSender
import com.avast.android.antitrack.core.ConsentsWorkScheduler
import com.avast.android.antitrack.core.AvastLib
import com.avast.android.antitrack.core.LogHolder

internal class SendConsentsWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {

        // When no config can be read from the input data, nothing is sent and the job ends in
        // failure at the bottom.
        val consentsConfig = loadConsentsConfig()
        if (consentsConfig != null) {

            val config = ConfigHolder.config
            if (config != null) {

                val result = ConsentsSender().sendConsents(config, consentsConfig)
                LogHolder.logger.debug("Sending result: $result")

                // Results are matched as exact strings; the abort status and any unlisted text
                // fail without being requeued.
                when (result) {

                    "Success" -> {
                        return Result.success()
                    }
                    "Client error" -> {
                        val rescheduleStrategy = INT_RESCHEDULE_CLIENT_ERROR
                        // Example: input with no stored strategy reads 0, and 1 differs from it,
                        // so enqueueConsents gets strategy 1; input already holding 1 matches, so
                        // enqueueFromData gets the same input data.
                        if (isRescheduleNeeded(this, rescheduleStrategy)) {
                            ConsentsWorkScheduler.enqueueConsents(applicationContext, consentsConfig, rescheduleStrategy)
                        } else {
                            ConsentsWorkScheduler.enqueueFromData(applicationContext, inputData)
                        }
                        return Result.failure()
                    }
                    "Server error" -> {
                        val rescheduleStrategy = INT_RESCHEDULE_SERVER_ERROR
                        if (isRescheduleNeeded(this, rescheduleStrategy)) {
                            ConsentsWorkScheduler.enqueueConsents(applicationContext, consentsConfig, rescheduleStrategy)
                        } else {
                            ConsentsWorkScheduler.enqueueFromData(applicationContext, inputData)
                        }
                        return Result.failure()
                    }
                    "VAAR client error, abort sending attempts" -> {
                        return Result.failure()
                    }
                    "Unhandled error" -> {
                        // Strategy 0 equals the default read for a missing key, so input with no
                        // stored strategy goes to enqueueFromData.
                        val rescheduleStrategy = 0
                        if (isRescheduleNeeded(this, rescheduleStrategy)) {
                            ConsentsWorkScheduler.enqueueConsents(applicationContext, consentsConfig, rescheduleStrategy)
                        } else {
                            ConsentsWorkScheduler.enqueueFromData(applicationContext, inputData)
                        }
                        return Result.failure()
                    }
                    else -> {
                        return Result.failure()
                    }
                }
            } else {
                LogHolder.logger.error("Missing config for sending. Make sure that library is initialized in Application.OnCreate().")
            }
        } else {
            LogHolder.logger.error("Missing consents config for sending. Job terminated.")
        }

        // Reached only when a config is missing, because every send outcome returns inside the
        // when.
        return Result.failure()
    }

    fun loadConsentsConfig(): Config? {
        return AvastLib.defaults.fromJson(inputData.getString(DATA_CONSENTS_CONFIG), Config::class.java)
    }

    companion object {
        private const val DATA_CONSENTS_CONFIG = "data_consents_config"
        private const val DATA_RESCHEDULE_STRATEGY = "data_reschedule_strategy"
        private const val INT_RESCHEDULE_CLIENT_ERROR = 1
        private const val INT_RESCHEDULE_SERVER_ERROR = 2

        /**
         * True when the given strategy differs from the one in the worker's input data, which
         * reads as 0 if absent.
         */
        fun isRescheduleNeeded(worker: SendConsentsWorker, rescheduleStrategy: Int): Boolean {
            return rescheduleStrategy != worker.inputData.getInt(DATA_RESCHEDULE_STRATEGY, 0)
        }
    }
}
