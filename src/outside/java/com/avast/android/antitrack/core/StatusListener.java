/*
 * Client callback contract: one method asks the listener to refresh, another hands it a
 * StatusUpdate result.
 */
package com.avast.android.antitrack.core;

public interface StatusListener extends ServiceApi.Client {

    void refresh();

    void handleResult(StatusUpdate status);
}
