package com.avast.android.antitrack.core

import java.io.Closeable
import java.io.IOException

/** Supplies a stream of bytes. */
interface StreamSource : Closeable {
    /**
     * May throw IOException; callers must handle it here as well as on close.
     */
    @Throws(IOException::class)
    fun read(
        sink: Buffer,
        byteCount: Long
    ): Long

    /** Returns the timeout for this source.  */
    fun timeout(): Timeout?

    @Throws(IOException::class)
    override fun close()
}
