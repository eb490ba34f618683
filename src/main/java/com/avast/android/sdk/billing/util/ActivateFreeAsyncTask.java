/*
 * Runs free-or-trial activation off the main thread and reports the outcome through two subclass
 * callbacks. doInBackground stores the returned license in a shared field and returns any
 * BillingException as the task result. onPostExecute then chooses the success or failure callback
 * by whether that result is null.
 */
package com.avast.android.sdk.billing.util;

import android.os.AsyncTask;

import com.avast.android.sdk.billing.Billing;
import com.avast.android.sdk.billing.exception.BillingException;
import com.avast.android.sdk.billing.model.License;
import com.avast.android.sdk.billing.tracking.BillingTracker;

/**
 * Helper AsyncTask class which allows easy activating free license.
 */
public abstract class ActivateFreeAsyncTask extends AsyncTask<Void, Void, BillingException> {
    public final BillingTracker mBillingTracker;
    /**
     * Written on the background thread and read in onPostExecute, so it is volatile; it stays null
     * until activation returns.
     */
    public volatile License mLicense = null;

    public ActivateFreeAsyncTask(BillingTracker billingTracker) {
        mBillingTracker = billingTracker;
    }

    @Override
    public final BillingException doInBackground(Void... params) {
        try {
            mLicense = Billing.getInstance().activateFreeOrTrial(mBillingTracker);
        } catch (BillingException e) {
            // Returning the exception as the result, rather than letting it propagate, is what
            // carries it to onPostExecuteFailed.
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
