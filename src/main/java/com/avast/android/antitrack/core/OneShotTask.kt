/*
 * Each start() call spawns a new Thread named after the subclass.
 */
package com.avast.android.antitrack.core

/** Work that runs once, on a thread of its own, when started. */
abstract class OneShotTask : Runnable {
    fun start() = Thread(this, javaClass.simpleName).start()
}
