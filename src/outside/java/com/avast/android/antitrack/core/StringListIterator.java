/*
 * Walks the strings of a lazy string list in both directions while refusing any change. It takes a
 * standard list iterator from the list's backing list, positioned at the start index, and forwards
 * every navigation call to it.
 */
package com.avast.android.antitrack.core;

import java.util.ListIterator;

/**
 * Read-only list iterator over the strings of a {@link LazyStringList}.
 */
public final class StringListIterator implements ListIterator {
    public ListIterator<String> iter;
    public final int startIndex;
    public final LazyStringList list;

    public StringListIterator(LazyStringList list, int startIndex) {
        this.list = list;
        this.startIndex = startIndex;
        // The start index must lie in 0..size of the backing list, or listIterator throws
        // IndexOutOfBoundsException here at construction.
        this.iter = LazyStringList.backingList(list).listIterator(startIndex);
    }

    @Override
    public final void add(Object object) {
        // All three mutating operations throw, so the backing list cannot be altered through this
        // iterator.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.iter.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.iter.hasPrevious();
    }

    @Override
    public final Object next() {
        // Elements come straight from the backing list, with no conversion applied here.
        return iter.next();
    }

    @Override
    public final int nextIndex() {
        return this.iter.nextIndex();
    }

    @Override
    public final Object previous() {
        return this.iter.previous();
    }

    @Override
    public final int previousIndex() {
        return this.iter.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object object) {
        throw new UnsupportedOperationException();
    }
}
