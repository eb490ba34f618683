/*
 * Stateless singleton Listener that forwards each event to Dispatcher.dispatch.
 */
package com.avast.android.antitrack.core;

public final class DelegatingListener implements Listener {
    public static final DelegatingListener INSTANCE = new DelegatingListener();

    public static Listener get() {
        return INSTANCE;
    }

    @Override
    public void handle(Object target, Object event) {
        // The cast to Event sits inside the try, so a wrong type surfaces as a ClassCastException;
        // anything thrown, checked or not, leaves unwrapped.
        try {
            Dispatcher.dispatch(target, (Event) event);
            return;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
