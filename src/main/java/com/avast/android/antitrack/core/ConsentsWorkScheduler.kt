/*
 * Builds one-time WorkManager requests for sending consents, either from ready Data or from a
 * Config, and enqueues them under one unique work name. Because the policy is REPLACE, a new
 * enqueue cancels and replaces any request still pending or running under that name, so at most
 * one consent job exists.
 */
package com.avast.android.antitrack.core

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

/**
* A work scheduler for sending consents.
*/
object ConsentsWorkScheduler {
	private fun enqueue(workManager: WorkManager, request: OneTimeWorkRequest) {
		workManager.enqueueUniqueWork(
				"SendConsentsWorker",
				ExistingWorkPolicy.REPLACE,
				request
		)
	}

	fun enqueueFromData(context: Context, consentData: Data) {
		val request = ConsentsWorkRequests.fromData(consentData)
		val workManager: WorkManager = WorkManager.getInstance(context.applicationContext)
		enqueue(workManager, request)
	}

	/**
	 * rescheduleStrategy defaults to 0 and is passed unchanged to ConsentsWorkRequests.fromConfig.
	 */
	fun enqueueConsents(context: Context, consentsConfig: Config, rescheduleStrategy: Int = 0) {
		val request = ConsentsWorkRequests.fromConfig(consentsConfig, rescheduleStrategy)
		val workManager: WorkManager = WorkManager.getInstance(context.applicationContext)
		enqueue(workManager, request)
	}
}
