/*
 * Builds a scheduled executor from a pool size, thread factory and process priority chosen by the
 * caller.
 */
package com.avast.android.antitrack.core;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ScheduledExecutorFactory {
    ScheduledExecutorService newScheduledExecutor(int poolSize, ThreadFactory threadFactory, int processPriority);
}
