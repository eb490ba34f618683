/*
 * Runs one API call against a client proxy through the subclass's doExecute and turns every
 * failure it catches into an exception on the shared CompletionSource. Remote errors become a
 * StatusException built from the exception's status. Runtime errors are passed through unchanged.
 */
package com.avast.android.antitrack.core;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public abstract class ApiCallTask<T> extends BaseApiTask {
    public final CompletionSource<T> completionSource;

    public ApiCallTask(int action, @NonNull CompletionSource<T> completionSource) {
        super(action);
        this.completionSource = completionSource;
    }

    @Override
    public final void run(ApiManager.ClientProxy<?> apiClientProxy) throws DeadObjectException {
        try {
            doExecute(apiClientProxy);
        } catch (DeadObjectException e) {
            this.setFailedStatus(StatusUtils.fromException(e));
            throw e;
        } catch (RemoteException e) {
            this.setFailedStatus(StatusUtils.fromException(e));
        } catch (RuntimeException e) {
            this.setFailure(e);
        }

    }

    @Override
    public void setFailedStatus(Status status) {
        this.completionSource.setException(new StatusException(status));
    }

    @Override
    public void setFailure(RuntimeException exception) {
        this.completionSource.setException(exception);
    }

    public abstract void doExecute(ApiManager.ClientProxy<?> apiClientProxy) throws RemoteException;
}
