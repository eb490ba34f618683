/*
 * Links a finished task to a continuation: when the source task completes, a ContinuationRunnable
 * holding this object and that task is submitted to the executor. The continuation's own outcome
 * then arrives through onSuccess, onFailure or onCanceled, each of which forwards it to the
 * TaskResultHolder as a result, an exception or a cancellation.
 */
package com.avast.android.antitrack.core;

import java.util.concurrent.Executor;

public final class ContinuationTask<TResult, TContinuationResult>
        implements
        CancelListener,
        FailureListener,
        SuccessListener<TContinuationResult>,
        CompletionListener<TResult> {
    public final ContinuationFunction<TResult, TContinuationResult> continuation;
    public final TaskResultHolder<TContinuationResult> taskSource;
    public final Executor executor;

    public ContinuationTask(Executor executor,
                            ContinuationFunction<TResult, TContinuationResult> continuation,
                            TaskResultHolder<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    public static ContinuationFunction getContinuation(ContinuationTask task) {
        return task.continuation;
    }

    @Override
    public final void onComplete(PendingTask<TResult> task) {
        // The continuation does not run on the thread that completed the task but on the executor
        // given at construction.
        executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onCanceled() {
        taskSource.cancel();
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        taskSource.setResult(result);
    }

    @Override
    public final void onFailure(Exception exception) {
        taskSource.setException(exception);
    }
}
