/*
 * Base for state trackers fed by system broadcasts. startTracking registers one receiver with the
 * application context using the subclass's intent filter, stopTracking unregisters it, and each
 * non-null intent received goes to onBroadcastReceived.
 */
package com.avast.android.antitrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class BroadcastReceiverTracker<T> extends StateTracker<T> {

    public static final String TAG = WorkLogger.tagWithPrefix("");

    /**
     * The same receiver object is used for registering and unregistering, because
     * unregisterReceiver must be given the instance that was registered.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents are dropped, so subclasses only ever see a non-null intent.
            if (intent != null) {
                onBroadcastReceived(context, intent);
            }
        }
    };

    public BroadcastReceiverTracker(Context context, TaskRunner taskExecutor) {
        super(context, taskExecutor);
    }

    public abstract void onBroadcastReceived(Context context, Intent intent);
    public abstract IntentFilter getIntentFilter();

    @Override
    public void startTracking() {
        WorkLogger.get().debug(
                TAG, String.format("%s: registering receiver", getClass().getSimpleName()));
        appContext.registerReceiver(receiver, getIntentFilter());
    }

    @Override
    public void stopTracking() {
        WorkLogger.get().debug(
                TAG, String.format("%s: unregistering receiver", getClass().getSimpleName()));
        appContext.unregisterReceiver(receiver);
    }
}
