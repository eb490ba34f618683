/*
 * Delivers lifecycle events to a LifecycleRegistry by posting each one at the front of a Handler
 * queue. Only the latest posted event is remembered as pending. Before a new event is queued, that
 * pending one is run at once, so events reach the registry in the order they were dispatched.
 */
package com.avast.android.antitrack.core;

import android.os.Handler;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class LifecycleDispatcher {

    /**
     * Wraps one event delivery so it can run either directly or later from the handler. In both
     * cases the registry sees the event exactly once.
     */
    public static class DispatchRunnable implements Runnable {
        public final LifecycleRegistry registry;
        public final Lifecycle.Event event;
        public boolean handled = false;

        public DispatchRunnable(LifecycleRegistry registry, Lifecycle.Event event) {
            this.registry = registry;
            this.event = event;
        }

        @Override
        public void run() {
            // The same instance may be run early by dispatchEvent and again later by the handler.
            // The flag turns the second run into a no-op.
            if (!handled) {
                registry.handleLifecycleEvent(event);
                handled = true;
            }
        }
    }

    public final LifecycleRegistry registry;

    public final Handler handler;

    /**
     * The runnable most recently posted, or null before the first dispatch. It can still be
     * sitting in the handler queue after it has been run.
     */
    public DispatchRunnable pendingRunnable;

    public LifecycleDispatcher(LifecycleOwner owner) {
        this.registry = new LifecycleRegistry(owner);
        // The no-argument Handler binds to the Looper of the constructing thread, so that thread
        // must have one.
        this.handler = new Handler();
    }

    public final void dispatchEvent(Lifecycle.Event event) {
        // Runs the previous event now instead of waiting for the handler. This keeps it from being
        // overtaken by the new event, which is also posted at the front of the queue.
        if (pendingRunnable != null) {
            pendingRunnable.run();
        }
        pendingRunnable = new DispatchRunnable(registry, event);
        handler.postAtFrontOfQueue(pendingRunnable);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onStart() {
        dispatchEvent(Lifecycle.Event.ON_START);
    }

    public void onCreate() {
        dispatchEvent(Lifecycle.Event.ON_CREATE);
    }

    public void onStop() {
        // The second call runs the ON_STOP runnable right away and marks it handled. The registry
        // therefore gets ON_STOP before ON_DESTROY is queued, and the stale ON_STOP post later
        // does nothing.
        dispatchEvent(Lifecycle.Event.ON_STOP);
        dispatchEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void restart() {
        dispatchEvent(Lifecycle.Event.ON_START);
    }
}
