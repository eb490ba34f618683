/*
 * Wraps a ByteSink with an in-memory Buffer so that many small writes reach the sink in batches.
 * Each typed write first checks that the sink is open, then appends to buffer, then calls
 * emitCompleteSegments. That call forwards only the bytes in full segments and keeps the partly
 * filled tail. emit and flush also push that tail, and flush then flushes the sink. close drains
 * the buffer, closes the sink, and marks itself closed even if either step throws.
 */
package com.avast.android.antitrack.core

import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer

/**
 * Collects writes in [buffer] and passes them on to [sink].
 */
class RealBufferedSink(val sink: ByteSink) : BufferedSink {

    val buffer = Buffer()
    /**
     * Set only by close. After that, the checks in the write, emit and flush methods throw
     * IllegalStateException, and a further close returns at once.
     */
    var closed: Boolean = false

    override fun isOpen(): Boolean = !closed

    override fun toString(): String = "buffer($sink)"

    override fun emit(): BufferedSink {
        check(!closed, { "closed" })

        // Passes every buffered byte on to the sink.
        val byteCount = buffer.size()
        // Unlike emitCompleteSegments, this also forwards the partial trailing segment, but it
        // does not flush the sink.
        if (byteCount > 0) sink.write(buffer, byteCount)
        return this
    }

    override fun buffer(): Buffer = buffer

    override fun write(source: ByteArray): BufferedSink {
        check(!closed, { "closed" })

        buffer.write(source)
        return emitCompleteSegments()
    }

    override fun writeIntLe(i: Int): BufferedSink {
        check(!closed, { "closed" })

        buffer.writeIntLe(i)
        return emitCompleteSegments()
    }

    override fun writeByte(b: Int): BufferedSink {
        check(!closed, { "closed" })

        buffer.writeByte(b)
        return emitCompleteSegments()
    }

    override fun writeAll(source: StreamSource): Long {
        var totalBytesRead = 0L
        while (true) {
            // Reads at most 8192 bytes per pass straight into buffer; a count of -1 means the
            // source is exhausted.
            val readCount = source.read(buffer, 8192L)
            if (readCount == -1L) break
            totalBytesRead += readCount
            // Forwarding full segments on each pass keeps buffer from growing to the size of the
            // whole source; the leftover tail stays buffered until emit, flush or close.
            emitCompleteSegments()
        }
        return totalBytesRead
    }

    override fun writeInt(i: Int): BufferedSink {
        check(!closed, { "closed" })

        buffer.writeInt(i)
        return emitCompleteSegments()
    }

    override fun write(source: ByteArray, offset: Int, byteCount: Int) = apply {
        check(!closed, { "closed" })

        buffer.write(source, offset, byteCount)
        emitCompleteSegments()
    }

    override fun write(source: Buffer, byteCount: Long) {
        check(!closed, { "closed" })
        buffer.write(source, byteCount)
        emitCompleteSegments()
    }

    override fun emitCompleteSegments(): BufferedSink {
        check(!closed, { "closed" })

        // Counts only the bytes in full segments, so the last partly filled segment stays in
        // buffer where later small writes can extend it.
        val byteCount = buffer.completeSegmentByteCount()
        if (byteCount > 0) sink.write(buffer, byteCount)
        return this
    }

    override fun writeUtf8(string: String, beginIndex: Int, endIndex: Int) = apply {
        check(!closed, { "closed" })

        buffer.writeUtf8(string, beginIndex, endIndex)
        emitCompleteSegments()
    }

    override fun writeLongLe(v: Long): BufferedSink {
        check(!closed, { "closed" })

        buffer.writeLongLe(v)
        return emitCompleteSegments()
    }

    override fun writeLong(v: Long): BufferedSink {
        check(!closed, { "closed" })

        buffer.writeLong(v)
        return emitCompleteSegments()
    }

    override fun write(source: ByteBuffer): Int {
        check(!closed, { "closed" })

        // Keeps the count from buffer.write so the caller learns how many bytes were taken from
        // source.
        val result = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    override fun writeShort(s: Int): BufferedSink {
        check(!closed, { "closed" })

        buffer.writeShort(s)
        return emitCompleteSegments()
    }

    override fun write(byteString: ByteString): BufferedSink {
        check(!closed, { "closed" })

        buffer.write(byteString)
        emitCompleteSegments()
        return this
    }

    override fun writeDecimalLong(v: Long): BufferedSink {
        check(!closed, { "closed" })

        buffer.writeDecimalLong(v)
        emitCompleteSegments()
        return this
    }

    override fun writeUtf8(string: String): BufferedSink {
        check(!closed, { "closed" })

        buffer.writeUtf8(string)
        emitCompleteSegments()
        return this
    }

    override fun timeout(): Timeout = sink.timeout()

    override fun flush() {
        check(!closed, { "closed" })

        // Writes the whole buffer before flushing, so the sink holds every byte written so far
        // when its own flush runs.
        if (buffer.size() > 0) {
            sink.write(buffer, buffer.size())
        }
        sink.flush()
    }

    override fun close() {
        // Repeated close calls do nothing, so the sink is closed at most once.
        if (closed) return

        // Emit buffered data to the underlying sink. If this fails, we still need
        // to close the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            if (buffer.size() > 0) {
                sink.write(buffer, buffer.size())
            }
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            // The first failure wins; a close error that follows a write error is dropped.
            if (thrown == null) thrown = e
        }

        // Marked closed before rethrowing, so a failed close is not retried and later writes fail
        // the closed check.
        closed = true
        if (thrown != null) throw thrown
    }

    override fun outputStream(): OutputStream {
        return object : OutputStream() {
            override fun close() = this@RealBufferedSink.close()

            override fun flush() {
                // Flushing after close is ignored rather than failing the check in flush.
                if (!closed) this@RealBufferedSink.flush()
            }

            override fun toString() = "${this@RealBufferedSink}.outputStream()"

            override fun write(b: Int) {
                // Throws IOException, the exception OutputStream declares, rather than the
                // IllegalStateException raised by the sink's own methods.
                if (closed) throw IOException("closed")
                // toByte keeps only the low 8 bits, as OutputStream.write(int) requires; for
                // example 511 becomes -1, the byte 0xFF.
                buffer.writeByte(b.toByte().toInt())
                emitCompleteSegments()
            }

            override fun write(data: ByteArray, offset: Int, byteCount: Int) {
                if (closed) throw IOException("closed")
                buffer.write(data, offset, byteCount)
                emitCompleteSegments()
            }
        }
    }
}
