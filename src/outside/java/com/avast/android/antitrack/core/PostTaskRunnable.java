/*
 * Runs a task on a TaskExecutor between beginTask and endTask calls; endTask runs only when
 * runTask returns without throwing.
 */
package com.avast.android.antitrack.core;

public final class PostTaskRunnable implements Runnable {
    public final TaskExecutor executor;
    public final Runnable task;

    public PostTaskRunnable(TaskDispatcher dispatcher, TaskExecutor taskExecutor, Runnable runnable) {
        this.executor = taskExecutor;
        this.task = runnable;
    }

    @Override
    public final void run() {
        TaskExecutor executor = this.executor;
        executor.beginTask();
        executor.runTask(this.task);
        executor.endTask();
    }
}
