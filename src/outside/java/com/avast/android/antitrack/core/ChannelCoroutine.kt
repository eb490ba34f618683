package com.avast.android.antitrack.core

import kotlin.coroutines.CoroutineContext

internal open class ChannelCoroutine<E>(context: CoroutineContext, channel: CoroutineChannel<E>) :
    ChannelCoroutine2<E>(context, channel, true), ChannelProducer<E> {
    // An exception is reported only if closing the channel did not deliver it and nobody handled it
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        if (!_channel.close(cause) && !handled) {
            ExceptionHandling.handleException(context, cause)
        }
    }

    override fun getChannel(): OutgoingChannel<E> {
        ensureChannelReady()
        // The coroutine itself serves as the outgoing channel, once it is ready.
        return this
    }

    /**
     * Normal completion closes the channel without a cause.
     */
    override fun onCompleted(value: Unit) {
        _channel.close()
    }

    override fun isActive(): Boolean = super.isActive()
}
