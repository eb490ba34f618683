package com.avast.android.antitrack.core;

/**
 * Simple implementation of {@link ValueFactory} whose result is a simple constant value.
 */
public final class ConstantResult implements ValueFactory {

    public final Object value;

    public ConstantResult(Object value) {
        this.value = value;
    }

    public static ValueFactory of(Object value) {
        return new ConstantResult(value);
    }

    @Override
    public Object create(DependencyContainer compilerContext) {
        ComponentSpec.constantValue(value, compilerContext);
        return value;
    }
}
