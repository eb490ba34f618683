/*
 * When run, takes the current value from the service's a field and passes it, with the stored
 * MeasurementCallback, to that field's callback helper for delivery. Posting this runnable defers
 * that read until it executes.
 */
package com.avast.android.antitrack.core;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceCallbackRunnable implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final MeasurementCallback callback;

    public ServiceCallbackRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, MeasurementCallback measurementCallback) {
        this.service = appMeasurementDynamiteService;
        this.callback = measurementCallback;
    }

    @Override
    public final void run() {
        this.service.a.getCallbackHelper().deliver(this.callback, this.service.a.currentValue());
    }
}
