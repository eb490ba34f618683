/*
 * Walks a ByteSequence from index 0 up to the size read when the iterator was created.
 */
package com.avast.android.antitrack.core;

import java.util.NoSuchElementException;

/**
 * Iterates over the bytes of a {@link ByteSequence}.
 */
public final class ByteStringIterator extends ByteIteratorBase {
    public final ByteSequence bytes;
    public int position = 0;
    /**
     * Captured once, so a later change in the sequence's size is not seen by hasNext or nextByte.
     */
    public final int size;

    public ByteStringIterator(ByteSequence bytes) {
        this.bytes = bytes;
        this.size = bytes.size();
    }

    @Override
    public final byte nextByte() {
        int bytePosition = position;
        // The bounds are checked before position advances, so a failing call leaves the iterator
        // unchanged; with size 3, indices 0, 1 and 2 are returned and the fourth call throws.
        if (bytePosition >= size) {
            throw new NoSuchElementException();
        }
        position = bytePosition + 1;
        return bytes.byteAt(bytePosition);
    }

    @Override
    public final boolean hasNext() {
        return position < size;
    }

}
