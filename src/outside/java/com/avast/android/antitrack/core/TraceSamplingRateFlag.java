/*
 * Config flag of Float type that names its namespace and lookup key through two overrides, with a
 * single lazily created instance returned by getInstance.
 */
package com.avast.android.antitrack.core;

/**
 * Represents flag "com.google.firebase.perf.TraceSamplingRate" of type Float.
 */
public final class TraceSamplingRateFlag extends ConfigFlag<Float> {

    public static TraceSamplingRateFlag instance;

    /**
     * Gets a singleton instance of TraceSamplingRateFlag.
     */
    public static synchronized TraceSamplingRateFlag getInstance() {
        // The synchronized getInstance makes concurrent first calls create only one instance.
        if (instance == null) {
            instance = new TraceSamplingRateFlag();
        }
        return instance;
    }

    @Override
    public final String getNamespace() {
        return "com.google.firebase.perf.TraceSamplingRate";
    }

    @Override
    public final String getKey() {
        return "fpr_vc_trace_sampling_rate";
    }
}
