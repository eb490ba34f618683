package com.avast.android.antitrack.core

import java.util.concurrent.atomic.AtomicReference

object SegmentPool {
    /**
     * Rounds 2 × cores − 1 down to a power of two so the mask in bucket works: 4 cores give 7,
     * then 4 buckets.
     */
    val bucketCount = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)
    val hashBuckets = Array(bucketCount) { AtomicReference<Segment?>() }

    // Placed in a bucket while a segment is being taken from it, so that no
    // other thread touches that bucket meanwhile. It is never filled.
    val EMPTY = Segment(ByteArray(0), 0, 0, shared = false, owner = false)

    val MAX_POOL_SIZE = 64 * 1024

    private val Thread.hash get() = id

    @JvmStatic
    fun take(): Segment {
        val bucket = bucket
        val firstRef = bucket.getAndSet(EMPTY)
        return when {
            firstRef === EMPTY -> Segment() // We lost our bid on the lock and must allocate a fresh segment.
            firstRef == null -> {
                bucket.set(null) // We won our bid on the lock, but the bucket is empty. Return a new segment.
                Segment()
            }
            else -> {
                bucket.set(firstRef.next) // Replace our EMPTY with the rest of the list.
                firstRef.next = null
                // While pooled, limit held the bucket's byte count rather than data, so it is
                // cleared before reuse.
                firstRef.limit = 0
                firstRef
            }
        }
    }

    @JvmStatic
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return // This segment cannot be recycled.
        val bucket = bucket
        val firstRef = bucket.get()
        if (firstRef === EMPTY) return // A transient bid is in progress. Do not interfere.
        val firstLimit = firstRef?.limit ?: 0
        if (firstLimit >= MAX_POOL_SIZE) return // This bucket is full.
        segment.next = firstRef
        segment.pos = 0
        // A pooled head's limit is the bucket total, 8192 per segment, so a bucket takes at most 8
        // segments before reaching MAX_POOL_SIZE.
        segment.limit = firstLimit + 8192
        // Fails if another thread changed the bucket since it was read; the segment is then
        // dropped, not retried.
        if (!bucket.compareAndSet(firstRef, segment)) {
            segment.next = null // Didn't win the re-offer bid. Reset what we just did and let GC handle it.
        }
    }

    /**
     * The thread id masked by bucketCount - 1 picks the bucket, so threads with matching low bits
     * share one.
     */
    val bucket: AtomicReference<Segment?>
        get() = hashBuckets[(Thread.currentThread().hash and (bucketCount - 1L)).toInt()]
}
