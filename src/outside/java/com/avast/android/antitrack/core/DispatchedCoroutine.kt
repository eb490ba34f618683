/*
 * A coroutine job that wraps a delegate continuation and always reports that dispatch is needed.
 * resumeOnDispatcher dispatches the recovered state to the intercepted delegate, while
 * resumeDelegate resumes the delegate directly.
 */
package com.avast.android.antitrack.core

internal open class DispatchedCoroutine<T>(
	context: CoroutineContext,
	private val delegate: Continuation<T>
) : CoroutineJob<T>(
	context, true
), StackFrameLink {

	/**
	 * Is null unless the delegate itself implements StackFrameLink.
	 */
	final override val delegate_: StackFrameLink? get() = delegate as? StackFrameLink

	override fun resumeOnDispatcher(state: Any?) =
		resumeDispatched(intercept(delegate), recoverState(state, delegate))

	override fun resumeDelegate(state: Any?) = delegate.resumeWith(recoverState(state, delegate))

	final override val isDispatchNeeded: Boolean get() = true

	final override val traceElement: StackTraceElement? get() = null
}
