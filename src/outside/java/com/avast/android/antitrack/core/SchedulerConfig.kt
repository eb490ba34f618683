package com.avast.android.antitrack.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal object SchedulerConfig {
    @JvmField
    val useCoroutineScheduler = when(val value = SystemProps.systemProp("kotlinx.coroutines.scheduler")) {
        null, "", "on" -> true
        "off" -> false
        else -> error("System property 'kotlinx.coroutines.scheduler' has unrecognized value '$value'")
    }

    @JvmStatic
    fun defaultDispatcher(): CoroutineDispatcher = if (useCoroutineScheduler) SchedulerDispatcher else PoolDispatcher

    @JvmStatic
    fun newCoroutineContext(context: CoroutineContextHolder, extraContext: CoroutineContext): CoroutineContext {
        // Entries in extraContext override same-keyed entries from the holder's context.
        val expected = context.coroutineContext + extraContext
        /*
         * In debug mode a coroutine id is added (for naming "ThreadName @coroutine#42").
         * The default dispatcher is added when the context has no interceptor.
         */
        val debug = if (DebugSettings.isDebugEnabled()) expected + CoroutineId(DebugSettings.coroutineCounter().incrementAndGet()) else expected
        // The default dispatcher is added only when no interceptor is present, so an explicit
        // dispatcher always wins.
        return if (expected !== Dispatchers.getDefault() && expected[ContinuationInterceptor] == null)
            debug + Dispatchers.getDefault() else debug
    }

    @JvmStatic
    fun coroutineName(context: CoroutineContext): String? {
        // Returns null whenever debug is off or no CoroutineId was attached.
        if (!DebugSettings.isDebugEnabled()) return null // no overhead when in release mode
        // the coroutine id is only present in debug mode
        val coroutineId = context[CoroutineId] ?: return null
        val coroutineName = context[CoroutineName]?.name ?: "coroutine"
        return "$coroutineName#${coroutineId.id}" // coroutine#1
    }

    @JvmStatic
    fun findDebugFrame(continuation: StackFrameLink): UndispatchedCoroutine<*>? {
        var current: StackFrameLink = continuation
        while (true) {
            // a dispatched coroutine ends the search
            if (current is DispatchedCoroutine<*>) return null
            current = current.callerFrame ?: return null
            if (current is UndispatchedCoroutine<*>) return current
        }
    }

    @JvmStatic
    fun probeCoroutineResumed(continuation: Continuation<*>, context: CoroutineContext, result: Any?): UndispatchedCoroutine<*>? =
        if (continuation !is StackFrameLink) null
        else if (context[UndispatchedMarker] == null) null // only undispatched starts save the context
        else findDebugFrame(continuation)?.apply { this.saveContext(context, result) }
}
