/*
 * Base for event loops owned by one thread. Delayed resumes are always passed to DefaultExecutor.
 * unparkIfNeeded wakes the owner through the installed time source when there is one, and through
 * LockSupport otherwise.
 */
package com.avast.android.antitrack.core

import java.util.concurrent.locks.LockSupport

internal abstract class ThreadEventLoop : EventLoop() {
    /**
     * Thread owner of this event loop.
     */
    protected abstract val thread: Thread

    protected fun scheduleResumeAfterDelay(timeMillis: Long, task: EventLoopBase.DelayedTask) {
        if (DebugSettings.isAssertionsEnabled() && this !== DefaultExecutor) throw AssertionError()
        DefaultExecutor.schedule(timeMillis, task)
    }

    protected fun unparkIfNeeded() {
        val thread = thread
        // The call is skipped on the owner thread, which is already running and needs no wake-up.
        if (Thread.currentThread() !== thread) {
            val timeSource = TimeSources.timeSource()
            if (timeSource != null) {
                timeSource.unpark(thread)
            } else {
                LockSupport.unpark(thread)
            }
        }
    }
}
