/*
 * A Runnable that, each time it runs, reports error code 2 with the message Service disconnected
 * to its ConnectionCallbacks owner.
 */
package com.avast.android.antitrack.core;

public final class ServiceDisconnectHandler implements Runnable {
    @Override
    public final void run() {
        owner.reportError(2, "Service disconnected");
    }

    public ServiceDisconnectHandler(ConnectionCallbacks owner) {
        this.owner = owner;
    }

    public final ConnectionCallbacks owner;
}
