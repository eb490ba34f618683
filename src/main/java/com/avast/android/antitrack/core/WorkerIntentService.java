/*
 * Gives work services a Context whose base is set after construction. attach() must run before any
 * Context call, and only once, because ContextWrapper rejects a second base.
 */
package com.avast.android.antitrack.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * Base of the work services that JobEnqueuer runs. Each piece of work gets a fresh instance with
 * the application context as its base, and onHandleIntent runs on JobEnqueuer's worker thread.
 */
public abstract class WorkerIntentService extends ContextWrapper {

    public WorkerIntentService() {
        super(null);
    }

    void attach(Context context) {
        attachBaseContext(context);
    }

    public abstract void onHandleIntent(Intent intent);
}
