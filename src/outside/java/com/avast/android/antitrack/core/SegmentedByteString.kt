/*
 * Presents several byte arrays as one logical byte string without joining them into one array. The
 * directory has two halves of segments.size entries each: the first half holds the cumulative end
 * position of each segment in the logical string, and the second half holds the start index inside
 * each segment's array. Reads, comparisons, hashing, digesting and writing walk the segments using
 * these numbers. toString, C, Q and i first build a contiguous ByteString copy and delegate to it.
 */
package com.avast.android.antitrack.core

import java.security.MessageDigest

internal class SegmentedByteString(
        @Transient val segments: Array<ByteArray>,
        @Transient val directory: IntArray
) : ByteString(EMPTY.data) {
    override fun C(): String = asByteString().C()

    override fun toByteArray(): ByteArray {
        // Example: segments of lengths 3 and 5 that start at array index 10 and 0 give directory
        // [3, 8, 10, 0]. Segment 0 copies 3 bytes starting at index 10 to result 0, and segment 1
        // copies 8 - 3 = 5 bytes starting at index 0 to result 3.
        val result = ByteArray(size)
        var segmentPos = 0
        var pos = 0
        for (i in segments.indices) {
            val segmentOffset = directory[segments.size + i]
            val nextSegmentOffset = directory[i]
            val size = nextSegmentOffset - segmentPos
            ArrayUtils.copy(segments[i], result, pos, segmentOffset, segmentOffset + size)
            pos += size
            segmentPos = nextSegmentOffset
        }
        return result
    }

    override fun internalArray(): ByteArray = toByteArray()

    /**
     * The last cumulative end position is the total length.
     */
    override fun getSize(): Int = directory[segments.size - 1]

    override fun internalGet(pos: Int): Byte {
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1)
        val segment = segmentIndex(this, pos)
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        // With directory [3, 8, 10, 0], pos 4 falls in segment 1, and 4 - 3 + 0 gives index 1 of
        // that segment's array.
        val segmentPos = pos - segmentOffset + directory[segments.size + segment]
        return segments[segment][segmentPos]
    }

    override fun rangeEquals(offset: Int, other: ByteString, otherOffset: Int, byteCount: Int): Boolean {
        // Only this string's bounds are checked here. The other string's range is left to its own
        // rangeEquals, which is called once for each chunk that fits in one segment.
        if (offset < 0 || offset > size - byteCount) return false
        var segmentIndex = segmentIndex(this, offset)
        var pos = offset
        var partOffset = otherOffset
        val until = offset + byteCount
        while (pos < until) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentOffset
            val segmentPos = directory[segments.size + segmentIndex]
            // Each pass stops at the end of the current segment or at the end of the requested
            // range, whichever comes first, and then moves on to the next segment.
            val limit = minOf(until, segmentOffset + segmentSize)
            val segmentBytesStart = segmentPos + (pos - segmentOffset)
            if (!other.rangeEquals(partOffset, segments[segmentIndex], segmentBytesStart, limit - pos)) {
                return false
            }
            partOffset += limit - pos
            pos = limit
            segmentIndex++
        }
        return true
    }

    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        if (offset < 0 || offset > size - byteCount ||
                otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }
        var segmentIndex = segmentIndex(this, offset)
        var pos = offset
        var partOffset = otherOffset
        val until = offset + byteCount
        while (pos < until) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentOffset
            val segmentPos = directory[segments.size + segmentIndex]
            val limit = minOf(until, segmentOffset + segmentSize)
            val segmentBytesStart = segmentPos + (pos - segmentOffset)
            if (!arrayRangeEquals(segments[segmentIndex], segmentBytesStart, other, partOffset, limit - pos)) {
                return false
            }
            partOffset += limit - pos
            pos = limit
            segmentIndex++
        }
        return true
    }

    override fun Q(): ByteString = asByteString().Q()

    /**
     * There is no bounds check here, so offset and byteCount must lie within size. The bytes are
     * not copied: each slice becomes a new Segment over the same array and is appended to the
     * buffer's circular list.
     */
    override fun write(buffer: Buffer, offset: Int, byteCount: Int) {
        var segmentIndex = segmentIndex(this, offset)
        var pos = offset
        var until = offset + byteCount
        while (pos < until) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentOffset
            val segmentPos = directory[segments.size + segmentIndex]
            val limit = minOf(until, segmentOffset + segmentSize)
            val segmentBytesStart = segmentPos + (pos - segmentOffset)
            val segmentBytesEnd = segmentPos + (limit - segmentOffset)
            val segment = Segment(segments[segmentIndex], segmentBytesStart,
                    segmentBytesEnd, true, false)
            when (buffer.head) {
                // An empty buffer gets a one-node ring that points to itself. Otherwise the
                // segment is pushed after head.prev, which is the tail.
                null -> {
                    segment.prev = segment
                    segment.next = segment
                    buffer.head = segment
                }
                else -> buffer.head!!.prev!!.push(segment)
            }
            pos = limit
            segmentIndex++
        }
        buffer.size += byteCount
    }

    fun asByteString(): ByteString {
        return ByteString(toByteArray())
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other is ByteString && other.size == size && rangeEquals(0, other, 0, size) -> true
            else -> false
        }
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // string whose real hash is 0 is therefore recomputed on every call.
        var result = hashCode
        if (result != 0) return result

        result = 1
        var segmentPos = 0
        for (i in segments.indices) {
            val segmentOffset = directory[segments.size + i]
            val nextSegmentOffset = directory[i]
            val segment = segments[i]
            var pos = segmentOffset
            val limit = nextSegmentOffset - segmentPos + segmentOffset
            while (pos < limit) {
                // The hash starts at 1 and folds in each byte as 31 * result + byte in logical
                // order, so it does not depend on how the bytes are split into segments.
                result = 31 * result + segment[pos]
                pos++
            }
            segmentPos = nextSegmentOffset
        }
        hashCode = result
        return result
    }

    override fun i(): String = asByteString().i()

    override fun digest(algorithm: String): ByteString {
        // Each segment's slice is fed to the digest in order, without building a flat copy.
        // getInstance throws NoSuchAlgorithmException for an unknown algorithm name.
        val digest = MessageDigest.getInstance(algorithm)
        var segmentPos = 0
        for (i in segments.indices) {
            val segmentOffset = directory[segments.size + i]
            val nextSegmentOffset = directory[i]
            digest.update(segments[i], segmentOffset, nextSegmentOffset - segmentPos)
            segmentPos = nextSegmentOffset
        }
        return ByteString(digest.digest())
    }

    override fun toString(): String = asByteString().toString()
}
