package com.avast.android.antitrack.core;

/**
 * Immutable record.
 */
public final class KeyedRecord {

    /**
     * Holds one immutable record with a name, label, path, timestamp and data object.
     */
    public final String name;
    public final String label;
    public final String path;
    public final long timestamp;
    public final Object data;

    public KeyedRecord(
            String name,
            String label,
            String path,
            long timestamp,
            Object data
    ) {
        // Only name, path and data are checked. label and timestamp are accepted as given.
        Preconditions.checkNotEmpty(name);
        Preconditions.checkNotEmpty(path);
        Preconditions.checkNotNull(data);
        this.name = name;
        this.label = label;
        this.path = path;
        this.timestamp = timestamp;
        this.data = data;
    }
}
