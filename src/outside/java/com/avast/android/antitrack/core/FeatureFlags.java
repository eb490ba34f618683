/*
 * Keeps one shared instance whose provider, wrapped by SupplierUtils.memoize, yields a FlagValues
 * object. Each static accessor reads one boolean from INSTANCE. The no-argument constructor
 * supplies DefaultFlagValues, so INSTANCE reports those defaults unless it is replaced.
 */
package com.avast.android.antitrack.core;

public final class FeatureFlags implements ValueSupplier {
    /**
     * Not final: assigning a new instance changes what every static accessor returns from then on.
     */
    public static FeatureFlags INSTANCE = new FeatureFlags();

    public final ValueSupplier<FlagValues> provider;

    public FeatureFlags(ValueSupplier<FlagValues> provider) {
        this.provider = SupplierUtils.memoize(provider);
    }

    public static boolean isFlagOne() {
        // The cast is needed because the raw ValueSupplier interface makes getValue return Object.
        return ((FlagValues) INSTANCE.getValue()).flagOne();
    }

    public static boolean isFlagTwo() {
        return ((FlagValues) INSTANCE.getValue()).flagTwo();
    }

    public static boolean isFlagThree() {
        return ((FlagValues) INSTANCE.getValue()).flagThree();
    }

    public static boolean isFlagFour() {
        return ((FlagValues) INSTANCE.getValue()).flagFour();
    }

    public static boolean isFlagFive() {
        return ((FlagValues) INSTANCE.getValue()).flagFive();
    }

    public static boolean isFlagSix() {
        return ((FlagValues) INSTANCE.getValue()).flagSix();
    }

    public static boolean isFlagSeven() {
        return ((FlagValues) INSTANCE.getValue()).flagSeven();
    }

    public static boolean isFlagEight() {
        return ((FlagValues) INSTANCE.getValue()).flagEight();
    }

    public static boolean isFlagNine() {
        return ((FlagValues) INSTANCE.getValue()).flagNine();
    }

    public FeatureFlags() {
        this(SupplierUtils.ofInstance(new DefaultFlagValues()));
    }

    @Override
    public final Object getValue() {
        return provider.getValue();
    }
}
