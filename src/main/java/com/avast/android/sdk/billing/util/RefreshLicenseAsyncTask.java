/*
 * Refreshes the current license on a background thread and passes the outcome to subclass
 * callbacks. The tracker from the constructor is forwarded to the billing call. The refreshed
 * license is stored in a volatile field. A thrown BillingException becomes the task result, and
 * onPostExecute uses it to call either the success or the failure handler.
 */
package com.avast.android.sdk.billing.util;

import android.os.AsyncTask;

import com.avast.android.sdk.billing.Billing;
import com.avast.android.sdk.billing.exception.BillingException;
import com.avast.android.sdk.billing.model.License;
import com.avast.android.sdk.billing.tracking.BillingTracker;

/**
 * Helper AsyncTask class which allows easy refreshing current license.
 */
public abstract class RefreshLicenseAsyncTask extends AsyncTask<Void, Void, BillingException> {
    public final BillingTracker mBillingTracker;
    /**
     * Volatile for visibility between the worker thread and the main thread; null until
     * refreshLicense returns.
     */
    public volatile License mLicense = null;

    public RefreshLicenseAsyncTask(BillingTracker billingTracker) {
        mBillingTracker = billingTracker;
    }

    @Override
    public final BillingException doInBackground(Void... params) {
        try {
            mLicense = Billing.getInstance().refreshLicense(mBillingTracker);
        } catch (BillingException e) {
            // On failure, the returned exception selects onPostExecuteFailed, and mLicense is left
            // unset.
            return e;
        }

        return null;
    }

    @Override
    public void onPostExecute(BillingException exception) {
        if (exception == null)
            onPostExecuteSuccess(mLicense);
        else
            onPostExecuteFailed(exception);
    }

    public abstract void onPostExecuteSuccess(License license);

    public abstract void onPostExecuteFailed(BillingException exception);
}
