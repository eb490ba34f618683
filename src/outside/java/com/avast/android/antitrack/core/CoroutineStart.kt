/*
 * Chooses how a coroutine block starts: invoke maps each mode to its start function.
 */
package com.avast.android.antitrack.core

enum class CoroutineStart {

    DEFAULT,


    LAZY,


    ATOMIC,




    UNDISPATCHED;








    public val isLazy: Boolean get() = this === LAZY





    /**
     * For LAZY the block does not run and completion is not resumed in this call.
     */
    internal operator fun <R, T> invoke(block: suspend R.() -> T, receiver: R, completion: Continuation<T>): Unit =
        when (this) {
            DEFAULT -> block.startCoroutineCancellable(receiver, completion)
            ATOMIC -> block.startCoroutine(receiver, completion)
            UNDISPATCHED -> block.startCoroutineUndispatched(receiver, completion)
            LAZY -> Unit // will start lazily
        }
}
