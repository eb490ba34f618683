/*
 * Task run against a MeasurementClient that adds an event listener at most once. It searches the
 * owner's listener pairs for a matching first element and stops with a warning on a match.
 * Otherwise it wraps the listener, stores the listener/wrapper pair and registers the wrapper with
 * the measurement service.
 */
package com.avast.android.antitrack.core;

import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

public final class OnEventListenerRegistration extends MeasurementClient.Task {
    public final MeasurementClient owner;

    public final MeasurementEventListener listener;

    public OnEventListenerRegistration(MeasurementClient owner, MeasurementEventListener listener) {
        // Task is an inner class of MeasurementClient, so its instance is bound to owner here.
        owner.super();
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * Registers the listener unless it is already registered.
     */
    @Override
    public final void execute() throws RemoteException {
        for (int i = 0; i < MeasurementClient.getEventListeners(owner).size(); i++) {
            // Matching uses equals, so an equal listener already present returns early and the
            // service is not called again.
            if (listener.equals(MeasurementClient.getEventListeners(owner).get(i).first)) {
                Log.w(MeasurementClient.getLogTag(owner), "OnEventListener already registered.");
                return;
            }
        }

        MeasurementClient.EventListenerWrapper wrappedListener =
                new MeasurementClient.EventListenerWrapper(listener);

        // The pair keeps the wrapper that the service receives, linking each listener to its
        // registered wrapper.
        MeasurementClient.getEventListeners(owner).add(new Pair<>(listener, wrappedListener));
        MeasurementClient.getMeasurementService(owner).registerOnMeasurementEventListener(wrappedListener);
    }
}
