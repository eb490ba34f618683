/*
 * Captures a dispatcher, request, flags and task so that a later run() passes all four to the
 * static Dispatcher.dispatch. create returns the binding typed as a plain Runnable.
 */
package com.avast.android.antitrack.core;

public final class RunnableBinding implements Runnable {
    public final Dispatcher owner;
    public final EventEncoding request;
    public final int flags;
    public final Runnable task;

    public static Runnable create(Dispatcher owner, EventEncoding request, int flags, Runnable task) {
        return new RunnableBinding(
                owner,
                request,
                flags,
                task
        );
    }

    public RunnableBinding(Dispatcher owner, EventEncoding request, int flags, Runnable task) {
        this.owner = owner;
        this.request = request;
        this.flags = flags;
        this.task = task;
    }

    @Override
    public void run() {
        Dispatcher.dispatch(
                owner,
                request,
                flags,
                task
        );
    }
}
