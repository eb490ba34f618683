package com.avast.android.antitrack.core;

/**
 * A future whose outcome is set directly via {@link #set} or {@link #setException}.
 */
public final class SettableFuture<V> extends FutureBase.Trusted<V> {

    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }

    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
