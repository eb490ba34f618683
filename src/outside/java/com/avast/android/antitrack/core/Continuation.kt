package com.avast.android.antitrack.core

import kotlin.coroutines.CoroutineContext

/**
 * Contravariant in T, but resumeWith takes Any, so the result type is not checked against T.
 */
public interface Continuation<in T> {
    /**
     * The context of the coroutine that corresponds to this continuation.
     */
    public val context: CoroutineContext

    /**
     * Resumes the execution of the corresponding coroutine with [result].
     */
    public fun resumeWith(result: Any)
}
