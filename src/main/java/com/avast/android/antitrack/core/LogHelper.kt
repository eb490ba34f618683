/*
 * Exposes Loggers under fixed names: LogHelper.writer, LogHelper.logWriter and ShepherdLogs.LOGGER
 * are one "Shepherd2" instance, and LogRegistry.logWriter is Logger.instance.
 */
package com.avast.android.antitrack.core

/** The core Logger under the names the Shepherd2 remote-config code logs through. */
object LogHelper {
    @JvmField
    val writer = Logger("Shepherd2")

    @JvmField
    val logWriter = writer
}

object ShepherdLogs {
    @JvmField
    val LOGGER = LogHelper.writer
}

/** The core Logger under the name InstallTimeUtil logs through. */
object LogRegistry {
    @JvmField
    val logWriter = Logger.instance
}
