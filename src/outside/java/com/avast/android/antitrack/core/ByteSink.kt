/*
 * Declares a closeable, flushable destination whose write, flush and close may throw IOException,
 * plus a timeout accessor.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.core.gr3
import com.avast.android.antitrack.core.gs3
import java.io.Closeable
import java.io.Flushable
import java.io.IOException

/**
 * Destination that bytes are written to from a buffer.
 */
interface ByteSink : Closeable, Flushable {

    /**
     * Takes byteCount bytes from source.
     */
    @Throws(IOException::class)
    fun write(source: gr3, byteCount: Long)

    @Throws(IOException::class)
    override fun flush()

    fun timeout(): gs3

    @Throws(IOException::class)
    override fun close()
}
