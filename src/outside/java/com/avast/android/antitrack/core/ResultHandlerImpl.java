/*
 * Puts a result's value into a string sink and returns true when any of its three flags is set;
 * otherwise, and on every failure, it returns false.
 */
package com.avast.android.antitrack.core;

public class ResultHandlerImpl implements ResultHandler {
    public final Sink<String> sink;

    public ResultHandlerImpl(Sink<String> sink) {
        this.sink = sink;
    }

    @Override
    public boolean onResult(Result r) {
        if (r.hasPrimary() || r.hasSecondary() || r.hasTertiary()) {
            sink.put(r.getValue());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onFailure(Result r, Exception e) {
        return false;
    }
}
