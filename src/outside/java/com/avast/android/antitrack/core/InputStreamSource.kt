/*
 * Adapts an InputStream to StreamSource by reading straight into the sink's tail segment. Each
 * read checks the timeout, reads at most byteCount bytes and no more than the room left in the
 * segment, then advances the segment limit and the buffer size.
 */
package com.avast.android.antitrack.core

import java.io.IOException
import java.io.InputStream

internal class InputStreamSource(val input: InputStream, val timeout: Timeout) : StreamSource {

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        if (byteCount == 0L) return 0
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        try {
            timeout.throwIfReached()
            val tail = sink.writableSegment(1)
            // Read no more than still fits into the tail segment (8192 bytes capacity).
            val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
            if (bytesRead == -1) {
                // At end of stream, a tail segment that got no data is unlinked and recycled, so
                // the sink keeps no empty segment.
                if (tail.pos == tail.limit) {
                    sink.head = tail.pop()
                    SegmentPool.recycle(tail)
                }
                return -1
            }
            tail.limit += bytesRead
            sink.size += bytesRead
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            // Only the Android getsockname assertion becomes an IOException, and any other
            // assertion is rethrown.
            if (e.isAndroidGetsocknameError) throw IOException(e)
            throw e
        }
    }

    @Throws(IOException::class)
    override fun close() = input.close()

    override fun timeout(): Timeout = timeout

    override fun toString() = "source($input)"
}
