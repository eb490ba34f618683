package com.avast.android.antitrack.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

public final class WakefulService {

    /**
     * Extra marking an intent as wakeful.
     */
    private static final String WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent";
    /**
     * One minute, 60,000 ms.
     */
    public static final long TIMEOUT_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Guards creation and use of the wake lock.
     */
    public static final Object LOCK = new Object();
    public static TimedWakeLock wakeLock;

    /**
     * Starts a service from the intent after marking the intent as wakeful.
     *
     * @return the started component, or null if no service was found
     */
    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (LOCK) {
            // The lock is created on the first call with that call's context; later calls reuse it
            // whatever context they pass.
            if (wakeLock == null) {
                wakeLock = new TimedWakeLock(context, 1, "wake:com.google.firebase.iid.WakeLockHolder");
                wakeLock.setReferenceCounted(true);
            }

            // Read before the extra is set below, so an intent already marked wakeful never takes
            // a second hold on the reference-counted lock.
            boolean wakeful = intent.getBooleanExtra(WAKEFUL_INTENT, false);
            // The extra stays set on the intent even when no service is found.
            setWakefulIntent(intent, true);

            ComponentName name = context.startService(intent);
            if (name == null) {
                // Component was not found.
                return null;
            }

            // Only take the wake lock if a service was actually started from the intent.
            if (!wakeful) {
                // Hold the wake lock for at most the timeout interval.
                wakeLock.acquire(TIMEOUT_INTERVAL_MILLIS);
            }

            return name;
        }
    }

    /**
     * Sets whether the intent is marked as wakeful.
     *
     * @param intent   The intent.
     * @param isWakeup The value of the wakeful extra.
     */
    public static void setWakefulIntent(Intent intent, boolean isWakeup) {
        intent.putExtra(WAKEFUL_INTENT, isWakeup);
    }

}
