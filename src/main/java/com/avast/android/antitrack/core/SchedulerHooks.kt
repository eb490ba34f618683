/*
 * Puts the clock, thread parking and unparking, runnable wrapping and start/stop callbacks behind
 * one interface, so implementations can replace them.
 */
package com.avast.android.antitrack.core

interface SchedulerHooks {
    fun nanoTime(): Long

    fun parkWithBlocker(blocker: Any, blockerNanos: Long)

    fun wrapRunnable(runnable: Runnable): Runnable

    fun onBeforePark()

    fun onAfterPark()

    fun unpark(thread: Thread?)

    fun onStart()

    fun onStop()
}
