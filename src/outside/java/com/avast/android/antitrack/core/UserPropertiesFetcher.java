/*
 * Runs one user-property lookup against the measurement service and publishes the result through a
 * shared AtomicReference. It locks the reference, asks the host for its service proxy, and picks
 * the app-scoped or the listener-based query depending on whether an app id was given. A missing
 * connection or a RemoteException stores an empty list instead. A thread waiting for the result
 * must wait on the same reference object, since the run ends by notifying it.
 */
package com.avast.android.antitrack.core;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Fetches user properties from the measurement service into the shared reference and wakes up
 * the threads waiting on it.
 */
public final class UserPropertiesFetcher implements Runnable {
    public final String appId;
    public final AtomicReference resultHolder;
    public final UserPropertyCallback listener;
    public final boolean includeInternal;
    public final String origin;
    public final MeasurementHost measurementService;
    public final String name;

    public UserPropertiesFetcher(MeasurementHost measurementService, AtomicReference resultHolder, String appId, String origin, String name, boolean includeInternal, UserPropertyCallback listener) {
        this.measurementService = measurementService;
        this.resultHolder = resultHolder;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Holding the reference's monitor is required for the notify in the finally block; without
        // it notify throws IllegalMonitorStateException.
        synchronized (this.resultHolder) {
            try {
                MeasurementServiceProxy service = MeasurementHost.getService(this.measurementService);
                if (service == null) {
                    this.measurementService.getLogger().error().log("(legacy) Failed to get user properties; not connected to service", LogMessages.loggableAppId(this.appId), this.origin, this.name);
                    // A disconnected service still stores a value, an empty list, before the
                    // notify runs.
                    this.resultHolder.set(Collections.emptyList());
                    return;
                }
                // An empty or null app id selects the query that passes the listener; a non-empty
                // one uses the per-app query, which takes no listener.
                if (TextUtils.isEmpty(this.appId)) {
                    this.resultHolder.set(service.getUserProperties(this.origin, this.name, this.includeInternal, this.listener));
                } else {
                    this.resultHolder.set(service.getUserPropertiesForApp(this.appId, this.origin, this.name, this.includeInternal));
                }
                // The service is marked as used only after a successful query, not on the
                // disconnected or RemoteException paths.
                MeasurementHost.markServiceUsed(this.measurementService);
            } catch (RemoteException e) {
                this.measurementService.getLogger().error().log("(legacy) Failed to get user properties; remote exception", LogMessages.loggableAppId(this.appId), this.origin, e);
                this.resultHolder.set(Collections.emptyList());
            } finally {
                // Runs on every exit, including the early return, so a waiting thread is woken;
                // notify wakes just one waiter, not all.
                this.resultHolder.notify();
            }
        }
    }
}
