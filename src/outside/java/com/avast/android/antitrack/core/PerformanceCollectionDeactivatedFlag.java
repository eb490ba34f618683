/*
 * Boolean configuration flag read under the key "firebase_performance_collection_deactivated",
 * exposed as one lazily created instance.
 */
package com.avast.android.antitrack.core;

public final class PerformanceCollectionDeactivatedFlag extends ConfigFlag<Boolean> {
    public static PerformanceCollectionDeactivatedFlag instance = null;

    public PerformanceCollectionDeactivatedFlag() {
    }

    /**
     * The method lock and the inner block both use the class monitor, so concurrent first calls
     * create only one instance.
     */
    public static synchronized PerformanceCollectionDeactivatedFlag getInstance() {
        synchronized (PerformanceCollectionDeactivatedFlag.class) {
            if (instance == null) {
                instance = new PerformanceCollectionDeactivatedFlag();
            }
            return instance;
        }
    }

    @Override
    public final String getKey() {
        return "firebase_performance_collection_deactivated";
    }
}
