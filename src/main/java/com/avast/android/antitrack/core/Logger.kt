/*
 * Formats log messages and passes them, with a tag, to every sink registered through addLogger;
 * with no sinks registered, messages go nowhere. Each Logger instance owns one tag, prefixed by
 * the shared tagPrefix, and every method, named or short alias, ends in one call on the
 * companion's delegate, which fans the call out to the registered set. Settings in the companion
 * are global to all instances. With debugEnabled on, each message is prefixed by the class, method
 * and line of the code that called the logging method.
 */
package com.avast.android.antitrack.core

import java.util.concurrent.CopyOnWriteArraySet

open class Logger {

    companion object {

        /**
         * Read by the no-argument constructor, including when the lazy shared instance is first
         * created, so changes only affect loggers built afterwards.
         */
        var defaultTag = "Alf"

        /**
         * Prepended to every tag at log time with no separator, e.g. prefix "App" and tag "prefs"
         * give "Appprefs"; null leaves tags unchanged.
         */
        var tagPrefix: String? = null

        var debugEnabled = false

        val instance: Logger by lazy { Logger() }

        /**
         * Copy-on-write set: a sink added while messages are being sent does not disturb
         * iteration, and adding an equal sink again has no effect.
         */
        private val loggers = CopyOnWriteArraySet<Logger2>()

        fun addLogger(logger: Logger2) {
            // Registering the delegate itself would make every call loop back into the fan-out
            // without end.
            if (logger === delegate) {
                throw IllegalArgumentException("Cannot core addLogger into itself.")
            }

            loggers.add(logger)
        }

        val delegate: Logger2 = object : Logger2 {
            override fun logWtf(tag: String, ex: Throwable?, message: String?) {
                loggers.forEach { logger ->
                    logger.logWtf(tag, ex, message)
                }
            }

            override fun logWarning(tag: String, ex: Throwable?, message: String?) {
                loggers.forEach { logger ->
                    logger.logWarning(tag, ex, message)
                }
            }

            override fun logCritical(tag: String, ex: Throwable?, message: String?) {
                loggers.forEach { logger ->
                    logger.logCritical(tag, ex, message)
                }
            }

            override fun logSevere(tag: String, message: String?) {
                loggers.forEach { logger ->
                    logger.logSevere(tag, message)
                }
            }

            override fun logInfo(tag: String, message: String?) {
                loggers.forEach { logger ->
                    logger.logInfo(tag, message)
                }
            }

            override fun logDebug(tag: String, message: String?) {
                loggers.forEach { logger ->
                    logger.logDebug(tag, message)
                }
            }

            override fun logNotice(tag: String, message: String?) {
                loggers.forEach { logger ->
                    logger.logNotice(tag, message)
                }
            }

            override fun logVerbose(tag: String, message: String?) {
                loggers.forEach { logger ->
                    logger.logVerbose(tag, message)
                }
            }

            override fun logError(tag: String, ex: Throwable?, message: String?) {
                loggers.forEach { logger ->
                    logger.logError(tag, ex, message)
                }
            }
        }
    }

    private val tag: String

    /**
     * Stack frame that getCallerInfo reports: frame 0 is formatMessage, where the Exception is
     * made, frame 1 the logging method, frame 2 its caller.
     */
    private var stackTraceOffset: Int = 2

    constructor() : this(defaultTag)

    constructor(tag: String) {
        this.tag = tag
        TagMasker.requireNonEmptyTag(tag)
    }

    /**
     * Computed at each call, so a later tagPrefix change applies to existing loggers.
     */
    private val fullTag: String
        get() = tagPrefix?.let { prefix -> "$prefix$tag" } ?: tag

    open fun logInfo(message: String, vararg args: Any) {
        val formatted = formatMessage(message, *args)
        delegate.logInfo(fullTag, formatted)
    }

    open fun logSevere(message: String, vararg args: Any) {
        val formatted = formatMessage(message, *args)
        delegate.logSevere(fullTag, formatted)
    }

    open fun logDebug(message: String, vararg args: Any) {
        val formatted = formatMessage(message, *args)
        delegate.logDebug(fullTag, formatted)
    }

    open fun logNotice(message: String, vararg args: Any) {
        val formatted = formatMessage(message, *args)
        delegate.logNotice(fullTag, formatted)
    }

    open fun logVerbose(message: String, vararg args: Any) {
        val formatted = formatMessage(message, *args)
        delegate.logVerbose(fullTag, formatted)
    }

    open fun logWarning(ex: Throwable?, message: String, vararg args: Any) {
        val formatted = formatMessage(message, *args)
        delegate.logWarning(fullTag, ex, formatted)
    }

    open fun logError(ex: Throwable?, message: String, vararg args: Any) {
        val formatted = formatMessage(message, *args)
        delegate.logError(fullTag, ex, formatted)
    }

    open fun logWtf(ex: Throwable?, message: String, vararg args: Any) {
        val formatted = formatMessage(message, *args)
        delegate.logWtf(fullTag, ex, formatted)
    }

    open fun logCritical(ex: Throwable?, message: String, vararg args: Any) {
        val formatted = formatMessage(message, *args)
        delegate.logCritical(fullTag, ex, formatted)
    }

    /**
     * Short aliases take no format arguments, so a message with '%' goes out unchanged; c routes
     * to debug, and m, w and warn to warning.
     */
    fun v(message: String) = delegate.logVerbose(fullTag, formatMessage(message))

    fun c(message: String) = delegate.logDebug(fullTag, formatMessage(message))

    fun debug(message: String) = delegate.logDebug(fullTag, formatMessage(message))

    fun i(message: String) = delegate.logInfo(fullTag, formatMessage(message))

    fun info(message: String) = delegate.logInfo(fullTag, formatMessage(message))

    fun m(message: String) = delegate.logWarning(fullTag, null, formatMessage(message))

    fun w(message: String) = delegate.logWarning(fullTag, null, formatMessage(message))

    fun w(ex: Throwable?, message: String) = delegate.logWarning(fullTag, ex, formatMessage(message))

    fun warn(message: String) = delegate.logWarning(fullTag, null, formatMessage(message))

    fun e(message: String) = delegate.logError(fullTag, null, formatMessage(message))

    fun error(message: String) = delegate.logError(fullTag, null, formatMessage(message))

    fun error(ex: Throwable?, message: String) = delegate.logError(fullTag, ex, formatMessage(message))

    fun exception(ex: Throwable?, message: String) = delegate.logError(fullTag, ex, formatMessage(message))

    /**
     * Unlike the other aliases, this one formats with args and sends at warning level.
     */
    fun log(message: String, vararg args: Any?) = delegate.logWarning(fullTag, null, formatMessage(message, *args))

    /**
     * String.format runs only when args are given, so "50%" with no args stays as is, and
     * placeholders without args are printed literally.
     */
    private fun formatMessage(message: String, vararg args: Any?): String {
        val formatted = if (args.isNotEmpty()) {
            String.format(message, *args)
        } else {
            message
        }
        return if (debugEnabled) "${getCallerInfo(Exception())}: $formatted" else formatted
    }

    open fun getCallerInfo(ex: Throwable): String {
        val st = ex.stackTrace
        if (null != st && stackTraceOffset <= st.size) {
            val ste: StackTraceElement = st[stackTraceOffset]

            var className = ste.className
            val start = className.lastIndexOf('.') + 1
            if (className.length > start) {
                className = className.substring(start)
            }
            return className + "." + ste.methodName + ":" + ste.lineNumber
        }
        return ""
    }
}
