/*
 * Writes log lines to Android's Log at or above a minimum priority, masking each tag to at most 23
 * characters and caching the masked form per raw tag. Every public method funnels into log, which
 * builds the text from the message and the stack trace. Text under 4000 characters is printed
 * whole; longer text is printed line by line in pieces.
 */
package com.avast.android.antitrack.core

import android.util.Log
import android.util.LruCache

/**
 * Takes Log priority constants; calls below minLevel are dropped, so by default verbose, debug and
 * info output is discarded.
 */
open class AndroidLogger (private var minLevel: Int = Log.WARN) : Logger2 {
    /**
     * Maps a raw tag to its masked form for up to 1024 tags, so masking runs once per tag.
     */
    private val tagCache = LruCache<String, String>(1024)
    private var loggable = true

    override fun i2(
        tag: String,
        message: String?,
    ) {
        log(Log.INFO, tag, message, null)
    }

    override fun v2(
        tag: String,
        message: String?,
    ) {
        log(Log.VERBOSE, tag, message, null)
    }

    override fun d2(
        tag: String,
        message: String?,
    ) {
        log(Log.DEBUG, tag, message, null)
    }

    override fun w(
        tag: String,
        message: String?,
    ) {
        log(Log.WARN, tag, message, null)
    }

    override fun e2(
        tag: String,
        message: String?,
    ) {
        log(Log.ERROR, tag, message, null)
    }

    override fun w(
        tag: String,
        throwable: Throwable?,
        message: String?,
    ) {
        log(Log.WARN, tag, message, throwable)
    }

    override fun d3(
        tag: String,
        throwable: Throwable?,
        message: String?,
    ) {
        log(Log.DEBUG, tag, message, throwable)
    }

    override fun e3(
        tag: String,
        throwable: Throwable?,
        message: String?,
    ) {
        log(Log.ERROR, tag, message, throwable)
    }

    override fun v3(
        tag: String,
        throwable: Throwable?,
        message: String?,
    ) {
        log(Log.VERBOSE, tag, message, throwable)
    }

    private fun log(
        priority: Int,
        tag: String,
        message: String?,
        throwable: Throwable?,
    ) {
        if (priority < minLevel) return
        val msg = when {
            // This test must come before the next branch, which would otherwise print an empty
            // stack trace for a null throwable.
            message.isNullOrEmpty() && throwable == null -> return
            message.isNullOrEmpty() -> {
                Log.getStackTraceString(throwable)
            }
            throwable == null -> message
            else -> {
                message + """

                ${Log.getStackTraceString(throwable)}
                """.trimIndent()
            }
        }

        val finalTag = if (loggable) {
            val cachedTag: String? = tagCache.get(tag)
            // An empty cached value is treated as a miss, and the tag is masked again.
            if (cachedTag.isNullOrEmpty()) {
                TagMasker.maskTag(tag, MAX_TAG_LENGTH).also {
                    tagCache.put(tag, it)
                }
            } else cachedTag
        } else tag

        // long messages are printed in chunks
        if (msg!!.length < MAX_LOG_LENGTH) {
            Log.println(priority, finalTag, msg)
        } else {
            printChunked(priority, finalTag, msg)
        }
    }

    /**
     * Splits the text at line breaks and prints each line in parts of at most [MAX_LOG_LENGTH] characters.
     */
    private fun printChunked(
        priority: Int,
        tag: String?,
        msg: String?,
    ) {
        var index = 0
        val length = msg?.length ?: 0
        while (index < length) {
            // index of the next line break, or the end of the text
            var newline = msg!!.indexOf('\n', index)
            // Text after the last line break counts as one final line.
            if (newline == -1) newline = length
            do {
                // For example, a 9000-character line starting at index 0 prints parts ending at
                // 4000, 8000 and 9000.
                val end = newline.coerceAtMost(index + MAX_LOG_LENGTH)
                val part: String = msg.substring(index, end)
                Log.println(priority, tag, part)
                index = end
            } while (index < newline)
            // Steps past the line break itself, so it is never printed.
            index++
        }
    }

    companion object {
        // maximum length of a single printed log message
        private const val MAX_LOG_LENGTH = 4000

        // maximum length of a log tag
        private const val MAX_TAG_LENGTH = 23
    }
}
