/*
 * Creates single-thread executors from java.util.concurrent, each returned wrapped in an
 * ExecutorWrapper.
 */
package com.avast.android.antitrack.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class ExecutorProvider {

    public static Executor newSingleThreadExecutor() {
        return new ExecutorWrapper(Executors.newSingleThreadExecutor());
    }
}
