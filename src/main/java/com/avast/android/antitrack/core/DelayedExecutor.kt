package com.avast.android.antitrack.core

import kotlinx.coroutines.CancellableContinuation

internal interface DelayedExecutor {
	/**
	* Schedules resuming [resume] after [delayTime].
	*/
	fun scheduleResume(delayTime: Long, resume: CancellableContinuation<Unit>)
}
