/*
 * Builds one-time WorkManager requests that run SendConsentsWorker once the device has a connected
 * network. The input Data carries the serialized config and the strategy code. fromConfig starts
 * from a Config. fromData rebuilds a request from an earlier input, keeps the same data and picks
 * the resend delay.
 */
package com.avast.android.antitrack.core

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.avast.android.my.internal.job.SendConsentsWorker
import java.util.concurrent.TimeUnit

/**
 * Builds the SendConsentsWorker request. The input carries the config as JSON and the reschedule
 * strategy: 0 first send or unhandled error, 1 client error, 2 server error. A send needs a network;
 * a resend waits by strategy.
 */
object ConsentsWorkRequests {
    private const val DATA_CONSENTS_CONFIG = "data_consents_config"
    private const val DATA_RESCHEDULE_STRATEGY = "data_reschedule_strategy"

    fun fromConfig(config: Config, rescheduleStrategy: Int): OneTimeWorkRequest {
        val data = Data.Builder()
            .putString(DATA_CONSENTS_CONFIG, AvastLib.defaults.toJson(config, Config::class.java))
            .putInt(DATA_RESCHEDULE_STRATEGY, rescheduleStrategy)
            .build()
        return build(data, delayMinutes(rescheduleStrategy, false))
    }

    fun fromData(data: Data): OneTimeWorkRequest =
        build(data, delayMinutes(data.getInt(DATA_RESCHEDULE_STRATEGY, 0), true))

    /**
     * Worked values: strategy 1 gives 1440 minutes and 2 gives 60. Any other value gives 0 on a
     * first build and 60 when repeated. fromData passes repeated true and reads 0 when the key is
     * missing, so a rebuilt request always waits at least an hour.
     */
    private fun delayMinutes(rescheduleStrategy: Int, repeated: Boolean): Long = when (rescheduleStrategy) {
        1 -> TimeUnit.DAYS.toMinutes(1)
        2 -> TimeUnit.HOURS.toMinutes(1)
        else -> if (repeated) TimeUnit.HOURS.toMinutes(1) else 0
    }

    private fun build(data: Data, delayMinutes: Long): OneTimeWorkRequest =
        OneTimeWorkRequest.Builder(SendConsentsWorker::class.java)
            .setInputData(data)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
            .build()
}
