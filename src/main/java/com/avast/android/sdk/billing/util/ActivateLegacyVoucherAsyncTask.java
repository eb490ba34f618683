/*
 * Activates a legacy voucher on a background thread and passes the result to subclass callbacks.
 * The voucher string and its type are fixed at construction and forwarded unchanged to the billing
 * call, together with the tracker. A thrown BillingException becomes the task result, and
 * onPostExecute routes a null result to onPostExecuteSuccess with the stored license.
 */
package com.avast.android.sdk.billing.util;

import android.os.AsyncTask;

import com.avast.android.sdk.billing.Billing;
import com.avast.android.sdk.billing.exception.BillingException;
import com.avast.android.sdk.billing.model.LegacyVoucherType;
import com.avast.android.sdk.billing.model.License;
import com.avast.android.sdk.billing.tracking.BillingTracker;

/**
 * Helper AsyncTask class which allows easy activating legacy voucher.
 */
public abstract class ActivateLegacyVoucherAsyncTask extends AsyncTask<Void, Void, BillingException> {
    public final String mVoucher;
    public final LegacyVoucherType mLegacyVoucherType;
    public final BillingTracker mBillingTracker;
    /**
     * Volatile because the background thread sets it and onPostExecute reads it; null until the
     * activation call returns.
     */
    public volatile License mLicense = null;

    public ActivateLegacyVoucherAsyncTask(String voucher, LegacyVoucherType legacyVoucherType, BillingTracker billingTracker) {
        mVoucher = voucher;
        mLegacyVoucherType = legacyVoucherType;
        mBillingTracker = billingTracker;
    }

    @Override
    public final BillingException doInBackground(Void... params) {
        try {
            mLicense = Billing.getInstance().activateLegacyVoucher(mVoucher, mLegacyVoucherType, mBillingTracker);
        } catch (BillingException e) {
            // A failure leaves mLicense null and is delivered as the task result instead of being
            // thrown.
            return e;
        }

        return null;
    }

    @Override
    public void onPostExecute(BillingException exception) {
        // A null exception means activateLegacyVoucher returned normally, so mLicense holds its
        // value.
        if (exception == null)
            onPostExecuteSuccess(mLicense);
        else
            onPostExecuteFailed(exception);
    }

    public abstract void onPostExecuteSuccess(License license);

    public abstract void onPostExecuteFailed(BillingException exception);
}
