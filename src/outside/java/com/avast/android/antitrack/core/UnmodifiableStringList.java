/*
 * A read-only List<String> view over a LazyStringList2. Reads, raw elements and underlying
 * elements pass straight to the wrapped list, so the view shows that list's later changes. Adding
 * a ByteString3 throws UnsupportedOperationException, as do the mutators inherited from
 * AbstractList, and iterators come from dedicated unmodifiable iterator classes.
 */
package com.avast.android.antitrack.core;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableStringList extends AbstractList<String>
        implements LazyStringList2, RandomAccess {
    
    public final LazyStringList2 list;

    public UnmodifiableStringList(final LazyStringList2 list) {
        this.list = list;
    }

    public static LazyStringList2 getList(final UnmodifiableStringList view) {
        return view.list;
    }

    @Override
    public String get(final int index) {
        return list.get(index);
    }
    
    @Override
    public int size() {
        return list.size();
    }
    
    @Override
    public Iterator<String> iterator() {
        return new UnmodifiableStringIterator(this);
    }
    
    @Override
    public ListIterator<String> listIterator(final int index) {
        return new UnmodifiableStringListIterator(this, index);
    }

    @Override
    public void add(final ByteString3 element) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public Object getRaw(final int index) {
        return list.getRaw(index);
    }
    
    @Override
    public List<?> getUnderlyingElements() {
        return list.getUnderlyingElements();
    }
    
    /**
     * Already read-only, so it returns itself instead of wrapping again.
     */
    @Override
    public LazyStringList2 getUnmodifiableView() {
        return this;
    }
}
