/*
 * Channel receive side, exposing cancellation with an optional cause and iteration over elements.
 */
package com.avast.android.antitrack.core

import java.util.concurrent.CancellationException

interface ReceiveChannel<E> {

    public fun cancel(cause: CancellationException? = null)

    public operator fun iterator(): ReceiveIterator<E>

}
