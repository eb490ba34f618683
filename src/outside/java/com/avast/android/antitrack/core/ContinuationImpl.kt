/*
 * Continuation base that keeps a coroutine context and caches the interceptor-wrapped form of
 * itself. getIntercepted asks the context's ContinuationInterceptor once, storing its result or
 * this when there is none; releaseIntercepted hands that wrapper back and marks the slot
 * completed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.avast.android.antitrack.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.CompletedContinuation

internal abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {

    /**
     * The context comes from completion, so a null completion leaves it null and reading context
     * then throws.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    public override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * Releases the intercepted continuation.
     */
    override fun releaseIntercepted() {
        val intercepted = this.intercepted
        // Nothing is released when interception never ran or the interceptor returned this
        // continuation unchanged.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor.Key]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }

    fun getIntercepted(): Continuation<Any?> {
        return intercepted ?: ((context[ContinuationInterceptor.Key] as ContinuationInterceptor?)?.interceptContinuation(this) ?: this).also { intercepted = it }
    }
}
