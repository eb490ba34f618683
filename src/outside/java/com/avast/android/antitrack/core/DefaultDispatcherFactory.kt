/*
 * An open factory whose createDispatcher returns a new ThreadLocalRandomSource2 on each call.
 */
package com.avast.android.antitrack.core

open class DefaultDispatcherFactory : SuppressingThrowableStrategy() {
    override fun createDispatcher(): Random2 =
        ThreadLocalRandomSource2()

}
