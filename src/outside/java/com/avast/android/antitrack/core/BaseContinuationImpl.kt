package com.avast.android.antitrack.core

import com.avast.android.sdk.billing.exception.BillingAnalyzeException
import com.avast.android.sdk.billing.exception.BillingNetworkException
import com.avast.android.sdk.billing.exception.BillingVoucherException
import com.avast.android.sdk.billing.exception.BillingWalletKeyException
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Base for coroutine state machines; the final resumeWith walks nested completions in a loop, so
 * stack depth stays constant.
 */
abstract class BaseContinuationImpl(
    public val completion: Continuation<Any?>?
) : Continuation<Any?>, CoroutineStackFrame, Serializable {
    // This implementation is final. This fact is used to unroll resumeWith recursion.
    public final override fun resumeWith(result: Result<Any?>) {
        // This loop unrolls recursion in current.resumeWith(param)
        var current = this
        var param = result
        while (true) {
            // Invoke "resume" debug probe on every resumed continuation
            probeCoroutineResumed(current)
            with(current) {
                val completion = completion!! // fail fast when trying to resume continuation without completion
                val outcome: Result<Any?> =
                    try {
                        val outcome = invokeSuspend(param)
                        // Suspending again ends this resume without releasing anything; the
                        // machine will be resumed later.
                        if (outcome === COROUTINE_SUSPENDED) return
                        Result.success(outcome)
                    } catch (exception: Throwable) {
                        // Any Throwable, including the declared billing exceptions, goes to the
                        // completion as a failure instead of propagating.
                        Result.failure(exception)
                    }
                // Runs only once invokeSuspend has returned a value or thrown.
                releaseIntercepted() // this state machine instance is terminating
                if (completion is BaseContinuationImpl) {
                    // unrolling recursion via loop
                    current = completion
                    param = outcome
                } else {
                    // top-level completion reached -- invoke and return
                    completion.resumeWith(outcome)
                    return
                }
            }
        }
    }

    public open fun releaseIntercepted() {
        // does nothing here
    }

    /**
     * Subclasses that can be started through create must override it.
     */
    public open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
    }

    /**
     * Null when completion is absent or is not a stack frame.
     */
    public override val callerFrame: CoroutineStackFrame?
        get() = completion as? CoroutineStackFrame

    public override fun getStackTraceElement(): StackTraceElement? = getStackTraceElement(this)

    @Throws(BillingAnalyzeException::class, BillingNetworkException::class,
        BillingVoucherException::class, BillingWalletKeyException::class)
    /**
     * Returns COROUTINE_SUSPENDED to pause; any other value is the result.
     */
    public abstract fun invokeSuspend(result: Result<Any?>): Any?

    override fun toString(): String {
        // Falls back to the class name when no stack trace element exists.
        return "Continuation at ${getStackTraceElement() ?: this::class.java.name}"
    }
}
