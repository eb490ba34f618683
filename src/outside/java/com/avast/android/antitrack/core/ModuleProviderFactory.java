/*
 * Singleton factory for ValueProvider2. Each get call asks ValueProviderModule for a value and
 * fails with the null-check message when the module returns null.
 */
package com.avast.android.antitrack.core;

public final class ModuleProviderFactory implements Factory<ValueProvider2> {

    public static final ModuleProviderFactory INSTANCE = new ModuleProviderFactory();

    public static ModuleProviderFactory instance() {
        return INSTANCE;
    }

    public static ValueProvider2 provideInstance() {
        ValueProvider2 valueProvider2 = ValueProviderModule.provideValue();
        NullChecks.checkNotNull(valueProvider2, "Cannot return null from a non-@Nullable @Provides method");
        return valueProvider2;
    }

    @Override
    public ValueProvider2 get() {
        return provideInstance();
    }
}
