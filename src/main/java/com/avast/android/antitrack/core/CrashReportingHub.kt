/*
 * Installs a process-wide uncaught-exception handler that reports each crash to the Application,
 * when it implements Listener, and then passes the crash on to the handler installed before it.
 * Both classes are eager singletons reached through getInstance. AppLogger writes its messages and
 * exceptions to the Android log under one tag.
 */
package com.avast.android.antitrack.core

import android.app.Application
import android.util.Log

/**
 * Crash reporting: uncaught exceptions are handed to the listener (the application) before the
 * default handler runs.
 */
class CrashReportingHub private constructor() {

    interface Listener {
        fun log(message: String)
        fun onError(e: Exception)
    }

    fun initialize(application: Application, debug: Boolean) {
        // An application that does not implement Listener returns here, so no handler is
        // installed.
        val listener = application as? Listener ?: return
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            listener.onError(throwable as? Exception ?: RuntimeException(throwable))
            defaultHandler?.uncaughtException(thread, throwable)
        }
        if (debug) listener.log("Crash reporting initialized")
    }

    companion object {
        private val instance = CrashReportingHub()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** The crash log: messages and recorded exceptions go to the system log. */
class AppLogger private constructor() {

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun recordException(e: Exception) {
        Log.e(TAG, "Recorded exception", e)
    }

    companion object {
        private const val TAG = "AppLogger"
        private val instance = AppLogger()

        @JvmStatic
        fun getInstance() = instance
    }
}
