/*
 * Asks the MeasurementHost's connected measurement service to reset its data and passes along a
 * callback. Failures are reported through the host's error logger.
 */
package com.avast.android.antitrack.core;

import android.os.RemoteException;

public final class ResetDataRunnable implements Runnable {
    public final MeasurementHost owner;
    public final UserPropertyCallback callback;

    public ResetDataRunnable(MeasurementHost measurementHost, UserPropertyCallback callback) {
        this.owner = measurementHost;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // With no connected service the reset is only logged and dropped, and afterServiceCall is
        // not reached on this path.
        MeasurementServiceProxy service = MeasurementHost.getService(this.owner);
        if (service == null) {
            this.owner.logger().error().log("Failed to reset data on the service: not connected to service");
            return;
        }
        // A RemoteException is logged and not rethrown, so afterServiceCall still runs after a
        // failed remote call.
        try {
            service.resetData(this.callback);
        } catch (RemoteException e) {
            this.owner.logger().error().logWithValue("Failed to reset data on the service: remote exception", e);
        }
        MeasurementHost.afterServiceCall(this.owner);
    }
}
