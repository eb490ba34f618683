/*
 * Adapts a ValueSupplier to ValueProvider.Supplier: create wraps the source, and each get() call
 * runs ValueSupplier.load on it anew.
 */
package com.avast.android.antitrack.core;

public final class ValueSupplierFactory implements ValueProvider.Supplier {
    public static ValueProvider.Supplier create(ValueSupplier source) {
        return new ValueSupplierFactory(source);
    }

    @Override
    public Object get() {
        return ValueSupplier.load(source);
    }

    public ValueSupplierFactory(ValueSupplier source) {
        this.source = source;
    }

    public final ValueSupplier source;
}
