package com.avast.android.antitrack.core

import java.util.logging.Handler
import java.util.logging.LogRecord

/**
 * Passes each java.util.logging record's logger name, converted level, message and throwable to
 * AndroidLogger; flush and close do nothing.
 */
object ForwardingLogHandler : Handler() {

    override fun publish(record: LogRecord) {
        AndroidLogger.log(record.loggerName, androidLevel(record), record.message, record.thrown)
    }

    override fun flush() {
    }

    override fun close() {
    }

}
