/*
 * Wraps an AbstractSequence of encoded items and reads them back as Entry objects. It can be built
 * from an issuer id plus one entry, from an existing sequence, or from an Entry array.
 */
package com.avast.android.antitrack.core;

public class EntrySequence extends AbstractAsnObject {
    public AbstractSequence sequence;

    /**
     * Places issuerId first and entry second, so first() on such an instance parses the issuer id
     * element.
     */
    public EntrySequence(ContentItem issuerId, ContentElement entry) {
        ElementArray elements = new ElementArray();
        elements.add(issuerId);
        elements.add(entry);

        this.sequence = new ContentSequence(new ElementSequence(elements));
    }

    public EntrySequence(AbstractSequence sequence) {
        this.sequence = sequence;
    }

    public EntrySequence(Entry[] entries) {
        this.sequence = new ContentSequence(entries);
    }


    /**
     * Returns the argument itself if it already is one, wraps any other non-null value, and maps
     * null to null.
     */
    public static EntrySequence getInstance(Object obj) {
        if (obj instanceof EntrySequence) {
            return (EntrySequence) obj;
        }
        if (obj != null) {
            return new EntrySequence(AbstractSequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ByteData toPrimitive() {
        return sequence;
    }


    /**
     * Returns null on an empty sequence instead of throwing; entries() parses every element afresh
     * on each call.
     */
    public Entry first() {
        if (sequence.size() == 0) return null;

        return Entry.parse(sequence.get(0));
    }

    public Entry[] entries() {
        Entry[] array = new Entry[sequence.size()];

        for (int i = 0; i != array.length; i++) {
            array[i] = Entry.parse(sequence.get(i));
        }

        return array;
    }

    public boolean hasMultiple() {
        return sequence.size() > 1;
    }
}
