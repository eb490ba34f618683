/*
 * Activates a license by wallet key on a background thread and reports through subclass callbacks.
 * The key and tracker are captured at construction and passed to the billing call in
 * doInBackground. The license it returns is kept in a volatile field. A BillingException is
 * returned as the task result, and onPostExecute uses it to pick the failure path.
 */
package com.avast.android.sdk.billing.util;

import android.os.AsyncTask;

import com.avast.android.sdk.billing.Billing;
import com.avast.android.sdk.billing.exception.BillingException;
import com.avast.android.sdk.billing.model.License;
import com.avast.android.sdk.billing.tracking.BillingTracker;

public abstract class ActivateWalletKeyAsyncTask extends AsyncTask<Void, Void, BillingException> {
    public final String walletKey;
    public final BillingTracker billingTracker;
    /**
     * Shared between the worker thread, which writes it, and onPostExecute, which reads it.
     */
    public volatile License license = null;

    public ActivateWalletKeyAsyncTask(String walletKey, BillingTracker billingTracker) {
        this.walletKey = walletKey;
        this.billingTracker = billingTracker;
    }

    @Override
    public final BillingException doInBackground(Void... params) {
        try {
            license = Billing.getInstance().activateWalletKey(walletKey, billingTracker);
        } catch (BillingException e) {
            return e;
        }

        return null;
    }

    @Override
    public void onPostExecute(BillingException exception) {
        // The field and the callback parameter share the name license; here it refers to the
        // field.
        if (exception == null)
            onPostExecuteSuccess(license);
        else
            onPostExecuteFailed(exception);
    }

    public abstract void onPostExecuteSuccess(License license);

    public abstract void onPostExecuteFailed(BillingException exception);
}
