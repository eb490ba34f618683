/*
 * Fetches user properties from the measurement service through the owner client, converts them
 * into a Bundle and hands it to the callback. The finally block delivers on every path, including
 * the not-connected early return and a RemoteException, in which case the callback receives an
 * empty Bundle. The service is marked active only after a call that returned normally.
 */
package com.avast.android.antitrack.core;

import android.os.Bundle;
import android.os.RemoteException;

public final class GetUserPropertiesTask implements Runnable {

    public final ResultCallback callback;
    public final String origin;
    public final String packageName;
    public final MeasurementServiceClient owner;

    public final boolean includeInternal;
    public final UserPropertyCallback callerInfo;

    public GetUserPropertiesTask(MeasurementServiceClient owner, String packageName, String origin, boolean includeInternal,
                                 UserPropertyCallback callerInfo, ResultCallback callback) {
        this.owner = owner;
        this.packageName = packageName;
        this.origin = origin;
        this.includeInternal = includeInternal;
        this.callerInfo = callerInfo;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Starts empty so that a failed lookup still gives the callback a non-null, empty result.
        Bundle result = new Bundle();
        try {
            MeasurementServiceProxy service = MeasurementServiceClient.getService(owner);
            if (service == null) {
                owner
                        .logger()
                        .error()
                        .report("Failed to get user properties; not connected to service",
                                packageName,
                                origin);
                // Returning here still runs the finally block, so the callback gets the empty
                // Bundle.
                return;
            }

            result =
                    PropertyBundles.toBundle(
                            service.getUserProperties(
                                    packageName, origin, includeInternal, callerInfo));

            MeasurementServiceClient.markServiceActive(owner);
        } catch (RemoteException e) {
            owner.logger().error().report("Failed to get user properties; remote exception", packageName, e);
        } finally {
            // Also runs when an unchecked exception escapes, delivering the current result before
            // the exception propagates.
            owner.utils().deliverBundle(callback, result);
        }

    }
}
