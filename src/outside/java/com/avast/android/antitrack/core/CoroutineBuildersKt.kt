package com.avast.android.antitrack.core

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

/**
 * Starts [block] as a new coroutine whose context combines [scope] and [context],
 * and returns that coroutine as its [Job]. A lazy [start] creates it without running it.
 */
fun launch(
    scope: CoroutineContextHolder,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineContextHolder.() -> Unit
): Job {
    val newContext = createCoroutineContext(scope, context)
    // A lazy coroutine keeps the block so it can run later; an eager one gets it through start
    // below.
    val coroutine: CoroutineBase<Unit> = if (start.isLazy) {
        LazyCoroutine(newContext, block)
    } else {
        EagerCoroutine(newContext, true)
    }
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Runs [block] in the caller's context extended by [context] and returns its result.
 */
public suspend fun <T> withContextImpl(
    context: CoroutineContext,
    block: suspend CoroutineContextHolder.() -> T
): T {
    // The lambda returns either the block's value or the suspension marker, which suspends the
    // caller.
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val oldContext = continuation.context
        val newContext = oldContext + context
        // The combined context is checked before any branch runs the block.
        checkContextActive(newContext)
        if (newContext === oldContext) {
            // Unchanged context: run the block right away
            val coroutine = SameContextCoroutine(newContext, continuation)
            // The context is identical, so the block runs in place with no dispatch and no
            // thread-context switch.
            runUndispatched(coroutine, coroutine, block)
        } else if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            // Same interceptor: run right away under the new thread context
            val coroutine = UndispatchedContextCoroutine(newContext, continuation)
            // Thread-context elements are installed for the block and restored in finally, even if
            // it throws.
            val previousState = enterThreadContext(newContext, null)
            try {
                runUndispatched(coroutine, coroutine, block)
            } finally {
                leaveThreadContext(newContext, previousState)
            }
        } else {
            // Other interceptor: dispatch the block and wait for its result
            val coroutine = DispatchedContextCoroutine(newContext, continuation)
            // The parent job is set up before the block starts on the other dispatcher.
            coroutine.initParentJob()
            startCancellable(block, coroutine, coroutine)
            // This returns the result if the block already finished; otherwise it returns the
            // suspension marker.
            coroutine.awaitResult()
        }
    }
}
