/*
 * One worker thread, created with the object, runs every submitted task in submission order.
 */
package com.avast.android.antitrack.core

import java.util.concurrent.Executors

/** Runs burger's scheduling off the calling thread, one task after another. */
object BackgroundExecutor {

    private val executor = Executors.newSingleThreadExecutor()

    fun execute(runnable: Runnable) = executor.execute(runnable)
}
