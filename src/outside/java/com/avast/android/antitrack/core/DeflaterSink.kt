/*
 * Compresses everything written to it with a Deflater and writes the output straight into the
 * buffer of the wrapped BufferedSink. write hands the deflater one source segment at a time and
 * drains it with deflate. flush adds a sync flush before flushing the sink. close finishes the
 * stream, ends the deflater and closes the sink, in that order.
 */
package com.avast.android.antitrack.core

import java.io.IOException
import java.util.zip.Deflater

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

class DeflaterSink(
    private val sink: BufferedSink,
    private val deflater: Deflater
) : ByteSink {

    var closed = false

    @IgnoreJRERequirement
    @Throws(IOException::class)
    fun deflate(syncFlush: Boolean) {
        val buffer = sink.buffer()
        while (true) {
            // Output goes into the free bytes of the buffer's tail segment, from segment.limit up
            // to 8192.
            val segment = buffer.writableSegment(1)

            val deflated = if (syncFlush) {
                // SYNC_FLUSH makes the deflater emit all pending output, so a reader can
                // decompress everything written so far.
                deflater.deflate(
                    segment.data, segment.limit, 8192 - segment.limit,
                    Deflater.SYNC_FLUSH
                )
            } else {
                deflater.deflate(
                    segment.data, segment.limit,
                    8192 - segment.limit
                )
            }

            if (deflated > 0) {
                segment.limit += deflated
                buffer.size = buffer.size + deflated
                sink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                // A tail segment that received no bytes is dropped and recycled, so the buffer
                // keeps no empty segment.
                if (segment.pos == segment.limit) {
                    buffer.head = segment.pop()
                    SegmentPool.recycle(segment)
                }
                return
            }
        }
    }

    @Throws(IOException::class)
    fun finishDeflate() {
        deflater.finish()
        deflate(false)
    }

    @Throws(IOException::class)
    override fun close() {
        if (closed) return

        // Emit deflated data to the underlying sink. If this fails, we still need
        // to close the deflater and the sink.
        var thrown: Throwable? = null
        try {
            finishDeflate()
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        // closed is set even when a step failed, and only the first error is rethrown.
        closed = true
        if (thrown != null) throw thrown
    }

    @Throws(IOException::class)
    override fun flush() {
        deflate(true)
        sink.flush()
    }

    override fun timeout(): Timeout {
        return sink.timeout()
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        Util.checkOffsetAndCount(source.size, 0L, byteCount)

        var remaining = byteCount
        while (remaining > 0) {
            val head = source.head!!
            // With 10000 bytes left and 8192 readable in head, 8192 go now and the remaining 1808
            // come from the next segment.
            val toDeflate = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            // The deflater reads head.data in place, and deflate returns only once the deflater
            // needs input again. That is why head.pos is advanced only after these bytes are
            // consumed.
            deflater.setInput(head.data, head.pos, toDeflate)
            deflate(false)
            source.size = source.size - toDeflate
            head.pos += toDeflate

            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }

            remaining -= toDeflate
        }
    }

    override fun toString() = "DeflaterSink($sink)"
}
