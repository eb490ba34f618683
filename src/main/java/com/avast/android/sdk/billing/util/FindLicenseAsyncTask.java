/*
 * Looks up a license through a named provider on a background thread and delivers it to subclass
 * callbacks. The provider name and tracker are fixed at construction and passed to the billing
 * call. The license it returns is held in a volatile field. A thrown BillingException becomes the
 * task result, which onPostExecute uses to choose the success or failure path.
 */
package com.avast.android.sdk.billing.util;

import android.os.AsyncTask;

import com.avast.android.sdk.billing.Billing;
import com.avast.android.sdk.billing.exception.BillingException;
import com.avast.android.sdk.billing.model.License;
import com.avast.android.sdk.billing.tracking.BillingTracker;

public abstract class FindLicenseAsyncTask extends AsyncTask<Void, Void, BillingException> {
    public final String mProviderName;
    public final BillingTracker mBillingTracker;
    /**
     * Volatile so that the value written by the worker thread is seen in onPostExecute on the main
     * thread.
     */
    public volatile License mLicense = null;

    public FindLicenseAsyncTask(String providerName, BillingTracker billingTracker) {
        mProviderName = providerName;
        mBillingTracker = billingTracker;
    }

    @Override
    public final BillingException doInBackground(Void... params) {
        try {
            mLicense = Billing.getInstance().findLicense(mProviderName, mBillingTracker);
        } catch (BillingException e) {
            return e;
        }

        return null;
    }

    @Override
    public void onPostExecute(BillingException exception) {
        if (exception == null) {
            // The license may still be null if findLicense returned null without throwing.
            onPostExecuteSuccess(mLicense);
        } else {
            onPostExecuteFailed(exception);
        }
    }

    public abstract void onPostExecuteSuccess(License license);

    public abstract void onPostExecuteFailed(BillingException exception);
}
