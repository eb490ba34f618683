/*
 * Wraps a handler so that cancellation runs it at most once, even with repeated or concurrent
 * invoke calls.
 */
package com.avast.android.antitrack.core

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

 class InvokeOnCancellation(
    /**
     * A handler to be invoked on cancellation.
     */
    private val handler: (Throwable?) -> Unit
) : CancellationHandler() {
    @Volatile
     private var _invoked = 0

    override fun invoke( cause: Throwable?) {
        // compareAndSet moves _invoked from 0 to 1 once, and later callers see 1 and skip.
        if (invokedUpdater.compareAndSet(this, 0, 1)) handler.invoke(cause)

    }


    companion object {
        /**
         * The name string must match _invoked, a volatile Int.
         */
        private val invokedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(InvokeOnCancellation::class.java, "_invoked")

    }
}
