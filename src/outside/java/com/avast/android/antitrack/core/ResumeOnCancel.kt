/*
 * A cancellation node that tells childJob when the parent job is cancelled and forwards child
 * cancellations to job.
 */
package com.avast.android.antitrack.core

class ResumeOnCancel(private val childJob: ParentAwareJob)
		: CancellationNode()
		, ChildLink
{
	override fun invoke(cause: Throwable?) {
		childJob.onParentCancelled(job)
	}

	override fun childCancelled(cause: Throwable): Boolean = job.onChildCancelled(cause)
}
