/*
 * Activates a voucher code with its details on a background thread, then dispatches to a success
 * or failure callback. The constructor stores the code, details and tracker, and doInBackground
 * passes all three to the billing call. The resulting license is kept in a volatile field, and any
 * BillingException is returned as the task result for onPostExecute to route.
 */
package com.avast.android.sdk.billing.util;

import android.os.AsyncTask;

import com.avast.android.sdk.billing.Billing;
import com.avast.android.sdk.billing.exception.BillingException;
import com.avast.android.sdk.billing.model.License;
import com.avast.android.sdk.billing.model.VoucherDetails;
import com.avast.android.sdk.billing.tracking.BillingTracker;

/**
 * Helper AsyncTask class which allows easy activating voucher.
 */
public abstract class ActivateVoucherAsyncTask extends AsyncTask<Void, Void, BillingException> {
    public final String mCode;
    public final VoucherDetails mVoucherDetails;
    public final BillingTracker mBillingTracker;
    public volatile License mLicense = null;

    /**
     * The voucher argument is stored as mCode; nothing is checked here, so bad input surfaces only
     * when the billing call runs.
     */
    public ActivateVoucherAsyncTask(String voucher, VoucherDetails voucherDetails, BillingTracker billingTracker) {
        mCode = voucher;
        mVoucherDetails = voucherDetails;
        mBillingTracker = billingTracker;
    }

    @Override
    public final BillingException doInBackground(Void... params) {
        try {
            mLicense = Billing.getInstance().activateVoucher(mCode, mVoucherDetails, mBillingTracker);
        } catch (BillingException e) {
            // The exception becomes the task result, so mLicense keeps its initial null.
            return e;
        }

        return null;
    }

    @Override
    public void onPostExecute(BillingException exception) {
        // Success is defined purely by the absence of an exception.
        if (exception == null)
            onPostExecuteSuccess(mLicense);
        else
            onPostExecuteFailed(exception);
    }

    public abstract void onPostExecuteSuccess(License license);

    public abstract void onPostExecuteFailed(BillingException exception);
}
