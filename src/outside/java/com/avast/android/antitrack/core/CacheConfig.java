/*
 * Abstract settings for a cache: a byte size cap, batch size, row limit, maximum age and buffer
 * size. Values are set through a Builder whose concrete type is CacheConfigImpl.Builder.
 */
package com.avast.android.antitrack.core;

public abstract class CacheConfig {
    /**
     * Defaults work out to 10485760 bytes, 604800000 ms (seven days) and an 81920-byte buffer,
     * built once when the class loads.
     */
    public static final CacheConfig DEFAULT = builder()
            .maxSizeBytes(10 * 1024 * 1024) // 10 MiB
            .batchSize(200)
            .rowLimit(10000)
            .maxAgeMillis(7 * 24 * 60 * 60 * 1000L)
            .bufferSize(80 * 1024)
            .build();

    public abstract long maxSizeBytes();

    public abstract int batchSize();

    public abstract int rowLimit();

    public abstract long maxAgeMillis();

    public abstract int bufferSize();

    public static CacheConfig.Builder builder() {
        return new CacheConfigImpl.Builder();
    }

    public abstract static class Builder {
        public abstract CacheConfig.Builder maxSizeBytes(long maxSizeBytes);

        public abstract CacheConfig.Builder batchSize(int batchSize);

        public abstract CacheConfig.Builder rowLimit(int rowLimit);

        public abstract CacheConfig.Builder maxAgeMillis(long maxAgeMillis);

        public abstract CacheConfig.Builder bufferSize(int bufferSize);

        public abstract CacheConfig build();
    }
}
