/*
 * Resumes a delegate continuation while managing context state around the call. A pending pair
 * stored by saveContext is restored and cleared first. Then the delegate's context state is
 * swapped out and the recovered result is delivered. Afterwards the old state is put back, unless
 * the completion returned by CompletionContexts.update reports through tryReleaseContext that it
 * cannot release it.
 */
package com.avast.android.antitrack.core

/**
 * ContextMarker is added only when missing, so an existing marker element is kept as is.
 */
internal class ContextRestoringCoroutine<in T>(
    context: CoroutineContext,
    continuation: Continuation<T>
) : DelegatingCoroutine<T>(
    if (context[ContextMarker] == null) context + ContextMarker
    else context, continuation
) {

    private var savedContext: CoroutineContext? = null
    var savedValue: Any? = null


    public override fun resumeDelegate(result: Any?) {
        // Clearing both fields after restoring stops the same saved pair from being restored a
        // second time.
        savedContext?.let {
            ContextState.restore(it, savedValue)
            savedContext = null
            savedValue = null
        }

        val continuation = this.delegate
        val context = continuation.context

        val state = ResultRecovery.recover(result, this.delegate)

        val oldValue = ContextState.update(context, null)

        val completion =
            if (oldValue !== ContextState.NONE) CompletionContexts.update(continuation, context, oldValue) else null

        try {
            continuation.resumeWith(state)

        } finally {
            // The finally block restores oldValue even if resumeWith throws. A completion whose
            // tryReleaseContext returns false skips this restore.
            if (completion == null || completion.tryReleaseContext())
                ContextState.restore(context, oldValue)
        }
    }

    /**
     * Returns true only when a saved pair was pending, and consumes that pair.
     */
    fun tryReleaseContext(): Boolean =
        if (savedContext != null) {
            savedContext = null
            savedValue = null
            true
        } else false

    fun saveContext(context: CoroutineContext, value: Any?) {
        savedContext = context
        savedValue = value
    }
}
