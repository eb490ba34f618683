package com.avast.android.antitrack.core

internal interface DelayedExecutor {
	/**
	* Schedules resuming [resume] after [delayTime].
	*/
	fun scheduleResume(delayTime: Long, resume: CancellableResume<in Unit>)
}
