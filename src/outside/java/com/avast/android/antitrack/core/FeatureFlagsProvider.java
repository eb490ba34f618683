/*
 * Exposes a FlagValues object as a Provider and offers four static boolean lookups over it. The
 * supplied provider is wrapped with Providers.singleton, and get() hands back whatever that
 * wrapper returns. The static methods cast that result to FlagValues.
 */
package com.avast.android.antitrack.core;

/**
 * The static isFeature methods read through INSTANCE, so reassigning INSTANCE changes what they
 * all return.
 */
public final class FeatureFlagsProvider implements Provider {
    public static FeatureFlagsProvider INSTANCE = new FeatureFlagsProvider();
    /**
     * The wrapped provider; every get() on this object is forwarded to it.
     */
    public final Provider<FlagValues> provider;

    public FeatureFlagsProvider(Provider<FlagValues> provider) {
        this.provider = Providers.singleton(provider);
    }

    /**
     * With no argument, flags come from DefaultFlagValues.
     */
    public FeatureFlagsProvider() {
        this(Providers.of(new DefaultFlagValues()));
    }

    @Override
    public final Object get() {
        return provider.get();
    }

    public static boolean isFeatureA() {
        // The cast is needed because the class implements the raw Provider type, so get() is typed
        // Object.
        return ((FlagValues) INSTANCE.get()).featureA();
    }

    public static boolean isFeatureB() {
        return ((FlagValues) INSTANCE.get()).featureB();
    }

    public static boolean isFeatureC() {
        return ((FlagValues) INSTANCE.get()).featureC();
    }

    public static boolean isFeatureD() {
        return ((FlagValues) INSTANCE.get()).featureD();
    }
}
