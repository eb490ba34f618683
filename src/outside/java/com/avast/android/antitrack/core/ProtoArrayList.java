package com.avast.android.antitrack.core;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ProtoArrayList<E> extends AbstractProtoList<E>
        implements RandomAccess {

    /**
     * One shared instance made immutable at class load. This is why emptyList can hand it out
     * under any element type.
     */
    public static final ProtoArrayList<Object> EMPTY_LIST = new ProtoArrayList<Object>(new Object[0], 0);

    static {
        EMPTY_LIST.makeImmutable();
    }

    @SuppressWarnings("unchecked") // Guaranteed safe by runtime.
    public static <E> ProtoArrayList<E> emptyList() {
        return (ProtoArrayList<E>) EMPTY_LIST;
    }

    /**
     * The backing store for this list.
     */
    public E[] elements;

    /**
     * The size of the list distinct from the length of the array. That is, it is the number of
     * elements set in the list.
     */
    public int size;

    /**
     * Constructs a list backed by the given array holding {@code size} elements.
     */
    public ProtoArrayList(E[] elements, int size) {
        // The array is kept as given, not copied. Size must not exceed its length, and slots from
        // size on are never read by get.
        this.elements = elements;
        this.size = size;
    }

    @Override
    public boolean add(E element) {
        ensureIsMutable();
        if (size == elements.length) {
            // Resize to 1.5x the size
            elements = Arrays.copyOf(elements, (size * 3 / 2) + 1);
        }

        elements[size++] = element;
        ++modCount;
        return true;
    }

    @Override
    public ProtoList<E> mutableCopyWithCapacity(int capacity) {
        // Copying to fewer slots than size would lose elements. A larger capacity pads with nulls.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new ProtoArrayList<E>(Arrays.copyOf(elements, capacity), size);
    }

    /**
     * @throws IndexOutOfBoundsException when {@code index < 0 || index >= size()}
     */
    @Override
    public E get(int index) {
        checkIndex(index);
        return elements[index];
    }

    public void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    public String outOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + size;
    }

    @Override
    public E remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        E toRemove = elements[index];
        if (index < size - 1) {
            // Shifts the tail left over the removed slot. Skipped when removing the last element.
            System.arraycopy(elements, index + 1, elements, index, size - index - 1);
        }
        size--;
        ++modCount;
        return toRemove;
    }

    @Override
    public E set(int index, E element) {
        ensureIsMutable();
        checkIndex(index);
        E previousValue = elements[index];
        elements[index] = element;
        ++modCount;
        return previousValue;
    }

    @Override
    public int size() {
        return size;
    }

    /**
     * @throws IndexOutOfBoundsException when {@code index < 0 || index > size()}
     */
    @Override
    public void add(int index, E element) {
        ensureIsMutable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }

        // With spare room, the tail shifts right in place. System.arraycopy handles the overlap,
        // and index == size copies nothing.
        if (size < elements.length) {
            // Shift everything over to make room
            System.arraycopy(elements, index, elements, index + 1, size - index);
        } else {
            // Resize to 1.5x the size
            int length = ((size * 3) / 2) + 1;
            // Growing here builds an Object[], so later the backing array's runtime type is
            // Object[] whatever array the constructor got.
            Object[] newArray = new Object[length];

            // Copy the elements before insertion point
            System.arraycopy(elements, 0, newArray, 0, index);

            // Copy the elements after insertion point
            System.arraycopy(elements, index, newArray, index + 1, size - index);
            elements = (E[]) newArray;
        }

        elements[index] = element;
        ++size;
        ++modCount;
    }
}
