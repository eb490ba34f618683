/*
 * Ties continuations to the empty coroutine context. The constructor accepts a null completion,
 * but require throws IllegalArgumentException for one whose context is anything else. context
 * always reports EmptyCoroutineContext.
 */
package com.avast.android.antitrack.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal abstract class RestrictedContinuationImpl : BaseContinuationImpl {

    constructor(
        completion: Continuation<Any?>?
    ) : super(completion) {
        require(completion == null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
