/*
 * A coroutine that hands every Channel2 call to a wrapped channel and cancels that channel
 * whenever it is cancelled itself.
 */
package com.avast.android.antitrack.core

import java.util.concurrent.CancellationException

internal open class ChannelCoroutine2<E>(
    parentContext: CoroutineContext,
    protected val channel: Channel2<E>,
    active: Boolean) :
    AbstractCoroutine2<Unit>(parentContext, active), Channel2<E> by channel {

    val asChannel: Channel2<E> get() = this

    override fun onCancelled(cause: Throwable) {
        val ce = cause.toCancellationException()
        channel.cancel(ce)
        cancelInternal(ce)
    }

    /**
     * Does nothing once cancelled; a null cause becomes a JobCancellationException that points to
     * this coroutine.
     */
    final override fun cancel(cause: CancellationException?) {
        if (isCancelled) return
        onCancelled(cause ?: JobCancellationException(cancellationExceptionMessage(), null, this))
    }

}
