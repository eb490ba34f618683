package com.avast.android.antitrack.core

/**
 * A log sink that Logger forwards every message to.
 */
interface Logger2 {
    fun logWtf(tag: String, ex: Throwable?, message: String?)

    fun logWarning(tag: String, ex: Throwable?, message: String?)

    fun logCritical(tag: String, ex: Throwable?, message: String?)

    fun logSevere(tag: String, message: String?)

    fun logInfo(tag: String, message: String?)

    fun logDebug(tag: String, message: String?)

    fun logNotice(tag: String, message: String?)

    fun logVerbose(tag: String, message: String?)

    fun logError(tag: String, ex: Throwable?, message: String?)
}
