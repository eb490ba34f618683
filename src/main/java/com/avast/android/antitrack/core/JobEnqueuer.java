/*
 * Queues intents onto one shared background thread, where a freshly created service instance
 * handles each one.
 */
package com.avast.android.antitrack.core;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the work of a WorkerIntentService in this process, one intent after another on a single
 * background thread, in the order enqueued. The job id names the kind of work only.
 */
public final class JobEnqueuer {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private JobEnqueuer() {
    }

    public static void enqueueWork(Context context, Class<? extends WorkerIntentService> cls, int jobId, Intent intent) {
        // Only the application context is kept, so a queued task holds no reference to the
        // caller's Activity or Service.
        Context appContext = context.getApplicationContext();
        EXECUTOR.execute(() -> {
            WorkerIntentService service;
            try {
                // The class needs a no-argument constructor, and a new instance is made for every
                // intent.
                service = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // This is thrown on the worker thread, not to the caller; the executor replaces
                // the thread and later tasks still run.
                throw new IllegalStateException("Cannot create " + cls.getName(), e);
            }
            service.attach(appContext);
            service.onHandleIntent(intent);
        });
    }

    public static void enqueue(Context context, Class<? extends WorkerIntentService> cls, int jobId, Intent intent) {
        enqueueWork(context, cls, jobId, intent);
    }
}
